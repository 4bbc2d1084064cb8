/*
 * Hibernate Order subclass whose only construction paths are the two factories and subclasses, so
 * callers get a property name plus direction.
 */
package com.ixvera.framework.commons.query;

/**
 * 排序表达式，可直接交给 Hibernate Criteria.addOrder
 */
public class Order extends org.hibernate.criterion.Order {
    private static final long serialVersionUID = 5290742187615320781L;

    /**
     * Protected, so outside this package new orderings come only from asc and desc or from
     * subclasses.
     */
    protected Order(String propertyName, boolean ascending) {
        super(propertyName, ascending);
    }

    /**
     * 按属性升序
     */
    public static Order asc(String propertyName) {
        return new Order(propertyName, true);
    }

    /**
     * 按属性降序
     */
    public static Order desc(String propertyName) {
        return new Order(propertyName, false);
    }
}
