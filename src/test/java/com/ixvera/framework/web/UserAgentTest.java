/*
 * Feeds known User-Agent headers through UserAgent.getUserAgent and compares the six browser flags
 * as a digit string.
 */
package com.ixvera.framework.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class UserAgentTest {

	/** chrome, ff, ie, opera, safari, webkit as 0 or 1 */
	private static String flags(UserAgent ua) {
		return "" + (ua.isChrome() ? 1 : 0) + (ua.isFF() ? 1 : 0) + (ua.isIE() ? 1 : 0) + (ua.isOpera() ? 1 : 0)
				+ (ua.isSafari() ? 1 : 0) + (ua.isWebKit() ? 1 : 0);
	}

	private static String fromHeader(String agent) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", agent);
		return flags(UserAgent.getUserAgent(request));
	}

	@Test
	public void detectsBrowsers() {
		// This Chrome header also names Safari, yet the safari flag stays 0 while chrome and
		// webkit are set.
		assertEquals("100001", fromHeader("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.146 Safari/537.36"));
		assertEquals("010000", fromHeader("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0"));
		assertEquals("001000", fromHeader("Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)"));
		// The MSIE token inside this Opera header does not set the ie flag.
		assertEquals("000100", fromHeader("Opera/9.80 (Windows NT 6.1; U; MSIE 8.0) Presto/2.10.289 Version/12.00"));
		assertEquals("000011", fromHeader("Mozilla/5.0 (Macintosh) AppleWebKit/534.57.2 (KHTML, like Gecko) rv:5.1 Safari/534.57.2"));
		// A null request and a request with no User-Agent header both give all flags false.
		assertEquals("000000", flags(UserAgent.getUserAgent(null)));
		assertEquals("000000", flags(UserAgent.getUserAgent(new MockHttpServletRequest())));
	}
}
