/*
 * Checks LevelCodeBuilder started from DEF_START_CODE: nextCode gives "000" then "001",
 * nextLevelCode appends a new three-digit level ("001000"), and step 9 then gives "001009". It
 * also covers radix 16 with upper case and three-digit overflow.
 */
package com.ixvera.framework.codec;

import static org.junit.Assert.*;

import com.ixvera.framework.utils.BuildCodeException;

import org.junit.Test;

public class LevelCodeBuilderTest {

	@Test
	public void nextCodeStepsAlongALevelAndNextLevelCodeGoesDownOne() throws BuildCodeException {
		LevelCodeBuilder builder = new LevelCodeBuilder(LevelCodeBuilder.DEF_START_CODE);
		assertEquals("000", builder.nextCode());
		assertEquals("001", builder.nextCode());
		assertEquals("001000", builder.nextLevelCode());
		builder.setStep(9);
		// "001000" plus step 9 gives "001009".
		assertEquals("001009", builder.nextCode());
	}

	@Test
	public void radixAboveTenAndOverflow() throws BuildCodeException {
		LevelCodeBuilder hex = new LevelCodeBuilder("009", 16);
		hex.setUpperCase(true);
		// 9 + 1 = 10, written "A" in base 16 with upper case on.
		assertEquals("00A", hex.nextCode());
		try {
			// 999 + 1 = 1000 needs four digits, so nextCode throws BuildCodeException.
			new LevelCodeBuilder("999").nextCode();
			fail();
		} catch (BuildCodeException e) {
		}
	}
}
