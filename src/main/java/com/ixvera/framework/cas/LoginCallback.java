package com.ixvera.framework.cas;

import javax.servlet.http.HttpServletRequest;

/**
 * Called after a user has signed in.
 */
public interface LoginCallback {

	public void success(HttpServletRequest request, Principal principal);

}
