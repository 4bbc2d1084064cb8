package com.ixvera.framework.codec;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class MD5Test {

	@Test
	public void upperCaseHexOfUtf8Digest() throws Exception {
		assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5.md5("123456"));
		String text = "垃圾清运许可10,";
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		assertEquals(String.format("%032X", new BigInteger(1, digest)), MD5.md5(text));
	}
}
