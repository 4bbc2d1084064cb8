/*
 * Sends requests through MockMvc over the full context hierarchy and reads what LogInterceptor
 * writes to the ACTION_LOG logger. An in-memory appender is attached before each test and detached
 * after it. onlyLog asserts that exactly one event arrived, removes that event and parses its
 * message as a JSON map. The tests cover a normal call with a session user and a device cookie,
 * extra parameter logging switched on by a replaced AppConfig, and a failing controller whose
 * exception ends up in the log.
 */
package com.ixvera.framework.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.Constants;
import com.ixvera.framework.cas.Principal;
import com.ixvera.framework.util.json.Jackson;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.handler.MappedInterceptor;

/**
 * Requests through the real contexts leave one operation log each on ACTION_LOG.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class LogInterceptorTest {

	// Name of the cookie that carries the device id: the first response sets it, and its value
	// must match the deviceUid in the log.
	private static final String DEVICE = "_IXVERA_DEVICE_ID_._UUID_";

	/** Found by the component scan of spring-mvc.xml; its handler throws. */
	@Controller
	public static class FailingController {
		@RequestMapping("/logInterceptorTest/fail")
		@ResponseBody
		public Object fail() {
			// The logged oprtException must start with this exception's class and message.
			throw new IllegalStateException("boom");
		}
	}

	@Autowired
	private WebApplicationContext context;

	// It must be started before use, because an appender that is not started drops every event it
	// is given.
	private ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
	// The cast to logback's Logger is what allows an appender to be attached.
	private Logger actionLog = (Logger) LoggerFactory.getLogger("ACTION_LOG");
	private MockMvc mvc;

	@Before
	public void attach() {
		appender.start();
		actionLog.addAppender(appender);
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@After
	public void detach() {
		// The logger is shared by the whole JVM, so an appender left attached would keep
		// collecting the events of later tests.
		actionLog.detachAppender(appender);
	}

	private Map<?, ?> onlyLog() {
		// Removing the checked event lets a second request in the same test be checked with
		// another call.
		assertEquals(1, appender.list.size());
		return new Jackson().toObject(appender.list.remove(0).getFormattedMessage(), Map.class);
	}

	@Test
	public void controllerCallLeavesOneOperationLog() throws Exception {
		Principal user = new Principal();
		user.setUserName("bob");
		// The Principal stored under AUTH_USER_KEY supplies the logged userName; the device cookie
		// is read from this first response.
		Cookie cookie = mvc.perform(get("/heartbeat").param("a", "1").sessionAttr(Constants.AUTH_USER_KEY, user))
				.andReturn().getResponse().getCookie(DEVICE);
		Map<?, ?> log = onlyLog();
		assertEquals("com.ixvera.framework.init.web.HeartbeatController.heartbeat()", log.get("module"));
		assertEquals("http://localhost/heartbeat", log.get("oprtName"));
		assertEquals("GET", log.get("oprtType"));
		assertEquals(cookie.getValue(), log.get("deviceUid"));
		assertEquals("bob", log.get("userName"));
		assertNotNull(log.get("oprtstartTime"));
		assertNotNull(log.get("oprtendTime"));
		assertEquals("200", log.get("oprtStatus"));
		// The plain string body is logged wrapped in an object under the key value.
		assertEquals(Collections.singletonMap("value", "success"), log.get("returnValue"));
		// Parameter a=1 was sent, yet requestParams is empty, because log.isMoreLog is not set
		// here; moreLogRecordsTheParameters turns it on.
		assertEquals("", log.get("requestParams"));

		// a known device keeps its id and gets no new cookie
		assertNull(mvc.perform(get("/heartbeat").cookie(cookie)).andReturn().getResponse().getCookie(DEVICE));
		assertEquals(cookie.getValue(), onlyLog().get("deviceUid"));
	}

	@Test
	public void moreLogRecordsTheParameters() throws Exception {
		Object interceptor = null;
		// The interceptor is taken from the MappedInterceptor beans of the MVC context, so the
		// change below reaches the instance the dispatcher calls.
		for (MappedInterceptor mapped : context.getBeansOfType(MappedInterceptor.class).values()) {
			if (mapped.getInterceptor() instanceof LogInterceptor) {
				interceptor = mapped.getInterceptor();
			}
		}
		Object config = ReflectionTestUtils.getField(interceptor, "appConfig");
		// Replaces the private appConfig field with an AppConfig that reports log.isMoreLog as 1
		// and passes every other key to the normal lookup.
		ReflectionTestUtils.setField(interceptor, "appConfig", new AppConfig() {
			@Override
			public String getString(String key, String defaultValue) {
				return "log.isMoreLog".equals(key) ? "1" : super.getString(key, defaultValue);
			}
		});
		try {
			mvc.perform(get("/heartbeat").param("a", " 1 ").param("b", "2"));
			// The value " 1 " is logged trimmed, and each name=value pair ends in a semicolon.
			assertEquals("a=1;b=2;", onlyLog().get("requestParams"));
		} finally {
			// The original AppConfig is restored even when the request or the assertion fails,
			// because other tests share this interceptor bean through the cached context.
			ReflectionTestUtils.setField(interceptor, "appConfig", config);
		}
	}

	@Test
	public void handledExceptionAddsStackTraceAndErrorDetail() throws Exception {
		// The test expects perform to return normally, so the exception thrown by the handler is
		// resolved inside the dispatcher and exactly one log is still written.
		mvc.perform(get("/logInterceptorTest/fail").header("X-Requested-With", "XMLHttpRequest"));
		Map<?, ?> log = onlyLog();
		// A failed call logs "1" as oprtStatus, where the successful heartbeat call logged "200".
		assertEquals("1", log.get("oprtStatus"));
		assertTrue(((String) log.get("oprtException")).startsWith("java.lang.IllegalStateException: boom"));
		Map<?, ?> detail = (Map<?, ?>) ((List<?>) log.get("logDetails")).get(0);
		assertEquals(2, detail.get("type"));
		assertTrue(((String) detail.get("desc")).contains("FailingController.fail()"));
	}
}
