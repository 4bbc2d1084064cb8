/*
 * Read-write leaf flag; TreeEntity treats 1 as leaf and null as 1.
 */
package com.ixvera.framework.domain;

/**
 * 叶子节点
 * 
 *
 */
public interface Leafable {

	public Integer getLeaf();

	public void setLeaf(Integer leaf);

}
