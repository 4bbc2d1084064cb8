/*
 * Counts rows through Hibernate Criteria projections or HQL count queries, always returning the
 * result narrowed from Long to int. The Criterion-based overloads funnel into count(Class,
 * Criterion), which counts id values. The executeCount overloads wrap their arguments in a
 * Parameter and end in executeCount(String, Parameter). count(Query, Criteria) handles a Criteria
 * the caller has already built.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.domain.Entity;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.ScrollableResults;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.CriteriaImpl;

/**
 * 取数量操作
 */
@SuppressWarnings("deprecation") public class CountAction extends AbstractAction {

    public int count(Class<? extends Entity<?>> entityClass) {
        Criteria criteria = getSession().createCriteria(entityClass);
        // Projections.count on the id property counts non-null ids; intValue drops the high bits
        // of counts above Integer.MAX_VALUE.
        Long count = (Long) criteria.setProjection(Projections.count(FIELD_ID_NAME)).uniqueResult();
        return count.intValue();
    }

    public int count(Class<? extends Entity<?>> entityClass, Criterion criterion) {
        Criteria criteria = getSession().createCriteria(entityClass);
        Long count = (Long) criteria.add(criterion).setProjection(Projections.count(FIELD_ID_NAME)).uniqueResult();
        return count.intValue();
    }

    public int count(Class<? extends Entity<?>> entityClass, Map<String, Object> conditionMap) {
        // Restrictions.allEq turns each map entry into an equality on the property named by its
        // key.
        return count(entityClass, Restrictions.allEq(conditionMap));
    }


    public CountAction() {
    }

    public CountAction(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    public Integer count(Query query, Criteria criteria) {
        Long count = 0L;
        // The cast exposes any projection already set on the caller's Criteria. Without one, a row
        // count replaces the select, and this changes the passed Criteria. With one (for example a
        // grouping), the grouped rows are counted instead.
        if (((CriteriaImpl) criteria).getProjection() == null) {
            criteria.setProjection(Projections.rowCount());
            count = (Long) criteria.uniqueResult();
        } else {
            ScrollableResults sr = criteria.scroll();
            try {
                // Scrolls to the last row and adds one to its zero-based number, so a last row at
                // 4 gives 5; an empty result leaves count at 0.
                if (sr.last()) {
                    count = Long.valueOf(sr.getRowNumber() + 1L);
                }
            } finally {
                // Closing in finally releases the scroll cursor even if positioning throws.
                sr.close();
            }
        }
        return count.intValue();
    }

    public int count(Class<? extends Entity<?>> entityClass, String propertyName, String propertyValue) {
        // A single equality on one property, delegated to the Criterion overload.
        return count(entityClass, Restrictions.eq(propertyName, propertyValue));
    }

    /**
     * 根据查询语句返回统计数
     *
     * @param countHQL
     * @return
     */
    public int executeCount(String countHQL) {
        // The cast passes null as the varargs array itself rather than as an array with one null
        // element.
        return executeCount(countHQL, (Object[]) null);
    }

    /**
     * 根据查询语句返回统计数
     *
     * @param countHQL
     * @param params
     * @return
     */
    public int executeCount(String countHQL, Object... params) {
        Parameter parameter = Parameter.create(params);
        return executeCount(countHQL, parameter);
    }

    /**
     * 根据查询语句返回统计数
     *
     * @param countHQL
     * @param parameter
     * @return
     */
    public int executeCount(String countHQL, Parameter parameter) {
        checkHQL(countHQL);
        org.hibernate.Query hbmQuery = getSession().createQuery(countHQL);
        setQueryParams(hbmQuery, parameter);
        // The HQL must yield exactly one Long, e.g. "select count(*) from X". Any other type
        // throws ClassCastException, and a null result throws NullPointerException.
        return ((Long) hbmQuery.uniqueResult()).intValue();
    }
}
