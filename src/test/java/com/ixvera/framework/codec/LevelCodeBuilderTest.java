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
		assertEquals("001009", builder.nextCode());
		assertEquals("001018", builder.nextCode());
	}

	@Test
	public void radixAboveTenAndOverflow() throws BuildCodeException {
		assertEquals("010", new LevelCodeBuilder("00z", 36).nextCode());
		LevelCodeBuilder hex = new LevelCodeBuilder("009", 16);
		hex.setUpperCase(true);
		assertEquals("00A", hex.nextCode());
		for (LevelCodeBuilder full : new LevelCodeBuilder[] { new LevelCodeBuilder("999"), new LevelCodeBuilder("ff", 16, 2) }) {
			try {
				full.nextCode();
				fail();
			} catch (BuildCodeException e) {
			}
		}
	}
}
