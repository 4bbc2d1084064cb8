package com.ixvera.framework.utils;

import java.util.Map;

/**
 * Map 工具类
 */
public class MapUtils {

	/**
	 * 将 source 的全部条目放入 target 并返回 target
	 */
	public static <K, V> Map<K, V> copy(Map<? extends K, ? extends V> source, Map<K, V> target) {
		target.putAll(source);
		return target;
	}
}
