/*
 * Checks how Limit parses the page number and size from strings, derives result offsets, clamps
 * the page once the total is known, and that a clone keeps the page.
 */
package com.ixvera.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LimitTest {

	@Test
	public void createFromStrings() {
		Limit limit = Limit.create("3", "15");
		assertEquals(3, limit.getCurPage());
		assertEquals(15, limit.getPageSize());
		// Zero-based: (3 - 1) * 15 = 30.
		assertEquals(30, limit.getFirstResult());
		limit.setTotalResults(32);
		// The last result is capped at the total, 32, rather than 30 + 15 = 45.
		assertEquals(32, limit.getLastResult());

		// An unparsable page falls back to 1, and " 12" with its leading space gives the default
		// size 20, not 12.
		limit = Limit.create("x", " 12");
		assertEquals(1, limit.getCurPage());
		assertEquals(20, limit.getPageSize());

		// A negative page becomes 1 even with a size beyond the int range.
		limit = Limit.create("-2", "99999999999");
		assertEquals(1, limit.getCurPage());

		limit = Limit.create("9", "20");
		// 45 results at 20 per page make 3 pages, so page 9 is clamped to 3.
		limit.setTotalResults(45);
		assertEquals(3, limit.getCurPage());
	}

	@Test
	public void cloneOfPageWithUnknownTotalPagesLikeTheOriginal() {
		Limit limit = Limit.create(2, 20);
		Limit copy = limit.clone();
		assertEquals(2, copy.getCurPage());
		assertEquals(limit.getLastResult(), copy.getLastResult());
	}
}
