/*
 * Checks what QueryResult derives for its limit when none was set on it.
 */
package com.ixvera.framework.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class QueryResultTest {

	@Test
	public void derivedLimit() {
		QueryResult result = new QueryResult();
		result.setResult(Arrays.asList("a", "b", "c"));
		// Without a limit, the page size follows the row count, here three; an empty result falls
		// back to 20.
		assertEquals("{curPage:1,pageSize:3,totalPage:1,totalResults:3}", result.getLimit().toString());

		assertEquals("{curPage:1,pageSize:20,totalPage:1,totalResults:0}", new QueryResult().getLimit().toString());
	}

	@Test
	public void firstResultOfNoDataIsNull() {
		assertNull(new QueryResult().getFirstResult());
	}
}
