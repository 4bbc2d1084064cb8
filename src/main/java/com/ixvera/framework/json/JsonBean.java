/*
 * Response envelope with a success flag, message, data, error type, bean type and extra
 * attributes. Every constructor chains down to the three-argument one, which records the current
 * time in the attributes. Setters return this so calls can be chained, and the mark methods tag
 * the kind of error.
 */
package com.ixvera.framework.json;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JsonBean implements Serializable {

	private static final String ERROR_TYPE_APPLICATION = "APPLICATION";

	private static final String ERROR_TYPE_EXCEPTION = "EXCEPTION";

	private static final String ERROR_TYPE_VALIDATION = "VALIDATION";

	private static final String ERROR_TYPE_UNRECOGNIZED_EVENT = "UNRECOGNIZED_EVENT";

	private String errorType = null;

	private String beanType = JsonBean.class.getSimpleName();

	private Object data;

	private Map<String, Object> attributes = new HashMap<String, Object>(3);

	private boolean success = true;
	public Object message;

	public JsonBean() {

		this(true);
	}

	public JsonBean(boolean success) {
		this(success, null);
	}

	public JsonBean(boolean success, Object data) {
		this(success, null, data);
	}

	public JsonBean(boolean success, String message) {
		this(success, message, null);
	}

	public JsonBean(boolean success, String message, Object data) {
		this.success = success;
		this.message = message;
		this.data = data;
		// Because all constructors end here, the map starts with "__system_time", so hasAttr is
		// true unless the map returned by getAttributes is cleared.
		attributes.put("__system_time", System.currentTimeMillis());
	}

	/**
	 * There is no single-String constructor, so new JsonBean("x") lands here and stores "x" as
	 * data with success true.
	 */
	public JsonBean(Object data) {

		this(true, data);
	}

	public Object getData() {
		// A null data gives a fresh empty Object rather than null.
		if (data == null) {
			return new Object();
		}
		return data;
	}

	public boolean isSuccess() {
		return success;
	}

	public JsonBean setData(Object data) {
		this.data = data;
		return this;
	}

	public Object getMessage() {
		return message;
	}

	/**
	 * Returns the message only when success is false; a failed bean with no message still returns
	 * null.
	 */
	public Object getErrorMessage() {
		if (!isSuccess()) {
			return getMessage();
		}
		return null;
	}

	public JsonBean setMessage(Object message) {
		this.message = message;
		return this;
	}

	/**
	 * Leaves the success flag unchanged.
	 */
	public JsonBean setMessage(Object message, Object data) {
		this.message = message;
		this.data = data;
		return this;
	}

	public JsonBean setMessage(boolean success, Object message) {
		this.message = message;
		this.success = success;
		return this;
	}

	public JsonBean setSuccess(boolean success) {
		this.success = success;
		return this;
	}

	public String getBeanType() {
		return beanType;
	}

	public JsonBean setBeanType(String beanType) {
		this.beanType = beanType;
		return this;
	}

	public JsonBean setAttribute(String key, Object value) {
		attributes.put(key, value);
		return this;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public boolean hasAttr() {
		return !attributes.isEmpty();
	}

	public String getErrorType() {
		return errorType;
	}

	/**
	 * Error-type marks do not change success; callers set that separately, for example with
	 * setSuccess(false).
	 */
	public JsonBean markApplicationError() {
		this.errorType = ERROR_TYPE_APPLICATION;
		return this;
	}

	public JsonBean markExceptionError() {
		this.errorType = ERROR_TYPE_EXCEPTION;
		return this;
	}

	public JsonBean markValidationError() {
		this.errorType = ERROR_TYPE_VALIDATION;
		return this;
	}

	public JsonBean markUnrecognizedError() {
		this.errorType = ERROR_TYPE_UNRECOGNIZED_EVENT;
		return this;
	}

}
