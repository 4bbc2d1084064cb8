/*
 * Adds a configurable P3P response header once per request and then continues the filter chain,
 * with a switch that turns the header off.
 */
package com.ixvera.framework.web.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class P3pFilter extends OnceRequestFilter {
	
	/**
	 * When false, doInternal only forwards the request.
	 */
	private boolean useP3p = true;
	private String p3p = "CP=CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA PRE COM NAV OTC NOI DSP COR";
	
	@Override
	protected void doInternal(ServletRequest request,
			final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		
		if (useP3p) {
			// The cast requires an HTTP response, and any other type fails here with
			// ClassCastException.
			final HttpServletResponse servletResponse = (HttpServletResponse) response;
			// Set before chain.doFilter while the response can still take headers; once the chain
			// has written the body it may already be committed.
			servletResponse.setHeader("P3P", p3p);
		}
		
		chain.doFilter(request, response);
	}
	
	public boolean isUseP3p() {
		return useP3p;
	}
	
	public void setUseP3p(boolean useP3p) {
		this.useP3p = useP3p;
	}
	
	public String getP3p() {
		return p3p;
	}
	
	/**
	 * Replaces the whole header value used on later requests.
	 */
	public void setP3p(String p3p) {
		this.p3p = p3p;
	}
	
}
