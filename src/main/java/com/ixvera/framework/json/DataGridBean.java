/*
 * Holds a total count and the rows for a data-grid payload. The create factories fill it from a
 * QueryResult, from a collection, or leave it empty.
 */
package com.ixvera.framework.json;

import com.ixvera.framework.commons.QueryResult;

import java.util.Collection;

public class DataGridBean {
	/**
	 * -1 means the total is unknown, and getTotal then derives it from rows.
	 */
	private Integer total = -1;

	private Object rows;

	/**
	 * 总结果数量
	 */
	public Integer getTotal() {

		// For example, with total -1 and rows a list of 3 items, total is stored as 3 and 3 is
		// returned. Null rows give 0 without storing it, and non-collection rows return -1
		// unchanged.
		if (total == null || total == -1) {
			if (rows == null) {
				return 0;
			} else {
				if (rows instanceof Collection) {
					setTotal(((Collection) rows).size());
				}
			}
		}
		return total;
	}

	public void setQueryResult(QueryResult queryResult) {
		if (queryResult != null) {
			this.setTotal(queryResult.getLimit().getTotalResults());
			this.setRows(queryResult.getResultList());
		} else {
			// A null result sets total 0 and leaves rows untouched.
			this.setTotal(0);
		}
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	/**
	 * PojoList 数据
	 */
	public Object getRows() {
		return rows;
	}

	/**
	 * PojoList 数据
	 */
	public void setRows(Object rows) {
		this.rows = rows;
	}

	public static DataGridBean create(QueryResult queryResult) {
		DataGridBean bean = new DataGridBean();
		bean.setQueryResult(queryResult);
		return bean;
	}

	public static DataGridBean create() {
		return new DataGridBean();
	}

	public static DataGridBean create(Collection<? extends Object> list) {
		DataGridBean bean = new DataGridBean();
		bean.setRows(list);
		return bean;
	}
}
