package com.ixvera.framework.utils;

import java.util.Map;

/**
 * Map 工具类
 */
public class MapUtils {

	/**
	 * 将 source 的全部条目放入 target 并返回 target；source 为 null 时不放入任何条目
	 */
	public static <K, V, M extends Map<K, V>> M copy(Map<? extends K, ? extends V> source, M target) {
		if (source != null) {
			target.putAll(source);
		}
		return target;
	}
}
