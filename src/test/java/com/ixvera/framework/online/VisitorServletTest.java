/*
 * Runs the request and session lifecycle by hand. RequestContextListener and VisitorListener are
 * told a request started, a session is created, and SignInServlet runs with user=alice. The online
 * helper then lists visitors through VisitorServlet, and the session's entry must show its IP, its
 * name and isUserLogin. Calling the context's VisitorLoginCallback after the user is removed sets
 * the flag to 0, and a destroyed session drops out of the list. The finally block ends the request
 * on both listeners.
 */
package com.ixvera.framework.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixvera.framework.Constants;
import com.ixvera.framework.util.json.Jackson;
import com.ixvera.stub.SignInServlet;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequestEvent;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.web.context.request.RequestContextListener;

/**
 * The listeners of web.xml see a new session, the sign-in stand-in calls the LoginCallback beans,
 * VisitorServlet lists the visitor, an ended session leaves the list.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class VisitorServletTest {

	@Autowired
	private ServletContext servletContext;

	@Autowired
	private VisitorLoginCallback visitorLoginCallback;

	@Test
	public void signedInVisitorIsListedUntilItsSessionEnds() throws Exception {
		VisitorListener visitors = new VisitorListener();
		RequestContextListener requestContext = new RequestContextListener();
		// The request is built on the test's ServletContext, so anything that reaches the servlet
		// context through the request sees the one the test context was loaded into.
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setRemoteAddr("127.0.0.9");
		ServletRequestEvent event = new ServletRequestEvent(servletContext, request);
		// RequestContextListener binds the request to the thread, where code running later in the
		// same request can read it through RequestContextHolder.
		requestContext.requestInitialized(event);
		visitors.requestInitialized(event);
		try {
			HttpSession session = request.getSession();
			visitors.sessionCreated(new HttpSessionEvent(session));
			request.setParameter("user", "alice");
			SignInServlet signIn = new SignInServlet();
			// init must come before service; the config carries the same ServletContext.
			signIn.init(new MockServletConfig(servletContext));
			signIn.service(request, new MockHttpServletResponse());

			Map<?, ?> visitor = null;
			// The list holds every visitor known to the shared VisitorManager, so the entry is
			// picked by this session's id rather than by its position.
			for (Object item : new Jackson().toObject(online(), List.class)) {
				if (session.getId().equals(((Map<?, ?>) item).get("id"))) {
					visitor = (Map<?, ?>) item;
				}
			}
			assertEquals("127.0.0.9", visitor.get("ip"));
			assertEquals("alice", visitor.get("name"));
			Map<?, ?> attributes = (Map<?, ?>) visitor.get("attributes");
			// Jackson reads the number back as an Integer, which equals the boxed 1.
			assertEquals(1, attributes.get("isUserLogin"));

			session.removeAttribute(Constants.AUTH_USER_KEY);
			// With the user gone from the session, a successful login callback records isUserLogin
			// as 0 for the visitor.
			visitorLoginCallback.success(request, null);
			assertEquals(0, VisitorManager.getManager().getVisitor(session.getId()).getAttributes().get("isUserLogin"));

			visitors.sessionDestroyed(new HttpSessionEvent(session));
			assertFalse(online().contains("\"id\":\"" + session.getId() + "\""));
		} finally {
			visitors.requestDestroyed(event);
			requestContext.requestDestroyed(event);
		}
	}

	private String online() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setParameter("action", "online");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Each call builds its own VisitorServlet and calls service without init, yet it still
		// lists the visitors recorded above.
		new VisitorServlet().service(request, response);
		return response.getContentAsString();
	}
}
