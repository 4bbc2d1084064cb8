package com.ixvera.framework.commons.query;

import java.util.List;

import org.hibernate.NonUniqueResultException;

/**
 * 从查询结果列表中取一个值。类型取值同 DAOConstants：RESULT_FIRST(1) 第一个，RESULT_LAST(2) 最后一个，
 * RESULT_UNIQUE(4) 唯一一个。
 */
public class ReturnControl {
	private static final int RESULT_FIRST = 1;
	private static final int RESULT_LAST = 2;
	private static final int RESULT_UNIQUE = 4;

	private final int type;

	/**
	 * @param type
	 *            DAOConstants.RESULT_FIRST、RESULT_LAST 或 RESULT_UNIQUE
	 */
	public ReturnControl(int type) {
		if (type != RESULT_FIRST && type != RESULT_LAST && type != RESULT_UNIQUE) {
			throw new IllegalArgumentException("未知的返回结果控制类型: " + type);
		}
		this.type = type;
	}

	/**
	 * 列表为 null 或空时返回 null。RESULT_UNIQUE 与 Hibernate 的 uniqueResult 相同：只有全部元素是同一个对象时
	 * 才返回，否则抛出 NonUniqueResultException。
	 */
	public Object getValue(List<?> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		if (type == RESULT_LAST) {
			return list.get(list.size() - 1);
		}
		Object first = list.get(0);
		if (type == RESULT_UNIQUE) {
			for (Object element : list) {
				if (element != first) {
					throw new NonUniqueResultException(list.size());
				}
			}
		}
		return first;
	}
}
