package com.ixvera.framework.util;

/**
* 一些排序的接口
* <p>
*/
public interface SortSupport {

	/**
	 * 手动排序号
	 * @return
	 */
	Integer getSortNo();
	
	/**
	 * Integer allows null for an unset sort number.
	 */
	void setSortNo(Integer sortNo);
}
