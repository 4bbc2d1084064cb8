/*
 * Picks one element of a query result list according to the type code fixed at construction.
 */
package com.ixvera.framework.commons.query;

import java.util.List;

import org.hibernate.NonUniqueResultException;

/**
 * 从查询结果列表中取一个值。类型取值同 DAOConstants：RESULT_FIRST(1) 第一个，RESULT_LAST(2) 最后一个，
 * RESULT_UNIQUE(4) 唯一一个。
 */
public class ReturnControl {
    private static final int RESULT_LAST = 2;
    private static final int RESULT_UNIQUE = 4;

    private final int type;

    public ReturnControl(int type) {
        this.type = type;
    }

    /**
     * 列表为空时返回 null。RESULT_UNIQUE 同 Hibernate 的 uniqueResult：元素不是同一个对象时抛出
     * NonUniqueResultException。
     */
    public Object getValue(List<?> list) {
        // A null list throws NullPointerException here; an empty list yields null for every type.
        if (list.isEmpty()) {
            return null;
        }
        if (type == RESULT_LAST) {
            return list.get(list.size() - 1);
        }
        // Every type other than 2 and 4, including 1, falls through to the first element.
        Object first = list.get(0);
        if (type == RESULT_UNIQUE) {
            for (Object element : list) {
                // Compares by reference, not equals: [a, a] returns a, while [a, b] throws with
                // size 2.
                if (element != first) {
                    throw new NonUniqueResultException(list.size());
                }
            }
        }
        return first;
    }
}
