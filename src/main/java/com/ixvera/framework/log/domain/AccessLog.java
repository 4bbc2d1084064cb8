/*
 * Mutable record of one request: its method, URL and parameters, the user and organisation behind
 * it, and its timing.
 */
package com.ixvera.framework.log.domain;

import java.util.Date;

/**
 * 访问日志
 */
public class AccessLog {

	/**
	 * 请求方法
	 */
	private String aaccessMethod;

	/**
	 * 访问地址
	 */
	private String accessUrl;

	/**
	 * 请求参数(JSON)
	 */
	private String accessParameter;

	/**
	 * These six identity fields have the same names as fields of Principal.
	 */
	private String accountId;

	private String account;

	private String userId;

	private String userName;

	private String orgId;

	private String orgName;

	/**
	 * 开始时间
	 */
	private Date oprtStartTime;

	/**
	 * 结束时间
	 */
	private Date oprtEndTime;

	/**
	 * 响应时间(毫秒)
	 */
	private Long respTime;

	/**
	 * The property name is aaccessMethod, so any name-based bean mapping must use that spelling.
	 */
	public String getAaccessMethod() {
		return aaccessMethod;
	}

	public void setAaccessMethod(String aaccessMethod) {
		this.aaccessMethod = aaccessMethod;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getAccessParameter() {
		return accessParameter;
	}

	public void setAccessParameter(String accessParameter) {
		this.accessParameter = accessParameter;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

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

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * Both Date accessors store and return the caller's object, not a copy.
	 */
	public Date getOprtStartTime() {
		return oprtStartTime;
	}

	public void setOprtStartTime(Date oprtStartTime) {
		this.oprtStartTime = oprtStartTime;
	}

	public Date getOprtEndTime() {
		return oprtEndTime;
	}

	public void setOprtEndTime(Date oprtEndTime) {
		this.oprtEndTime = oprtEndTime;
	}

	/**
	 * Nothing here derives this from the two times; a start at t and an end at t plus 1.25 seconds
	 * should come with 1250, and the caller keeps them consistent.
	 */
	public Long getRespTime() {
		return respTime;
	}

	public void setRespTime(Long respTime) {
		this.respTime = respTime;
	}

}
