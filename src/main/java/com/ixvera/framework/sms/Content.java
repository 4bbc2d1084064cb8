/*
 * Declares one accessor, getContent, which returns a single string.
 */
package com.ixvera.framework.sms;

public interface Content {
	public String getContent();
}
