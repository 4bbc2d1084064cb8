/*
 * Checks that ValueSetter.create prints one to.setX(from.getX()) line per settable property, in
 * name order, then a blank line, and returns null.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ValueSetterTest {

	/**
	 * The two setName overloads must still yield a single line for name.
	 */
	public static class Bean {
		public void setName(String name) {
		}

		public void setName(Object name) {
		}

		public void setAge(int age) {
		}
	}

	@Test
	public void printsOneCopyStatementPerSetter() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			assertNull(ValueSetter.create(Bean.class, "to", "from"));
		} finally {
			System.setOut(out);
		}
		assertEquals("to.setAge(from.getAge());\nto.setName(from.getName());\n\n", buffer.toString());
	}
}
