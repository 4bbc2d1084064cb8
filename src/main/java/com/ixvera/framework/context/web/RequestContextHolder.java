/*
 * Gives access to the current thread's servlet request through one shared, stateless context
 * object.
 */
package com.ixvera.framework.context.web;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求上下文，取自 Spring 的 RequestContextHolder（由 DispatcherServlet 或 RequestContextListener 绑定到当前线程）。
 */
public class RequestContextHolder {

	/**
	 * Holds no state, so one instance serves every thread; each getRequest call looks up the
	 * request anew.
	 */
	private static final RequestContext CONTEXT = new RequestContext();

	/**
	 * 获取请求上下文，不会返回 null
	 */
	public static RequestContext getContext() {
		return CONTEXT;
	}

	/**
	 * 请求上下文
	 */
	public static class RequestContext {

		private RequestContext() {
		}

		/**
		 * 获取当前线程绑定的请求，没有时返回 null
		 */
		public HttpServletRequest getRequest() {
			RequestAttributes attributes = org.springframework.web.context.request.RequestContextHolder
					.getRequestAttributes();
			// No bound attributes (null) or a non-servlet kind both end in a null result.
			if (attributes instanceof ServletRequestAttributes) {
				return ((ServletRequestAttributes) attributes).getRequest();
			}
			return null;
		}
	}
}
