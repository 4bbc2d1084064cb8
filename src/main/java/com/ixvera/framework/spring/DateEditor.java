/*
 * Converts between Date values and form text through the Date converter registered with
 * commons-beanutils ConvertUtils, so binding uses the same format as other conversions.
 */
package com.ixvera.framework.spring;

import java.beans.PropertyEditorSupport;
import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;

/**
 * 扩展java.util.Date编辑器
 */
class DateEditor extends PropertyEditorSupport {
	
	@Override
	public String getAsText() {
		Object value = getValue();
		// A null value, or no registered converter, falls back to the default text of
		// PropertyEditorSupport.
		if(value!=null){
			DateConverter converter = (DateConverter) ConvertUtils.lookup(Date.class);
			if(converter!=null){
				return converter.convert(String.class, value);
			}
		}
		return super.getAsText();
	}
	
	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		setValue(ConvertUtils.convert(text, Date.class));
	}
}
