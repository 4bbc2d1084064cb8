/*
 * Renders one checkbox paired with a hidden input, and the hidden input carries the value
 * submitted under hiddenName. doEndTag resolves the hidden field's id and name, builds the
 * checkbox first and the hidden input second into one buffer, and writes both at once. Both inputs
 * share a fresh UUID groupId. The checkbox's onclick passes the hidden field's id to the
 * client-side Html.onCheckbox. During one render the two builders share the defaultValue field.
 */
package com.ixvera.framework.tags.html;

import com.ixvera.framework.Constants;
import com.ixvera.framework.utils.StringUtils;

import java.util.UUID;

import javax.servlet.jsp.JspException;

public class Checkbox extends AbstractCheckbox{

	private String checkValue = Constants.INT_STATE_TRUE.toString();
	private String unCheckValue = Constants.INT_STATE_FALSE.toString();
	private Boolean defaultChecked = true;
	private String defaultValue = null;
	
	@Override
	public int doEndTag() throws JspException {
		hiddenId = get(hiddenId);
		hiddenName = get(hiddenName);
		
		// A new UUID on every render, so each rendered pair gets its own group.
		String groupId = UUID.randomUUID().toString();
		StringBuilder sb = new StringBuilder();
		// Order matters: buildCheckbox may fill a blank defaultValue, and buildHidden then writes
		// that value. The given defaultValue is put back after, as the container reuses the handler.
		String givenValue = defaultValue;
		buildCheckbox(sb, groupId);
		buildHidden(sb, groupId);
		defaultValue = givenValue;
		
		write(sb.toString());
		
		return EVAL_PAGE;
	}

	/**
	 * 生成隐藏框
	 */
	private void buildHidden(StringBuilder sb, String groupId){
		sb.append("<input type='hidden'");
		sb.append(" id='").append(escapeHtml(hiddenId)).append("'");
		sb.append(" name='").append(escapeHtml(hiddenName)).append("'");
		sb.append(" value='").append(escapeHtml(defaultValue)).append("'");
		sb.append(" groupId='").append(groupId).append("'");
		sb.append(" />");
	}
	
	/**
	 * 生成复选框
	 * 
	 */
	private void buildCheckbox(StringBuilder sb, String groupId){
		sb.append("<input type='checkbox'");
		sb.append(" id='").append(StringUtils.random(6)).append("'");
		sb.append(" name='").append(StringUtils.random(6)).append("'");
		sb.append(" checkValue='").append(escapeHtml(checkValue)).append("'");
		sb.append(" unCheckValue='").append(escapeHtml(unCheckValue)).append("'");
		sb.append(" groupId='").append(groupId).append("'");
		sb.append(" onclick=\"").append("Html.onCheckbox(");
			// The id is JavaScript-escaped first and HTML-escaped second, because it sits in a JS
			// string inside a double-quoted attribute. The browser removes the HTML layer and
			// leaves the JS escapes intact.
			sb.append("{hiddenId:'").append(escapeHtml(escapeJs(hiddenId))).append("',").append("ckb:this}");
		sb.append(");\"");
		
		// A non-blank defaultValue decides the state by exact match with checkValue: with
		// checkValue "Y", a defaultValue of "Y" checks the box and "N" leaves it clear. A blank
		// one falls back to defaultChecked: true checks the box and sets defaultValue to
		// checkValue, false sets it to unCheckValue.
		if(StringUtils.isNotBlank(defaultValue)){
			if(defaultValue.equals(checkValue)){
				sb.append(" checked='checked'");
			}
		}else{
			if(defaultChecked){
				sb.append(" checked='checked'");
				defaultValue = checkValue;
			}else{
				defaultValue = unCheckValue;
			}
		}
		
		sb.append(" />");
	}
	
	/**
	 * Replaces the five HTML-special characters with entities; a null argument becomes the text
	 * "null" through String.valueOf.
	 */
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
	
	private static String escapeJs(Object value){
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			switch(c){
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"': out.append("\\\""); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '\u2028': out.append("\\u2028"); break;
				case '\u2029': out.append("\\u2029"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
	public String getCheckValue() {
		return checkValue;
	}

	public void setCheckValue(String checkValue) {
		this.checkValue = checkValue;
	}

	public String getUnCheckValue() {
		return unCheckValue;
	}

	public void setUnCheckValue(String unCheckValue) {
		this.unCheckValue = unCheckValue;
	}

	public Boolean getDefaultChecked() {
		return defaultChecked;
	}

	public void setDefaultChecked(Boolean defaultChecked) {
		this.defaultChecked = defaultChecked;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
