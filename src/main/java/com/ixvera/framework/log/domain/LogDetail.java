/*
 * One detail entry within an operation log: a severity code, a message, the source class and the
 * thread that produced it.
 */
package com.ixvera.framework.log.domain;

/**
 * 操作日志明细
 */
public class LogDetail {

	/**
	 * 类型:0信息,1警告,2错误
	 */
	private Integer type;

	/**
	 * 描述
	 */
	private String desc;

	/**
	 * 产生日志的类
	 */
	private String className;

	/**
	 * Boxed, so it stays null until set, unlike a primitive thread id.
	 */
	private Long threadId;

	private String threadName;

	public Integer getType() {
		return type;
	}

	/**
	 * Any Integer is accepted; nothing limits it to 0, 1 or 2.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Long getThreadId() {
		return threadId;
	}

	public void setThreadId(Long threadId) {
		this.threadId = threadId;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

}
