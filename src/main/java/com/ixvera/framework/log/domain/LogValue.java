/*
 * Wraps one logged value, such as a return value, as text.
 */
package com.ixvera.framework.log.domain;

/**
 * 日志中记录的值,如返回值
 */
public class LogValue {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
