/*
 * Declares one accessor, getParamter, which returns a single string.
 */
package com.ixvera.framework.sms;

public interface Paramter {
	public String getParamter();
}
