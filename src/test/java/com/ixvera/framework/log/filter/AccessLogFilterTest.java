/*
 * Drives AccessLogFilter by hand with mock requests and checks what it writes to the ACCESS_LOG
 * logger. The request helper binds each request to the thread through RequestContextHolder, where
 * the filter can reach it. The finally block unbinds the request and detaches the appender. One
 * request goes to /page, whose handler throws, and one goes to an excluded /static/ path; together
 * they must leave exactly one entry.
 */
package com.ixvera.framework.log.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.ixvera.framework.Constants;
import com.ixvera.framework.cas.Principal;
import com.ixvera.framework.util.json.Jackson;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.slf4j.LoggerFactory;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class AccessLogFilterTest {

	@Test
	public void logsEachRequestOutsideTheExcludedUrls() throws Exception {
		ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
		appender.start();
		Logger accessLog = (Logger) LoggerFactory.getLogger("ACCESS_LOG");
		accessLog.addAppender(appender);
		AccessLogFilter filter = new AccessLogFilter();
		// Requests under /static/ are skipped, so /static/app.js below adds no entry.
		filter.setExcludeURL(Arrays.asList("/static/"));
		try {
			MockHttpServletRequest request = request("/page");
			request.setParameter("a", "1");
			Principal user = new Principal();
			user.setUserName("carol");
			// The filter takes userName from the Principal stored in the session under
			// AUTH_USER_KEY.
			request.getSession().setAttribute(Constants.AUTH_USER_KEY, user);
			// a failing handler is still logged
			try {
				filter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain(new HttpServlet() {
					@Override
					protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException {
						throw new ServletException("down");
					}
				}));
				// Reached only if the ServletException did not propagate; the filter must rethrow
				// the handler's exception after logging it.
				fail();
			} catch (ServletException expected) {
			}
			filter.doFilter(request("/static/app.js"), new MockHttpServletResponse(), new MockFilterChain());

			assertEquals(1, appender.list.size());
			Map<?, ?> log = new Jackson().toObject(appender.list.get(0).getFormattedMessage(), Map.class);
			assertEquals("GET", log.get("aaccessMethod"));
			assertEquals("http://localhost/page", log.get("accessUrl"));
			// Parameters are written as a JSON object whose values are arrays, so a=1 becomes
			// {"a":["1"]}.
			assertEquals("{\"a\":[\"1\"]}", log.get("accessParameter"));
			assertEquals("carol", log.get("userName"));
		} finally {
			accessLog.detachAppender(appender);
			RequestContextHolder.resetRequestAttributes();
		}
	}

	/** Bound to the thread as RequestContextListener does in web.xml. */
	private MockHttpServletRequest request(String path) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", path);
		// MockHttpServletRequest leaves the servlet path empty unless it is set, so it is set here
		// to the same path.
		request.setServletPath(path);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		return request;
	}
}
