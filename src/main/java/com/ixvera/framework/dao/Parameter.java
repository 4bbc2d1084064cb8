/*
 * Gathers query inputs into three independent stores: positional values, named values and sort
 * orders. Instances are built through the create factories or the add methods. Each store is read
 * back as a new array or map, so changing the returned value leaves the stored data untouched.
 * merge appends another instance's contents, and reset empties all three stores for reuse.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.json.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Parameter implements Serializable{
	private List<Order> orders=new ArrayList<Order>();
	private List<Object> indexParams=new ArrayList<Object>();
	private Map<String,Object> nameParams=new HashMap<String,Object>();
	
	public void addOrder(Order ... orders){
		if(orders!=null){
			for(Order order:orders){
				this.orders.add(order);
			}
		}
	}
	
	public Order[] getOrders(){
		return this.orders.toArray(new Order[]{});
	}
	
	public void addParams(Object ... params){
		if(params!=null){
			for(Object param:params){
				indexParams.add(param);
			}
		}
	}
	
	/**
	 * A null name is dropped silently. A repeated name replaces the earlier value, and null values
	 * are stored.
	 */
	public void addParam(String name,Object param){
		if(name!=null){
			nameParams.put(name, param);
		}
	}
	
	public void addParams(Map<String,Object> params){
		if(params!=null){
			Iterator<Map.Entry<String, Object>> iter=params.entrySet().iterator();
			Map.Entry<String, Object> entry=null;
			while(iter.hasNext()){
				entry=iter.next();
				nameParams.put(entry.getKey(), entry.getValue());
			}
		}
	}
	
	public Object[] getIndexParams(){
		return indexParams.toArray();
	}
	
	public Map<String,Object> getNameParams(){
		return new HashMap<String,Object>(nameParams);
	}
	
	public static Parameter create(){
		return new Parameter();
	}
	
	/**
	 * Unlike the array overload, this stores its argument even when it is null, as a single
	 * positional entry.
	 */
	public static Parameter create(Object param){
		Parameter parameter=new Parameter();
		parameter.indexParams.add(param);
		return parameter;
	}
	
	public static Parameter create(Object[] params){
		Parameter parameter=new Parameter();
		parameter.addParams(params);
		return parameter;
	}
	
	public static Parameter create(String name,Object param){
		Parameter parameter=new Parameter();
		parameter.addParam(name, param);
		return parameter;
	}
	
	public static Parameter create(Map<String,Object> params){
		Parameter parameter=new Parameter();
		parameter.addParams(params);
		return parameter;
	}
	
	/**
	 * Serializes the positional list, the named map and the orders, in that order, as a
	 * three-element JSON array.
	 */
	public String getFormatString(){
		return JSON.toJSON(new Object[]{indexParams,nameParams,orders});
	}

	/**
	 * Positional values and orders from the other instance are appended after the existing ones.
	 * Its named values overwrite any with the same name here.
	 */
	public void merge(Parameter parameter) {
		if(parameter!=null){
			this.addOrder(parameter.getOrders());
			this.addParams(parameter.getIndexParams());
			this.addParams(parameter.getNameParams());
		}
	}
	
	public void reset(){
		orders.clear();
		indexParams.clear();
		nameParams.clear();
	}
}
