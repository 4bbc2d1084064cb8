/*
 * Contract for objects that carry a string id, which can be read and replaced.
 */
package com.ixvera.framework;

public interface Identifier {

	String getId();
	
	void setId(String id);
}
