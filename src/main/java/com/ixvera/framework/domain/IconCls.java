/*
 * Read-write icon style string, implemented by TreeEntity with a plain field.
 */
package com.ixvera.framework.domain;

/**
 * 图标样式
 * 
 */
public interface IconCls {

	public String getIconCls();

	public void setIconCls(String iconCls);

}
