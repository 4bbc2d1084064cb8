/*
 * Checks the Limit that QueryResult derives when built from a plain list: one page sized to the
 * list, or the default page size when it is empty.
 */
package com.ixvera.framework.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class QueryResultTest {

	@Test
	public void derivedLimit() {
		Limit limit = QueryResult.create(Arrays.asList(1, 2, 3, 4, 5, 6, 7)).getLimit();
		assertEquals("{curPage:1,pageSize:7,totalPage:1,totalResults:7}", limit.toString());
		// With 7 results on one page of 7, the last result is 7.
		assertEquals(7, limit.getLastResult());

		limit = QueryResult.create().getLimit();
		assertEquals("{curPage:1,pageSize:20,totalPage:0,totalResults:0}", limit.toString());
		// With zero results the last result still reports the page size 20.
		assertEquals(20, limit.getLastResult());
	}
}
