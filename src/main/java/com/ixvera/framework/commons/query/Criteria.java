/*
 * Static helpers that build Hibernate Criterion objects. UNRESOLVED is an always-true SQL
 * restriction, so passing it through unfiltered narrows nothing.
 */
package com.ixvera.framework.commons.query;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

/**
 * 查询条件工具
 */
public class Criteria {

    /**
     * "没有条件" 标记：Query.add 遇到它时跳过
     */
    public static final Criterion UNRESOLVED = Restrictions.sqlRestriction("1=1");

    /**
     * 等于，同 Restrictions.eq
     */
    public static Criterion eq(String propertyName, Object value) {
        return Restrictions.eq(propertyName, value);
    }
}
