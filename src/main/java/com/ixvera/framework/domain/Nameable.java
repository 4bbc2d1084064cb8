/*
 * Read-write name property contract, with no behaviour of its own.
 */
package com.ixvera.framework.domain;

/**
 * <br>
 * 名称属性标识接口<br>
 * 
 * 
 *
 */
public interface Nameable {

	public String getName();

	public void setName(String name);

}
