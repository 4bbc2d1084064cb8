/*
 * Formats and parses Date values for Spring's formatting system by delegating to the converters
 * registered with commons-beanutils ConvertUtils.
 */
package com.ixvera.framework.spring;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.springframework.format.Formatter;

/**
 * 扩展 java.util.Date 格式化器
 */
public class DateFormatter implements Formatter<Date> {

	@Override
	public String print(Date object, Locale locale) {
		
		DateConverter converter = (DateConverter) ConvertUtils.lookup(Date.class);
		// Without a registered Date converter the printed text is null.
		if(converter !=null )
			return converter.convert(String.class, object);
		
		return null;
	}
	
	@Override
	public Date parse(String text, Locale locale) throws ParseException {
		return (Date) ConvertUtils.convert(text, Date.class);
	}

}
