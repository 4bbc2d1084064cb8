/*
 * Stand-in for the job-scheduling server's message (com.ixvera.appmanage.entity.RemoteJob): the
 * server publishes it on "__schedule_job_prefix__.<service>" to have QuartzListener run the
 * AbstractShceduleRemote bean named execTaskName, on the application whose address contains
 * execAddr, reporting progress on the Redis list handlerName and passing paramsJson to the task.
 */
package com.ixvera.appmanage.entity;

import java.io.Serializable;

public class RemoteJob implements Serializable {

	private static final long serialVersionUID = 1L;

	private String execTaskName;
	private String execAddr;
	private String handlerName;
	private String paramsJson;

	public String getExecTaskName() {
		return execTaskName;
	}

	public void setExecTaskName(String execTaskName) {
		this.execTaskName = execTaskName;
	}

	public String getExecAddr() {
		return execAddr;
	}

	public void setExecAddr(String execAddr) {
		this.execAddr = execAddr;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public String getParamsJson() {
		return paramsJson;
	}

	public void setParamsJson(String paramsJson) {
		this.paramsJson = paramsJson;
	}
}
