/*
 * Wraps a query's rows together with the Limit that describes their page. When no Limit has been
 * set, getLimit builds one on its first call that treats the whole data set as a single page, and
 * caches it.
 */
package com.ixvera.framework.util;

import java.util.Collection;
import java.util.List;

public class QueryResult {
	
	private Limit limit = null;
	
	protected Collection<?> dataSet = null;
	
	public static QueryResult create(){
		return new QueryResult();
	}
	
	public static QueryResult create(List<?> dataSet){
		QueryResult queryResult = new QueryResult();
		queryResult.setResult(dataSet);
		return queryResult;
	}
	
	private QueryResult(){}
	
	@SuppressWarnings("unchecked")
	public <C extends Collection<?>> C getResult() {
		return (C) dataSet;
	}

	public int getResultSize(){
		return dataSet != null ? dataSet.size() : 0;
	}
	
	@SuppressWarnings("unchecked")
	public <M> M getFirstResult(){
		if(dataSet != null && !dataSet.isEmpty()){
			// Lists use get(0); other collections return whatever their iterator yields first.
			if(dataSet instanceof List && !dataSet.isEmpty()) return ((List<M>)dataSet).get(0);
			return ((Collection<M>) dataSet).iterator().next();
		}else{
			return null;
		}
	}
	
	public boolean isEmpty(){
		return getResultSize() == 0;
	}
	
	public <M> void setResult(Collection<M> result) {
		this.dataSet = result;
	}

	public Limit getLimit() {
		if(this.limit == null){
			if(dataSet != null){
				// create raises page 0 to 1. Ten rows give size 10, total 10 and one page; an
				// empty set falls back to size 20 and 0 pages.
				Limit impl = Limit.create(0, dataSet.size());
				impl.setTotalResults(dataSet.size());
				limit = impl;
			}else{
				limit = Limit.create(0, Limit.PAGE_SIZE);
			}
		}
		return limit;
	}
	
	public void setLimit(Limit limit) {
		this.limit = limit;
	}
}
