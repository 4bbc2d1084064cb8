package com.ixvera.framework.commons.query;

import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.spi.TypedValue;

/**
 * 查询条件工具
 */
public final class Criteria {

	/**
	 * "没有条件" 标记：Query.add 遇到它时跳过，不记录任何条件。若仍被直接加到 Hibernate Criteria 上，
	 * 则渲染为恒真的 1=1。
	 */
	public static final Criterion UNRESOLVED = new Criterion() {
		private static final long serialVersionUID = -6151375206632245921L;

		@Override
		public String toSqlString(org.hibernate.Criteria criteria, CriteriaQuery criteriaQuery)
				throws HibernateException {
			return "1=1";
		}

		@Override
		public TypedValue[] getTypedValues(org.hibernate.Criteria criteria, CriteriaQuery criteriaQuery)
				throws HibernateException {
			return new TypedValue[0];
		}

		@Override
		public String toString() {
			return "UNRESOLVED";
		}
	};

	private Criteria() {
	}

	/**
	 * 等于，同 Restrictions.eq；值为 null 时不会变成 UNRESOLVED
	 */
	public static Criterion eq(String propertyName, Object value) {
		return Restrictions.eq(propertyName, value);
	}
}
