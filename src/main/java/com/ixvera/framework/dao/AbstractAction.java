/*
 * Base for the Hibernate helper actions: it holds one SessionFactory, set through the constructor
 * or the setter, and hands subclasses the factory's current session. It also gives them shared
 * steps: rejecting blank HQL, binding a Parameter's positional and named values to a query, and
 * applying sort orders. The factory must be set before getSession is called, or the call fails
 * with a NullPointerException.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.commons.query.Order;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * hibernate 操作基础类
 */
@SuppressWarnings({ "deprecation", "unchecked" }) public abstract class AbstractAction implements Serializable {
    // Property name that subclasses use for id-based count projections and bulk deletes.
    protected static final String FIELD_ID_NAME = "id";

    private SessionFactory sessionFactory;

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public AbstractAction(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public AbstractAction() {

    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @SuppressWarnings("unused") protected Session getSession() {
        // Each call asks the factory for its current session, so every action built on the same
        // factory works in the session bound to the running context.
        return sessionFactory.getCurrentSession();
    }

    protected void checkHQL(String hql) {
        // Whitespace-only text is also rejected, because "   " trims to length 0.
        if (hql == null || hql.trim().length() == 0) throw new DAOException("HQL语句不能为空");
    }

    protected void setQueryParams(org.hibernate.Query hbmQuery, Parameter parameter) {
        if (null == parameter) return;
        Object[] params = parameter.getIndexParams();
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                // Positional indices start at zero, so params[0] binds to the first "?"
                // placeholder.
                hbmQuery.setParameter(i, params[i]);
            }
        }

        // 命名参数:数组和集合按列表绑定,其余按单值绑定
        Map<String, Object> nameParams = parameter.getNameParams();
        if (nameParams != null && !nameParams.isEmpty()) {
            Map.Entry<String, Object> entry = null;
            Iterator<Map.Entry<String, Object>> iter = nameParams.entrySet().iterator();
            while (iter.hasNext()) {
                entry = iter.next();
                // Object[] is checked before Collection; either kind is bound as a list, so "in
                // (:ids)" expands to one value per element.
                if (entry.getValue() instanceof Object[]) {
                    hbmQuery.setParameterList(entry.getKey(), (Object[]) entry.getValue());
                } else if (entry.getValue() instanceof Collection) {
                    hbmQuery.setParameterList(entry.getKey(), (Collection<?>) entry.getValue());
                } else {
                    hbmQuery.setParameter(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * 添加排序
     *
     * @param criteria
     * @param orders
     */
    protected void addOrders(Criteria criteria, Order... orders) {
        if (orders != null) {
            for (Order order : orders) {
                // Null entries in the array are skipped.
                if (order != null) {
                    criteria.addOrder(order);
                }
            }
        }
    }

    protected void addOrders(com.ixvera.framework.commons.query.Query query, Order... orders) {
        if (orders != null) {
            for (Order order : orders) {
                // Unlike the Criteria overload, this one passes each order on as it is, including
                // null entries.
                query.addOrder(order);
            }
        }
    }
}
