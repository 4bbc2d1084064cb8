/*
 * Runs an OnceRequestFilter subclass twice within one chain, then through a second chain on the
 * same request, counting how often its doInternal body executes.
 */
package com.ixvera.framework.web.filter;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class OnceRequestFilterTest {

	/**
	 * Shared by the filter, which increments it, and the servlet, which copies it into the request
	 * so the test can read it.
	 */
	private int runs;

	@Test
	public void runsOncePerRequestAndAgainOnALaterDispatch() throws Exception {
		OnceRequestFilter filter = new OnceRequestFilter() {
			@Override
			protected void doInternal(ServletRequest request, ServletResponse response, FilterChain chain)
					throws IOException, ServletException {
				runs++;
				chain.doFilter(request, response);
			}
		};
		HttpServlet servlet = new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) {
				req.setAttribute("served", runs);
			}
		};
		MockHttpServletRequest request = new MockHttpServletRequest();
		new MockFilterChain(servlet, filter, filter).doFilter(request, new MockHttpServletResponse());
		// The second occurrence of the filter in the chain was passed over.
		assertEquals(1, request.getAttribute("served"));

		new MockFilterChain(servlet, filter).doFilter(request, new MockHttpServletResponse());
		// A new pass over the same request runs the body again, so running once holds per pass
		// through a chain, not per request object.
		assertEquals(2, request.getAttribute("served"));
	}
}
