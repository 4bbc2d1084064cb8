/*
 * After a successful login, copies the current user's identity and organization details from
 * UserSession into the attributes of this session's visitor, or marks the visitor as not logged
 * in.
 */
package com.ixvera.framework.online;

import com.ixvera.framework.cas.LoginCallback;
import com.ixvera.framework.cas.Principal;
import com.ixvera.framework.cas.UserSession;

import javax.servlet.http.HttpServletRequest;

public class VisitorLoginCallback implements LoginCallback {

	@Override
	public void success(HttpServletRequest request, Principal principal) {
		Visitor visitor = VisitorManager.getManager().getVisitor(request.getSession().getId());
		// If no visitor is registered under this session id, nothing is recorded.
		if(visitor == null){
			return;
		}
		if(UserSession.isUserLogin()){
			visitor.addAttribute("isUserLogin" , 1);
			visitor.addAttribute("userId" , UserSession.getUserId());
			visitor.addAttribute("userEmail" , UserSession.getEmail());
			visitor.addAttribute("userName" , UserSession.getUserName());
			visitor.addAttribute("userAcount" , UserSession.getAccount());
			visitor.addAttribute("orgId" , UserSession.getOrgId());
			visitor.addAttribute("orgCode" , UserSession.getOrgCode());
			visitor.addAttribute("orgName" , UserSession.getOrgName());
		} else {
			visitor.addAttribute("isUserLogin" , 0);
		}
	}

}
