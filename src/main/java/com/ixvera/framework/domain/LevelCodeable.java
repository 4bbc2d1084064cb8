/*
 * Code and parent code pair; EntityUtils links tree nodes by matching them.
 */
package com.ixvera.framework.domain;

/**
 * 层次编码
 * 
 *
 */
public interface LevelCodeable {

	public String getCode();

	public void setCode(String code);

	public String getParentCode();

	public void setParentCode(String parentCode);

}
