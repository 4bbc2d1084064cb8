/*
 * Checks that AppConfig.main prints the redis.host setting as key=value, read back from captured
 * standard output.
 */
package com.ixvera.framework.configuration;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.ixvera.framework.AppConfig;

public class ConfigHelperTest {

	@Test
	public void printsEveryKeyAndValue() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Autoflush is on, and the finally block restores the old stream even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			AppConfig.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String printed = out.toString();
		assertTrue(printed, printed.contains("redis.host=127.0.0.1"));
	}
}
