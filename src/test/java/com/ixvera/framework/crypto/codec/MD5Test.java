/*
 * Checks MD5.md5 against the JDK's MD5 digest of the text's UTF-8 bytes.
 */
package com.ixvera.framework.crypto.codec;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;

public class MD5Test {

	@Test
	public void upperCaseHexOfUtf8Digest() throws Exception {
		String text = "垃圾清运许可10,";
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// An unsigned BigInteger formatted with %032X gives 32 upper-case hex digits, leading
		// zeros included.
		assertEquals(String.format("%032X", new BigInteger(1, digest)), MD5.md5(text));
	}
}
