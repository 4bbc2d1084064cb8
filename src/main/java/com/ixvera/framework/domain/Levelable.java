/*
 * Read-write tree level number; TreeEntity defaults it to -1.
 */
package com.ixvera.framework.domain;

/**
 * 层级
 * 
 *
 */
public interface Levelable {

	public Integer getLevel();

	public void setLevel(Integer level);

}
