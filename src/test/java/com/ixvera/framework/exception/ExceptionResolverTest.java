/*
 * Sends GET requests to SampleController paths that throw, through MockMvc on the real MVC
 * context, and checks what the exception resolver returns. Ajax requests must get a JSON body with
 * success set to false and a message. The message is a string for plain exceptions and an array
 * for validation and binding errors. Other requests are forwarded to the error page, with the
 * exception held in a request attribute.
 */
package com.ixvera.framework.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * Exceptions of the application's handler (SampleController) in the real MVC context, behind the
 * encoding filter web.xml maps.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class ExceptionResolverTest {

	@Autowired
	private WebApplicationContext context;

	private MvcResult perform(String uri, boolean ajax) throws Exception {
		// Builds a new MockMvc for each call. The forced UTF-8 filter lets getContentAsString
		// decode the non-ASCII messages correctly, and the X-Requested-With header marks the
		// request as Ajax.
		return MockMvcBuilders.webAppContextSetup(context).addFilters(new CharacterEncodingFilter("UTF-8", true)).build()
				.perform(ajax ? get(uri).header("X-Requested-With", "XMLHttpRequest") : get(uri)).andReturn();
	}

	private JsonNode ajax(String uri) throws Exception {
		JsonNode json = new ObjectMapper().readTree(perform(uri, true).getResponse().getContentAsString());
		// Every Ajax error must carry success set to false, so this check runs once here for each
		// call.
		assertEquals(false, json.get("success").asBoolean());
		return json.get("message");
	}

	@Test
	public void ajaxGetsJsonOthersTheErrorView() throws Exception {
		assertEquals("空指针异常", ajax("/sample/fail?kind=npe").asText());
		assertEquals("For input string: \"number\"", ajax("/sample/fail?kind=number").asText());
		assertTrue(ajax("/sample/fail?kind=valid").get(0).asText().startsWith("请求服务"));
		// The bad day value fails binding, and the first message entry names the field and the
		// value it rejected.
		JsonNode field = ajax("/sample/dates?day=bad&at=2024-05-06").get(0);
		assertEquals("day bad", field.get("field").asText() + " " + field.get("rejectedValue").asText());
		MvcResult page = perform("/sample/fail?kind=npe", false);
		assertEquals("/error.jsp", page.getResponse().getForwardedUrl());
		// For a normal request the resolver forwards to /error.jsp and passes the original
		// exception on as the exception attribute.
		assertTrue(page.getRequest().getAttribute("exception") instanceof NullPointerException);
	}
}
