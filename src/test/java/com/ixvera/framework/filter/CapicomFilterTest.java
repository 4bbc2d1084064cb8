/*
 * Runs the capicomFilter bean in front of MockMvc, with DelegatingFilterProxy looking it up from
 * the application context. A configured path without the CA key in the session is redirected to
 * the CA page under the context path. With the key, the request passes on to MVC, which has no
 * handler for it and answers 404. The heartbeat path passes without a key and answers success.
 */
package com.ixvera.framework.filter;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ixvera.framework.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;

/**
 * The capicomFilter bean of the root context, behind a DelegatingFilterProxy as in web.xml.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class CapicomFilterTest {

	@Autowired
	private WebApplicationContext context;

	@Test
	public void configuredPathsNeedTheCaKey() throws Exception {
		MockMvc mvc = MockMvcBuilders.webAppContextSetup(context)
				.addFilters(new DelegatingFilterProxy("capicomFilter", context)).build();
		// contextPath and servletPath are set so the filter sees /ca/page and builds the redirect
		// with /app in front.
		mvc.perform(get("/app/ca/page").contextPath("/app").servletPath("/ca/page"))
				.andExpect(redirectedUrl("/app/ca_auth.html"));
		mvc.perform(get("/app/ca/page").contextPath("/app").servletPath("/ca/page")
				.sessionAttr(Constants.AUTH_LOCAL_KEY, "key")).andExpect(status().isNotFound());
		mvc.perform(get("/heartbeat").servletPath("/heartbeat")).andExpect(content().string("success"));
	}
}
