/*
 * Carries notification data to observers, either as a single unkeyed value or as named entries in
 * an insertion-ordered map. The constructor is package-private, so other code builds instances
 * through the static create methods. The single value and the map are independent, so one instance
 * can hold both.
 */
package com.ixvera.framework.observer;

import com.ixvera.framework.utils.Assert;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObserveParameter { 
	private Object oneParameter = null; //观察者模式时候的只传递一个参数
	
	Map<String, Object> map = new LinkedHashMap<String, Object>(3);
	
	ObserveParameter() { 
		
	}
	
   public static ObserveParameter create(Object oneParameter) {
	   ObserveParameter parameter = new ObserveParameter();
	   parameter.setParameter(oneParameter);
	   return parameter;
   }
   
   public static ObserveParameter create() {
	   return new ObserveParameter();
   }
   
   public static ObserveParameter create(String key, Object value) {
	   ObserveParameter parameter = new ObserveParameter();
	   parameter.addParam(key, value);
	   return parameter;
   }
	
	/**
	 * A null key is rejected by Assert.notNull; a repeated key replaces the earlier value but
	 * keeps its original position.
	 */
	public void addParam(String key, Object value) {
		Assert.notNull(key);
		map.put(key, value);
	}
	
	public void setParameter(Object value) {
		oneParameter = value;
	}
		   
	public Object getParameter() {
		return oneParameter;
	}
	
	public Object getParameter(String key) {
		return map.get(key);
	}


}
