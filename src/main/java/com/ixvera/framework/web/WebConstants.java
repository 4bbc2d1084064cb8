/*
 * String constants that implementers such as BaseController can use unqualified; interface fields
 * are implicitly public, static and final.
 */
package com.ixvera.framework.web;

public interface WebConstants
{
	public static final String ID = "id";

	public static final String IDS = "ids";

	public static final String ERROR = "error";

	public static final String ERRORS = "errors";

	public static final String MESSAGES = "message";

	public static final String SUCCESS = "success";

	/**
	 * A JSP view path, whereas the other constants are bare names.
	 */
	public static final String ERROR_VIEW = "/error.jsp";

	public static final String REQUEST_OPERATION = "request_operation";

	public static final String REQUEST_URL = "request_uri";

	public static final String SESSION_ID = "session_id";
}
