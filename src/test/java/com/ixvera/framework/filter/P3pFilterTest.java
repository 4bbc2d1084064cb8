/*
 * Checks that P3pFilter sets the P3P header to its getP3p value by default and sets no header
 * after setUseP3p(false).
 */
package com.ixvera.framework.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class P3pFilterTest {

	@Test
	public void setsHeaderUnlessSwitchedOff() throws Exception {
		P3pFilter filter = new P3pFilter();
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(new MockHttpServletRequest(), response, new MockFilterChain());
		assertEquals(filter.getP3p(), response.getHeader("P3P"));

		filter.setUseP3p(false);
		// A fresh response each time, so the header from the first call cannot satisfy the second
		// check.
		response = new MockHttpServletResponse();
		filter.doFilter(new MockHttpServletRequest(), response, new MockFilterChain());
		assertNull(response.getHeader("P3P"));
	}
}
