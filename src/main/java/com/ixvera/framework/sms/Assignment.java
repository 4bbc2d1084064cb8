/*
 * Declares one accessor, getMobile, which returns an array of strings.
 */
package com.ixvera.framework.sms;

public interface Assignment {
	public String[] getMobile();
}
