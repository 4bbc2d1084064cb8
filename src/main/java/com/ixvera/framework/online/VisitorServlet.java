/*
 * Answers requests whose action parameter is "online" with the current visitor list serialized as
 * JSON; any other or missing action gets an empty response body.
 */
package com.ixvera.framework.online;

import com.ixvera.framework.json.JSON;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class VisitorServlet extends HttpServlet {
	private static final long serialVersionUID = -3939771264139092981L;

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String action = req.getParameter("action");
		// Calling equals on the constant keeps a missing action parameter from throwing.
		if("online".equals(action)){
			List<Visitor> visitors = VisitorManager.getManager().getOnlines();
			String json = JSON.toJSON(visitors);
			resp.getWriter().write(json);
		}
	}
}
