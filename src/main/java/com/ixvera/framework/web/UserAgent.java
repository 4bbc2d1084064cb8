/*
 * Classifies a client's browser by testing its lowercased User-Agent text against substring-style
 * regular expressions. An instance is built from a request or from a raw string, and in either
 * case a null value becomes empty, so every check then returns false. Some checks exclude others
 * to tell apart strings that share tokens: Safari excludes Chrome, IE excludes Opera and Firefox
 * excludes WebKit.
 */
package com.ixvera.framework.web;

import javax.servlet.http.HttpServletRequest;

public class UserAgent {
	
	private final static String REGEX_IE = ".*msie.*";
	private final static String REGEX_CHROME = ".*chrome.*";
	private final static String REGEX_FF = ".*rv:.*";
	private final static String REGEX_SAFARI = ".*safari.*";
	private final static String REGEX_WEBKIT = ".*webkit.*";
	private final static String REGEX_OPERA = ".*opera.*";
	/**
	 * Request attribute key under which getUserAgent looks for an instance already attached to the
	 * request.
	 */
	private final static String REQUEST_ATTRIBUTE_KEY = UserAgent.class
			.getCanonicalName();
	
	public static UserAgent getUserAgent(final HttpServletRequest request) {
		if (request == null) {
			return create("");
		}
		
		// Reuses an instance found under the key. When none is there, a new one is built from the
		// header and is not stored back here.
		UserAgent userAgent = (UserAgent) request
				.getAttribute(REQUEST_ATTRIBUTE_KEY);
		if (userAgent == null) {
			userAgent = new UserAgent(request);
		}
		return userAgent;
		
	}
	
	public static UserAgent create(final String userAgent) {
		return new UserAgent(userAgent);
	}
	
	private String userAgent;
	
	UserAgent(final HttpServletRequest request) {
		String header = request.getHeader("user-agent");
		header = header == null ? "" : header;
		// Lowercasing lets the lowercase patterns match no matter how the header is cased.
		this.userAgent = header.toLowerCase();
	}
	
	UserAgent(final String userAgent) {
		String agent = userAgent;
		agent = agent == null ? "" : agent;
		this.userAgent = agent.toLowerCase();
	}
	
	/**
	 * 判断客户端是否为Chrome
	 */
	public boolean isChrome() {
		return match(REGEX_CHROME);
	}
	
	/**
	 * 判断客户端是否为Firefox
	 */
	public boolean isFF() {
		return !isWebKit() && match(REGEX_FF);
	}
	
	/**
	 * 判断客户端是否为IE
	 */
	public boolean isIE() {
		return !isOpera() && match(REGEX_IE);
	}
	
	/**
	 * 判断客户端是否为Opera
	 */
	public boolean isOpera() {
		return match(REGEX_OPERA);
	}
	
	/**
	 * 判断客户端是否为Safari
	 */
	public boolean isSafari() {
		// For a Chrome string, which contains both chrome and safari, isChrome is true, so this
		// returns false.
		return !isChrome() && match(REGEX_SAFARI);
	}
	
	/**
	 * 判断客户端是否WebKit
	 */
	public boolean isWebKit() {
		return match(REGEX_WEBKIT);
	}
	
	private boolean match(final String regex) {
		// String.matches must cover the whole string, hence the leading and trailing .* in each
		// pattern. This makes every test a substring search.
		return userAgent.matches(regex);
	}
	
	public static void main(final String[] args) {
		String agent = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0";
		// Each assignment replaces the previous one, so only the last string is classified below.
		agent = "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)";
		agent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.146 Safari/537.36";
		// For this string isChrome and isWebKit print true, while isFF, isIE, isOpera and isSafari
		// print false.
		final UserAgent userAgent = create(agent);
		System.out.println("isChrome:" + userAgent.isChrome());
		System.out.println("isFF:" + userAgent.isFF());
		System.out.println("isIE:" + userAgent.isIE());
		System.out.println("isOpera:" + userAgent.isOpera());
		System.out.println("isSafari:" + userAgent.isSafari());
		System.out.println("isWebkit:" + userAgent.isWebKit());
		
	}
	
}
