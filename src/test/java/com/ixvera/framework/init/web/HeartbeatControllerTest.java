/*
 * Loads spring/applicationContext.xml as the root context and spring-mvc.xml as its child web
 * context, builds MockMvc over them and checks that GET /heartbeat returns the body "success".
 */
package com.ixvera.framework.init.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The application's root and MVC contexts start from their files and answer the health check.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class HeartbeatControllerTest {

	// The injected context is the child of the hierarchy, so it holds the MVC controllers and can
	// still reach the root beans.
	@Autowired
	private WebApplicationContext context;

	@Test
	public void heartbeatAnswersSuccess() throws Exception {
		// MockMvc runs the request through a dispatcher set up from this context, so its mappings
		// and interceptors apply.
		MockMvcBuilders.webAppContextSetup(context).build()
				.perform(get("/heartbeat")).andExpect(content().string("success"));
	}
}
