/*
 * Drives SpringDispatcherServlet with mock requests against SampleController and checks view
 * resolution, argument resolution from request parameters, and date conversion. The Spring runner
 * builds the root and MVC contexts. start creates a single servlet shared by all tests, handing it
 * the runner's root context through the servlet context. Each test then sends requests through get
 * or view and asserts on the mock response.
 */
package com.ixvera.framework.spring;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.web.PageState;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.ConversionService;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application's dispatcher servlet on its MVC context (spring-mvc.xml under the root context),
 * with SampleController as the application's handler.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class SpringDispatcherServletTest {

	// Static so the servlet is initialised once, since JUnit creates a new test instance for each
	// method.
	private static SpringDispatcherServlet servlet;

	// The MVC child context from the hierarchy; only its parent, the root context, is passed to
	// the servlet.
	@Autowired
	private WebApplicationContext mvc;

	@Before
	public void start() throws Exception {
		if (servlet == null) {
			MockServletContext context = new MockServletContext();
			// Stored under the standard root attribute so the servlet's own context, loaded from
			// the same spring-mvc.xml, gets the root beans as its parent.
			context.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, mvc.getParent());
			servlet = new SpringDispatcherServlet();
			servlet.setContextConfigLocation("classpath:spring/spring-mvc.xml");
			servlet.init(new MockServletConfig(context));
		}
	}

	private MockHttpServletResponse get(MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// service runs the whole dispatch synchronously, so forwards and written content are in
		// the mock response when it returns.
		servlet.service(request, response);
		return response;
	}

	private MockHttpServletResponse view(String name) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sample/view");
		request.setParameter("name", name);
		return get(request);
	}

	@Test
	public void viewNamesGoToTheirResolvers() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sample/view");
		request.setParameter("name", "/tags.jsp?tab=1");
		// A name with a path and a query string is forwarded to unchanged.
		assertEquals("/tags.jsp?tab=1", get(request).getForwardedUrl());
		// The state the controller set is read back from the request after dispatch.
		assertEquals(PageState.ADD, ((PageState) request.getAttribute("$pageState")).getState());
		// An .ftl name is rendered by FreeMarker rather than forwarded, so the response holds the
		// template's text.
		assertEquals("freemarker page\n", view("sample.ftl").getContentAsString());
		// A bare name with no suffix is forwarded as is.
		assertEquals("plain", view("plain").getForwardedUrl());
	}

	@Test
	public void argumentsComeFromRequestParameters() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sample/args");
		request.setParameter("entityClass", "com.ixvera.framework.sms.domain.SmsLog");
		request.setParameter("rows", "5");
		request.setParameter("page", "2");
		// rows is the page size and page the current page; Limit, Query and SessionQuery all get
		// 2/5, and the grid total is 0.
		assertEquals("2/5 0 SmsLog 2/5 SmsLog 2/5", get(request).getContentAsString());
		request.removeParameter("rows");
		request.setParameter("limit", "7");
		// Without rows the standalone Limit falls back to size 20, Query takes 7 from limit, and
		// SessionQuery gets no limit, which prints "-".
		assertEquals("2/20 0 SmsLog 2/7 SmsLog -", get(request).getContentAsString());
	}

	@Test
	public void datesParseAndPrintWithTheRegisteredPatterns() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/sample/dates");
		request.setParameter("day", "2024-05-06");
		request.setParameter("at", "2024-05-06 07:08:09");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date at = format.parse("2024-05-06 07:08:09");
		// The day-only value binds to that day's midnight; both sides use the same local-time
		// format, so the expected millis match whatever the zone.
		assertEquals(format.parse("2024-05-06 00:00:00").getTime() + " " + at.getTime(), get(request).getContentAsString());
		// The servlet's own context is used, so this checks the conversion service the dispatch
		// itself used.
		ConversionService conversion = servlet.getWebApplicationContext().getBean(ConversionService.class);
		assertEquals("2024-05-06 07:08:09", conversion.convert(at, String.class));
		// A Timestamp prints with the same full pattern as a Date, with no fractional seconds.
		assertEquals("2024-05-06 07:08:09", conversion.convert(new Timestamp(at.getTime()), String.class));
	}
}
