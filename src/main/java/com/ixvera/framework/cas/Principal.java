/*
 * Mutable bean for the signed-in user's identity and organisation. UserSession casts the session
 * attribute under Constants.AUTH_USER_KEY to this type and reads these getters, returning null for
 * any field left unset.
 */
package com.ixvera.framework.cas;

import java.io.Serializable;

/**
 * 登录用户，登录时保存在session中.
 */
public class Principal implements Serializable {

	/**
	 * Fixed so that instances serialized with the session can still be read after compatible
	 * changes to this class; changing it makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = -4629571735906618248L;

	/**
	 * Every field stays null until its setter runs, and nothing here checks or trims the values.
	 */
	private String userId;
	private String userName;
	private String email;
	private String account;
	private String accountId;
	private String orgId;
	private String orgCode;
	private String orgName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

}
