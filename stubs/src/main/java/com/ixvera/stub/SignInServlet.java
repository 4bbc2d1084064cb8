/*
 * Stand-in for the central sign-in service: /servlet/login?user=NAME signs the named user in
 * without a password. It stores the Principal under Constants.AUTH_USER_KEY and a CA key under
 * Constants.AUTH_LOCAL_KEY in the session, then calls every LoginCallback bean of the application.
 */
package com.ixvera.stub;

import com.ixvera.framework.Constants;
import com.ixvera.framework.cas.LoginCallback;
import com.ixvera.framework.cas.Principal;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.support.WebApplicationContextUtils;

public class SignInServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String user = req.getParameter("user");
		if (user == null || user.trim().isEmpty()) {
			resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "user is required");
			return;
		}
		Principal principal = new Principal();
		principal.setUserId(user);
		principal.setUserName(user);
		principal.setAccount(user);
		principal.setAccountId(user);
		principal.setEmail(user + "@localhost");
		principal.setOrgId("org");
		principal.setOrgCode("000");
		principal.setOrgName("org");
		HttpSession session = req.getSession();
		session.setAttribute(Constants.AUTH_USER_KEY, principal);
		session.setAttribute(Constants.AUTH_LOCAL_KEY, session.getId());
		for (LoginCallback callback : WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
				.getBeansOfType(LoginCallback.class).values()) {
			callback.success(req, principal);
		}
		resp.getWriter().write("success");
	}
}
