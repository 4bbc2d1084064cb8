/*
 * Checks SQLUtils' conversions of JDBC column values to Integer and String, covering null, several
 * numeric types, dates, a Clob and an explicit date format.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.sql.rowset.serial.SerialClob;

import org.junit.Test;

public class SQLUtilsTest {

	@Test
	public void convertsColumnValues() throws Exception {
		assertNull(SQLUtils.getInteger(null));
		assertEquals(Integer.valueOf(5), SQLUtils.getInteger(5L));
		// 3.7 becomes 3, so the fraction is truncated rather than rounded.
		assertEquals(Integer.valueOf(3), SQLUtils.getInteger(new BigDecimal("3.7")));
		assertEquals(Integer.valueOf(12), SQLUtils.getInteger("12"));
		assertEquals(Integer.valueOf(7), SQLUtils.getInteger((short) 7));
		java.util.Date date = new GregorianCalendar(2020, 0, 2, 3, 4).getTime();
		// A Timestamp with no format prints its date only.
		assertEquals("2020-01-02", SQLUtils.getString(new java.sql.Timestamp(date.getTime())));
		// An explicit format replaces the default and prints only the time.
		assertEquals("03:04", SQLUtils.getString(date, new SimpleDateFormat("HH:mm")));
		// A Clob is read out as its text.
		assertEquals("text", SQLUtils.getString(new SerialClob("text".toCharArray())));
		// With a null format a number prints as its plain text.
		assertEquals("1.5", SQLUtils.getString(1.5d, null));
		assertNull(SQLUtils.getString(null));
	}
}
