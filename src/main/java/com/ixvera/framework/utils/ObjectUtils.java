/*
 * Static object helpers; isEmpty treats a null or zero-length array as empty.
 */
package com.ixvera.framework.utils;

/**
 * 对象工具类.
 * 
 */
public class ObjectUtils {

	public static void checkSaleObject() {
	}

	/**
	 * 判断是否为空.
	 */
	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

}
