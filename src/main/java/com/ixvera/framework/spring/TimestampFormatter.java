/*
 * Parses Timestamp text through the converter registered for Timestamp in commons-beanutils
 * ConvertUtils, and prints through the one registered for Date.
 */
package com.ixvera.framework.spring;

import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.springframework.format.Formatter;

/**
 * 扩展 java.sql.Timestamp 格式化器
 */
public class TimestampFormatter implements Formatter<Timestamp> {

	@Override
	public Timestamp parse(String text, Locale locale) throws ParseException {
		return (Timestamp) ConvertUtils.convert(text, Timestamp.class);
	}

	@Override
	public String print(Timestamp timestamp, Locale locale) {
		
		// Timestamp extends Date, so the Date converter formats it; with no such converter the
		// result is null.
		DateConverter converter = (DateConverter) ConvertUtils.lookup(Date.class);
		if(converter !=null )
			return converter.convert(String.class, timestamp);
		
		return null;
	}

}
