/*
 * Builds a serializable reply object that carries a success flag, a message, optional data, an
 * error type, a status code and a map of extra attributes. Each static create overload calls the
 * next smaller one, so every path starts from create() with success true and then overrides
 * fields. Most setters and all mark methods return the same instance, so calls can be chained. The
 * getters turn a null error type or status code into an empty string and null data into a fresh
 * Object.
 */
package com.ixvera.framework.web;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JsonResult implements Serializable {
	
	public static JsonResult create() {
		final JsonResult result = new JsonResult();
		result.setSuccess(true);
		return result;
	}
	
	public static JsonResult create(final boolean success) {
		// Reuses create() and then replaces the flag, so create(false) ends with success false.
		final JsonResult result = create();
		result.setSuccess(success);
		return result;
	}
	
	public static JsonResult create(final boolean success,
			final String message) {
		final JsonResult result = create(success);
		result.setMessage(message);
		return result;
	}
	
	public static JsonResult create(final boolean success,
			final String message, final Object data) {
		final JsonResult result = create(success, message);
		result.setData(data);
		return result;
	}
	
	private final static String ERROR_TYPE_UNRECOGNIZED_EVENT = "UNRECOGNIZED_EVENT";
	private final static String ERROR_TYPE_EXCEPTION = "EXCEPTION";
	private final static String ERROR_TYPE_APPLICATION = "APPLICATION";
	private final static String ERROR_TYPE_VALIDATION = "VALIDATION";
	/**
	 * Already holds one entry from the constructor, so hasAttr() is true on a new instance.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>(3);
	private String errorType = null;
	private String statusCode;
	private Object data = null;
	private boolean success = true;
	/**
	 * Holds any object; getErrorMessage exposes it only while success is false.
	 */
	public Object message;
	
	public JsonResult() {
		// Records the creation time in milliseconds under __system_time. This entry shares the map
		// with caller attributes, so setAttribute with that key overwrites it.
		attributes.put("__system_time", System.currentTimeMillis());
	}
	
	public Map<String, Object> getAttributes() {
		return attributes;
	}
	
	public Object getData() {
		// Never returns null: a missing payload becomes a new empty Object on each call.
		if (data == null) {
			return new Object();
		}
		return data;
	}
	
	public Object getErrorMessage() {
		// For create(false, "bad") this returns "bad"; for create(true, "ok") it returns an empty
		// string.
		if (!isSuccess()) {
			return getMessage();
		} else {
			return "";
		}
	}
	
	public String getErrorType() {
		return errorType == null ? "" : errorType;
	}
	
	public Object getMessage() {
		return message;
	}
	
	public String getStatusCode() {
		return statusCode != null ? statusCode : "";
	}
	
	public boolean hasAttr() {
		// True from construction onward because of the timestamp entry, unless that entry is
		// removed through the map from getAttributes.
		return !attributes.isEmpty();
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public JsonResult markApplicationError() {
		errorType = ERROR_TYPE_APPLICATION;
		return this;
	}
	
	public JsonResult markExceptionError() {
		errorType = ERROR_TYPE_EXCEPTION;
		return this;
	}
	
	public JsonResult markUnrecognizedError() {
		errorType = ERROR_TYPE_UNRECOGNIZED_EVENT;
		return this;
	}
	
	public JsonResult markValidationError() {
		errorType = ERROR_TYPE_VALIDATION;
		return this;
	}
	
	public JsonResult setAttribute(final String key, final Object value) {
		attributes.put(key, value);
		return this;
	}
	
	public JsonResult setData(final Object data) {
		this.data = data;
		return this;
	}
	
	/**
	 * Sets message and success in one call, unlike the one-argument form, which leaves success as
	 * it is.
	 */
	public JsonResult setMessage(boolean success, Object message) {
		this.message = message;
		this.success = success;
		return this;
	}
	
	public JsonResult setMessage(final Object message) {
		this.message = message;
		return this;
	}
	
	/**
	 * Leaves success unchanged.
	 */
	public JsonResult setMessage(final Object message, final Object data) {
		this.message = message;
		this.data = data;
		return this;
	}
	
	/**
	 * Returns void, so it cannot sit inside a chain of the other setters.
	 */
	public void setStatusCode(final String statusCode) {
		this.statusCode = statusCode;
	}
	
	public JsonResult setSuccess(final boolean success) {
		this.success = success;
		return this;
	}
	
}
