/*
 * Makes a servlet filter do its work at most once per request. doFilter marks the request with an
 * attribute, runs doInternal and clears the mark afterwards, while an already marked request is
 * passed straight down the chain. Subclasses put their work in doInternal and must call the chain
 * there themselves.
 */
package com.ixvera.framework.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class OnceRequestFilter extends AbstractFilter implements Filter {
	
	@Override
	public void destroy() {}
	
	@Override
	public final void doFilter(ServletRequest request,
			final ServletResponse response, final FilterChain chain)
			throws IOException, ServletException {
		// The key is this class's name, not the subclass's, so every subclass shares one mark and
		// a second one nested in the same request only forwards.
		final String onceAttrName = OnceRequestFilter.class.getName();
		
		Object alreadyFiltered = request.getAttribute(onceAttrName);
		
		// already handled earlier in this request: just pass it on
		if (alreadyFiltered != null) {
			chain.doFilter(request, response);
			return;
		}
		
		// Any non-null value works, since only presence is checked.
		request.setAttribute(onceAttrName, 0);
		
		try {
			doInternal(request, response, chain);
		} finally {
			// Cleared in finally so the mark goes away even when doInternal throws, letting a
			// later dispatch of the same request run the work again.
			request.removeAttribute(onceAttrName);
		}
	}
	
	/**
	 * The default body does no work and does not call chain.doFilter, so the request stops here
	 * unless a subclass overrides it.
	 */
	protected void doInternal(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		
	}
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {}
	
}
