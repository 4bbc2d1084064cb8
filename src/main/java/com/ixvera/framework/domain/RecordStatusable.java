/*
 * Read-write record status as an Integer; no values are defined here.
 */
package com.ixvera.framework.domain;

/**
 * 记录状态
 * 
 */
public interface RecordStatusable {

	public Integer getRecordStatus();

	public void setRecordStatus(Integer recordStatus);

}
