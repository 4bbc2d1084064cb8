/*
 * Tracks online visitors by listening to both the request lifecycle and the session lifecycle.
 * Each request's event is kept in a thread-local while the request runs, so a session created
 * during that request can read the client IP from it. New sessions are registered with
 * VisitorManager, and destroyed sessions are removed by id.
 */
package com.ixvera.framework.online;

import com.ixvera.framework.web.WebUtilsBuff;

import java.util.Date;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class VisitorListener implements HttpSessionListener, ServletRequestListener {
	
	/**
	 * Set in requestInitialized and cleared in requestDestroyed; sessionCreated reads it on the
	 * same thread, inside the request that created the session.
	 */
	private static ThreadLocal<ServletRequestEvent> threadLocal = new ThreadLocal<ServletRequestEvent>();

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionListener#sessionCreated(javax.servlet.http.HttpSessionEvent)
	 */
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		Client client = new Client();
		client.setSession(session);
		client.setId(session.getId());
		client.setCreateDate(new Date(session.getCreationTime()));
		client.setMaxInactiveInterval(session.getMaxInactiveInterval());
		String address = WebUtilsBuff.getRemoteAddr((HttpServletRequest) threadLocal.get().getServletRequest());
		client.setIp(address);
		VisitorManager.getManager().addVisitor(client);
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpSessionListener#sessionDestroyed(javax.servlet.http.HttpSessionEvent)
	 */
	public void sessionDestroyed(HttpSessionEvent event) { 
		VisitorManager.getManager().removeVisitor(event.getSession().getId());
	}

	@Override
	public void requestDestroyed(ServletRequestEvent event) {
		// Cleared on each request end, because container threads are reused across requests.
		threadLocal.set(null);
	}

	@Override
	public void requestInitialized(ServletRequestEvent event) {
		threadLocal.set(event);
	}

}
