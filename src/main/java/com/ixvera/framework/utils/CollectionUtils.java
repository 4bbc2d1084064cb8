/*
 * 集合工具：toList 复制到新的 ArrayList，修改结果不会影响源集合。
 */
package com.ixvera.framework.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具类
 */
public class CollectionUtils {

	/**
	 * 复制为新的 List，顺序同集合的迭代顺序
	 */
	public static <E> List<E> toList(Collection<? extends E> collection) {
		return new ArrayList<E>(collection);
	}
}
