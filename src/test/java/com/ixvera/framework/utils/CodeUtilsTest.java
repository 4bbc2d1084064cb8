/*
 * Checks CodeUtils.build, which makes the next hierarchical code by incrementing the last
 * fixed-width segment, and the inputs it rejects.
 */
package com.ixvera.framework.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class CodeUtilsTest {

	@Test
	public void buildGivesTheNextCodeOfTheLastSegment() throws BuildCodeException {
		// With no previous code the first segment starts at 001.
		assertEquals("001", CodeUtils.build(null));
		assertEquals("002", CodeUtils.build("001"));
		// Only the last three-digit segment counts up, 009 to 010, and the prefix 001 is kept.
		assertEquals("001010", CodeUtils.build("001009"));
	}

	@Test
	public void buildRefusesAFullSegmentAWrongLengthLettersAndNoSegment() {
		// Each case is a code and a segment length: 999 has no next value, 01 is shorter than 3,
		// 0a1 is not all digits, and length 0 leaves no segment.
		String[][] cases = { { "999", "3" }, { "01", "3" }, { "0a1", "3" }, { "001", "0" } };
		for (String[] c : cases) {
			try {
				CodeUtils.build(c[0], Integer.parseInt(c[1]));
				fail(c[0]);
			} catch (BuildCodeException e) {
			}
		}
	}
}
