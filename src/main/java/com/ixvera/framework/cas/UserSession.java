package com.ixvera.framework.cas;

import com.ixvera.framework.Constants;
import com.ixvera.framework.context.web.RequestContextHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Reads the signed-in user from the session of the current request. Every getter gives null, and
 * isUserLogin false, when there is no current request, no session or no user; no session is
 * created.
 */
public class UserSession {

	public static String getUserId() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getUserId();
	}

	public static String getUserName() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getUserName();
	}

	public static String getEmail() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getEmail();
	}

	public static String getAccount() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getAccount();
	}

	public static String getAccountId() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getAccountId();
	}

	public static String getOrgId() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getOrgId();
	}

	public static String getOrgCode() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getOrgCode();
	}

	public static String getOrgName() {
		Principal principal = getPrincipal();
		return principal == null ? null : principal.getOrgName();
	}

	public static boolean isUserLogin() {
		return getPrincipal() != null;
	}

	/**
	 * The CA key stored in the session under Constants.AUTH_LOCAL_KEY, or null.
	 */
	public static String getIsCaKey() {
		Object caKey = getSessionAttribute(Constants.AUTH_LOCAL_KEY);
		return caKey == null ? null : caKey.toString();
	}

	private static Principal getPrincipal() {
		return (Principal) getSessionAttribute(Constants.AUTH_USER_KEY);
	}

	private static Object getSessionAttribute(String key) {
		HttpServletRequest request = RequestContextHolder.getContext().getRequest();
		HttpSession session = request == null ? null : request.getSession(false);
		return session == null ? null : session.getAttribute(key);
	}

}
