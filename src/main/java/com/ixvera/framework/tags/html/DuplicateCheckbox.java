/*
 * Renders a group of labelled checkboxes from an items string, plus one hidden input carrying the
 * comma-joined default values. doEndTag splits the defaults into a lookup map and splits items
 * into parallel label and value arrays. It then builds one checkbox per item, checked when its
 * value is in the map, and appends the hidden input. All inputs share one UUID groupId, and each
 * checkbox names the hidden field's id for Html.onDuplicateCheckbox. With no items nothing is
 * written and only the base doEndTag runs.
 */
package com.ixvera.framework.tags.html;

import com.ixvera.framework.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.jsp.JspException;

/**
 * 多选复选框
 * 
 * 
 * <samp>
 * 使用：
 * 1、需要提供属性
 * 	items、用于生成复选框
 * 	名称|值一一对应，多个使用“,”分隔。
 *  2、可以选填属性
 *  defaultValue。 默认值：多个默认值使用“,”分隔。
 *  
 * 
 * </samp>
 *
 */
public class DuplicateCheckbox extends AbstractCheckbox{
	
	private Object items;
	private String property;
	private Object defaultValue;
	
	public Object getItems() {
		return items;
	}
	
	public void setItems(Object items) {
		this.items = items;
	}
	
	public String getProperty() {
		return property;
	}
	
	public void setProperty(String property) {
		this.property = property;
	}
	
	@Override
	public int doEndTag() throws JspException {
		
		if(items==null){
			return super.doEndTag();
		}
			
		hiddenId = get(hiddenId);
		hiddenName = get(hiddenName);
		
		//老默认值拆散
		Map<String, Object> defaultValuesMap = new HashMap<String, Object>();
		String hiddenValue = null;
		// Only String or Integer defaults are read; any other type leaves the map empty and the
		// hidden value null, which buildHidden writes as "". Matching is by exact text, so "1, 3"
		// yields " 3", which does not match "3".
		if(defaultValue instanceof String || defaultValue instanceof Integer){
			String[] defaultValues = defaultValue.toString().split(",");
			for(String value:defaultValues){
				defaultValuesMap.put(value, value);
			}
			hiddenValue = defaultValue.toString();
		}
		
		//标签拆散
		String[] itemsStr = null;
		String[] itemLabels = null;
		String[] itemValues = new String[0];
		Map<String, Object> itemsValueMap = new HashMap<String, Object>();
		// Each comma-separated entry must be label|value: "A|1,B|2,C|3" gives labels A, B, C and
		// values 1, 2, 3, and defaults "1,3" then check A and C. An entry with no bar throws
		// ArrayIndexOutOfBoundsException, and a non-String items yields no checkboxes.
		if(items instanceof String){
			itemsStr = (items.toString()).split(",");
			itemLabels = new String[itemsStr.length];
			itemValues = new String[itemsStr.length];
			for(int i=0;i<itemsStr.length;i++){
				String[] item = itemsStr[i].split("\\|");
				itemLabels[i] = item[0];
				itemValues[i] = item[1];
				itemsValueMap.put(itemValues[i], itemValues[i]);
			}
		}
		//生成复选框
		String groupId = UUID.randomUUID().toString();
		StringBuilder sb = new StringBuilder();
		boolean checked = false;
		for(int i=0;i<itemValues.length;i++){
			checked = defaultValuesMap.containsKey(itemValues[i]);
			buildCheckbox(sb, groupId, itemLabels[i], itemValues[i], checked);
		}
		
		//生成隐藏域
		buildHidden(sb, groupId, hiddenValue);
		
		write(sb.toString());
		
		return super.doEndTag();
	}
	
	/**
	 * 生成隐藏框
	 */
	private void buildHidden(StringBuilder sb, String groupId, String hiddenValue){
		sb.append("<input type='hidden'");
		sb.append(" id='").append(escapeHtml(hiddenId)).append("'");
		sb.append(" name='").append(escapeHtml(hiddenName)).append("'");
		sb.append(" value='").append(hiddenValue==null?"":escapeHtml(hiddenValue)).append("'");
		sb.append(" groupId='").append(groupId).append("'");
		sb.append(" />");
	}
	
	/**
	 * 生成复选框
	 * @param sb
	 * @param groupId
	 * @param label
	 */
	private void buildCheckbox(StringBuilder sb, String groupId, String label, String value, boolean checked){
		// One random id serves as the checkbox's id and name and as the label's for attribute, so
		// clicking the label text toggles its checkbox.
		String randomId = StringUtils.random(6);
		sb.append("<label").append(" for='").append(randomId).append("' style='margin-right:10px;'>");
		sb.append("<input type='checkbox'");
		sb.append(" id='").append(randomId).append("'");
		sb.append(" name='").append(randomId).append("'");
		sb.append(" value='").append(escapeHtml(value)).append("'");
		sb.append(" groupId='").append(groupId).append("'");
		sb.append(" hiddenId='").append(escapeHtml(hiddenId)).append("'");
		sb.append(" onclick='Html.onDuplicateCheckbox(this)'");
		if(checked)
			sb.append(" checked='checked'");
		sb.append(" />");
		sb.append(escapeHtml(label));
		sb.append("</label>");
	}
	
	private static String escapeHtml(Object value){
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}
	
}
