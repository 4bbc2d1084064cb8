/*
 * 日期工具：借助 commons-lang 的 DateFormatUtils 按模式格式化 Date。
 */
package com.ixvera.framework.utils;

import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {

	/**
	 * 按格式输出日期
	 */
	public static String format(Date date, String pattern) {
		return DateFormatUtils.format(date, pattern);
	}
}
