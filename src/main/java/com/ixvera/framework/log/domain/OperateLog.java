/*
 * Mutable record of one business operation. It holds the module, name, type, description and
 * status of the operation, any exception text, start and end times with a response time in
 * milliseconds, the acting user and organisation, client details, request data, a wrapped return
 * value and a list of detail entries. It does no computing, so every field holds only what callers
 * set.
 */
package com.ixvera.framework.log.domain;

import java.util.Date;
import java.util.List;

/**
 * 操作日志
 */
public class OperateLog {

	/**
	 * Null until assigned.
	 */
	private String id;

	/**
	 * 模块
	 */
	private String module;

	/**
	 * 操作名称
	 */
	private String oprtName;

	/**
	 * 操作类型
	 */
	private String oprtType;

	/**
	 * 操作描述
	 */
	private String oprtDesc;

	/**
	 * 操作状态
	 */
	private String oprtStatus;

	/**
	 * 异常信息
	 */
	private String oprtException;

	/**
	 * 开始时间
	 */
	private Date oprtstartTime;

	/**
	 * 结束时间
	 */
	private Date oprtendTime;

	/**
	 * 响应时间(毫秒)
	 */
	private Double respTime;

	/**
	 * Organisation and user fields are plain strings and are set independently.
	 */
	private String orgId;

	private String orgName;

	private String userId;

	private String userName;

	private String account;

	/**
	 * Client details are stored exactly as given, with no parsing.
	 */
	private String ip;

	private String referer;

	/**
	 * 设备号
	 */
	private String deviceUid;

	/**
	 * Kept as free text, with no length or format checks.
	 */
	private String userAgent;

	/**
	 * 请求内容长度
	 */
	private String requestContextSize;

	/**
	 * 请求参数
	 */
	private String requestParams;

	/**
	 * 返回值
	 */
	private LogValue returnValue;

	/**
	 * 日志明细
	 */
	private List<LogDetail> logDetails;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getOprtName() {
		return oprtName;
	}

	public void setOprtName(String oprtName) {
		this.oprtName = oprtName;
	}

	public String getOprtType() {
		return oprtType;
	}

	public void setOprtType(String oprtType) {
		this.oprtType = oprtType;
	}

	public String getOprtDesc() {
		return oprtDesc;
	}

	public void setOprtDesc(String oprtDesc) {
		this.oprtDesc = oprtDesc;
	}

	public String getOprtStatus() {
		return oprtStatus;
	}

	public void setOprtStatus(String oprtStatus) {
		this.oprtStatus = oprtStatus;
	}

	public String getOprtException() {
		return oprtException;
	}

	public void setOprtException(String oprtException) {
		this.oprtException = oprtException;
	}

	/**
	 * The property names are oprtstartTime and oprtendTime, unlike AccessLog's oprtStartTime, so
	 * name-based copying between the two classes will not match them.
	 */
	public Date getOprtstartTime() {
		return oprtstartTime;
	}

	/**
	 * The Date is stored as passed, so changing it afterwards changes this record.
	 */
	public void setOprtstartTime(Date oprtstartTime) {
		this.oprtstartTime = oprtstartTime;
	}

	public Date getOprtendTime() {
		return oprtendTime;
	}

	public void setOprtendTime(Date oprtendTime) {
		this.oprtendTime = oprtendTime;
	}

	/**
	 * Double here, whereas AccessLog uses Long; code that moves the value between the two must
	 * convert it.
	 */
	public Double getRespTime() {
		return respTime;
	}

	/**
	 * Nothing derives this from the start and end times, so callers keep them consistent.
	 */
	public void setRespTime(Double respTime) {
		this.respTime = respTime;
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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public String getDeviceUid() {
		return deviceUid;
	}

	public void setDeviceUid(String deviceUid) {
		this.deviceUid = deviceUid;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Held as a string, not a number, so it is never parsed here.
	 */
	public String getRequestContextSize() {
		return requestContextSize;
	}

	public void setRequestContextSize(String requestContextSize) {
		this.requestContextSize = requestContextSize;
	}

	public String getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * Null when no return value was recorded; the LogValue is shared, not copied.
	 */
	public LogValue getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(LogValue returnValue) {
		this.returnValue = returnValue;
	}

	/**
	 * Null until set; the stored list itself is returned, not a copy.
	 */
	public List<LogDetail> getLogDetails() {
		return logDetails;
	}

	/**
	 * Stores the caller's list, so entries added to it later appear in this log too.
	 */
	public void setLogDetails(List<LogDetail> logDetails) {
		this.logDetails = logDetails;
	}

}
