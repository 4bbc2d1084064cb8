/*
 * Fixes the Chinese text StringUtils gives for numbers and dates, and what isIntegerString and
 * hasLength answer, including for null.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class StringUtilsTest {

	/**
	 * Boxing here picks the Integer overload of numberToUpperCase, as the casts on the null calls
	 * below do.
	 */
	private static String upper(int value) {
		return StringUtils.numberToUpperCase(Integer.valueOf(value));
	}

	@Test
	public void numbersInChineseNumerals() {
		assertEquals("零", upper(0));
		// The zero run between 拾万 and 伍佰 collapses into one 零, and no 壹 comes before a leading 拾万,
		// unlike the 壹拾 kept inside 1010 below.
		assertEquals("拾万零伍佰", upper(100500));
		assertEquals("壹亿", upper(100000000));
		assertEquals("壹亿贰仟叁佰肆拾伍万陆仟柒佰捌拾玖", upper(123456789));
		assertEquals("负贰仟零壹拾伍", upper(-2015));
		assertNull(StringUtils.numberToUpperCase((Integer) null));
		assertEquals("贰点伍", StringUtils.numberToUpperCase(2.5d));
		// A float with no fraction gets no 点 part, so 3.0f reads as 叁.
		assertEquals("叁", StringUtils.numberToUpperCase(3.0f));
		assertEquals("壹佰零伍", upper(105));
		assertEquals("壹仟零壹拾", upper(1010));
		assertEquals("负零点伍", StringUtils.numberToUpperCase(-0.5d));
		assertNull(StringUtils.numberToUpperCase((Float) null));
	}

	@Test
	public void datesInChineseNumerals() {
		// Year digits are read one by one with 〇 for zero, while day 25 is written 廿五 and day 30
		// 三十.
		assertEquals("二〇〇八年十月廿五日", StringUtils.dateToUpperCase(new GregorianCalendar(2008, Calendar.OCTOBER, 25).getTime()));
		assertEquals("一九九九年十二月三十日", StringUtils.dateToUpperCase(new GregorianCalendar(1999, Calendar.DECEMBER, 30).getTime()));
		assertEquals("二〇二〇年一月五日", StringUtils.dateToUpperCase(new GregorianCalendar(2020, Calendar.JANUARY, 5).getTime()));
		assertNull(StringUtils.dateToUpperCase(null));
	}

	@Test
	public void integerStrings() {
		assertTrue(StringUtils.isIntegerString("-12"));
		// A leading space is rejected, although a leading minus is accepted.
		assertFalse(StringUtils.isIntegerString(" 12"));
		assertFalse(StringUtils.isIntegerString(null));
	}

	@Test
	public void lengthOnlyOfNonEmptyStrings() {
		assertTrue(StringUtils.hasLength(" "));
		assertFalse(StringUtils.hasLength(""));
		assertFalse(StringUtils.hasLength(null));
	}
}
