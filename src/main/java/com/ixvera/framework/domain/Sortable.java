/*
 * Nullable Integer sort order; EntityUtils comparators put null sorts first.
 */
package com.ixvera.framework.domain;

/**
 * <br>
 * 排序标识接口<br>
 * <P>
 * 
 * 
 *
 */
public interface Sortable {

	public Integer getSort();

	public void setSort(Integer sort);

}
