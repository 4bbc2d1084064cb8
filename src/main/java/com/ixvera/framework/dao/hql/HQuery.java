/*
 * Fluent HQL query facade: each chained call forwards to one QueryBuilder, which keeps select,
 * from, where and order parts apart and joins them when a string is requested. Static factories
 * create an instance and make the first call; instance methods return this for chaining. Condition
 * values gather in the builder and are read with getParameter(), while a Limit is only stored for
 * the caller. Methods taking an allowNull flag silently drop the condition when the flag is false
 * and the value is null or empty.
 */
package com.ixvera.framework.dao.hql;

import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.dao.Parameter;

import java.io.Serializable;

import org.hibernate.criterion.MatchMode;

/**
 * Holds one QueryBuilder for its whole life; reset() clears it in place rather than replacing it.
 */
public class HQuery implements Serializable {
	private QueryBuilder queryBuilder = new QueryBuilder();
	/**
	 * Stored only; nothing here applies it to the generated HQL.
	 */
	private Limit limit;

	public Limit getLimit() {
		return limit;
	}

	/**
	 * Package-private, so code outside this package gets instances through create() or the static
	 * factories.
	 */
	HQuery() {
	}

	/**
	 * create() gives an empty query; each factory below is create-then-call, e.g.
	 * froms(User.class, "u") equals create().from(User.class, "u").
	 */
	public static HQuery create() {
		return new HQuery();
	}

	public static HQuery selects(String select) {
		HQuery hQuery = new HQuery();
		hQuery.select(select);
		return hQuery;
	}

	public static HQuery froms(String entityName) {
		HQuery hQuery = new HQuery();
		hQuery.from(entityName);
		return hQuery;
	}

	public static HQuery froms(String entityName, String alias) {
		HQuery hQuery = new HQuery();
		hQuery.from(entityName, alias);
		return hQuery;
	}

	public static HQuery froms(Class<?> klass, String alias) {
		HQuery hQuery = new HQuery();
		hQuery.from(klass, alias);
		return hQuery;
	}

	public static HQuery froms(Class<?> klass) {
		HQuery hQuery = new HQuery();
		hQuery.from(klass);
		return hQuery;
	}

	/**
	 * Aggregate factories start the select part; the from clause comes from later calls.
	 */
	public static HQuery counts(String name) {
		HQuery hQuery = new HQuery();
		hQuery.count(name);
		return hQuery;
	}

	public static HQuery avgs(String name) {
		HQuery hQuery = new HQuery();
		hQuery.avg(name);
		return hQuery;
	}

	public static HQuery maxs(String name) {
		HQuery hQuery = new HQuery();
		hQuery.max(name);
		return hQuery;
	}

	public static HQuery mins(String name) {
		HQuery hQuery = new HQuery();
		hQuery.min(name);
		return hQuery;
	}
	/**
	 * Returns this so a limit can be set mid-chain.
	 */
	public HQuery setLimit(Limit limit) {
		this.limit = limit;
		return this;
	}

	public HQuery and() {
		queryBuilder.and();
		return this;
	}

	/**
	 * The builder passes its first from alias to the select part's count form, turns fetch joins
	 * into plain joins and leaves out the order part.
	 */
	public String toCountHQLString() {
		return queryBuilder.toCountHQLString();
	}

	public String toHQLString() {
		return queryBuilder.toHQLString();
	}

	/**
	 * Shorthand for eq, so where("name", v) adds the same condition as eq("name", v).
	 */
	public HQuery where(String property, Object value) {
		eq(property, value);
		return this;
	}

	public HQuery and(String hql, Object... params) {
		queryBuilder.and(hql, params);
		return this;
	}

	/**
	 * Adds the raw fragment through the builder's and(hql), exactly as and(String) does.
	 */
	public HQuery where(String hql) {
		queryBuilder.and(hql);
		return this;
	}

	public HQuery and(String hql) {
		queryBuilder.and(hql);
		return this;
	}

	public HQuery asc(String name) {
		queryBuilder.asc(name);
		return this;
	}

	public HQuery desc(String name) {
		queryBuilder.desc(name);
		return this;
	}

	public HQuery eq(String name, Object value) {
		queryBuilder.eq(name, value);
		return this;
	}

	/**
	 * Defaults allowNull to true, so the condition is kept even for a null or empty value.
	 */
	public HQuery notEq(String name, String value) {
		return notEq(name, value, true);
	}

	public HQuery notEq(String name, String value, boolean allowNull) {
		if (isPassNull(value, allowNull)) {
			return this;
		}
		queryBuilder.notEq(name, value);
		return this;
	}

	public HQuery eq(String name, Object value, boolean allowNull) {
		if (isPassNull(value, allowNull)) {
			return this;
		}
		queryBuilder.eq(name, value);
		return this;
	}

	/**
	 * Returns true, meaning skip the condition, only when allowNull is false and the value is null
	 * or an empty String; non-null values of other types are never skipped. Example:
	 * isPassNull("", false) is true, while isPassNull("", true) and isPassNull(0, false) are
	 * false.
	 */
	private boolean isPassNull(Object value, boolean allowNull) {
		if (!allowNull) {
			if (value == null) {
				return true;
			}
			if (value instanceof String) {
				return ((String) value).isEmpty();
			}
		}
		return false;
	}

	/**
	 * getSimpleName() drops the package, so a class com.x.User is queried as 'User'.
	 */
	public HQuery from(Class<?> klass) {
		queryBuilder.from(klass.getSimpleName());
		return this;
	}

	public HQuery from(String entityName) {
		queryBuilder.from(entityName);
		return this;
	}

	public HQuery from(String entityName, String alias) {
		queryBuilder.from(entityName, alias);
		return this;
	}

	public HQuery from(Class<?> klass, String alias) {
		queryBuilder.from(klass.getSimpleName(), alias);
		return this;
	}

	/**
	 * Parameter held by the builder's where part for the conditions added so far.
	 */
	public Parameter getParameter() {
		return queryBuilder.getParameter();
	}

	public HQuery in(String name, Object... value) {
		queryBuilder.in(name, value);
		return this;
	}

	public HQuery innerJoin(String name) {
		queryBuilder.innerJoin(name);
		return this;
	}

	public HQuery innerJoin(String name, String alias) {
		queryBuilder.innerJoin(name, alias);
		return this;
	}

	public HQuery leftJoin(String name) {
		queryBuilder.leftJoin(name);
		return this;
	}

	public HQuery leftJoin(String name, String alias) {
		queryBuilder.leftJoin(name, alias);
		return this;
	}

	public HQuery leftJoinFetch(String name) {
		queryBuilder.leftJoinFetch(name);
		return this;
	}

	public HQuery leftJoinFetch(String name, String alias) {
		queryBuilder.leftJoinFetch(name, alias);
		return this;
	}

	public HQuery not() {
		queryBuilder.not();
		return this;
	}

	/**
	 * Forwards straight to the builder's notEq with no isPassNull check, the same outcome as
	 * notEq(name, value) with its default allowNull of true.
	 */
	public HQuery noEq(String name, String value) {
		queryBuilder.notEq(name, value);
		return this;
	}

	public HQuery notIn(String name, Object... value) {
		queryBuilder.notIn(name, value);
		return this;
	}
	public HQuery or() {
		queryBuilder.or();
		return this;
	}

	public HQuery or(String hql) {
		queryBuilder.or(hql);
		return this;
	}

	public HQuery or(String hql, Object params) {
		queryBuilder.or(hql, params);
		return this;
	}

	public HQuery between(String name, Object start, Object end) {
		queryBuilder.between(name, start, end);
		return this;
	}

	public HQuery ge(String name, Object value) {
		queryBuilder.ge(name, value);
		return this;
	}

	public HQuery gt(String name, Object value) {
		queryBuilder.gt(name, value);
		return this;
	}

	public HQuery le(String name, Object value) {
		queryBuilder.le(name, value);
		return this;
	}

	/**
	 * Default like: a substring match (MatchMode.ANYWHERE) that is kept even for null or empty
	 * values.
	 */
	public HQuery like(String name, String value) {
		return like(name, value, true);
	}

	public HQuery like(String name, String value, boolean allowNull) {
		return like(name, value, MatchMode.ANYWHERE, allowNull);
	}

	public HQuery like(String name, String value, MatchMode matchMode, boolean allowNull) {
		if (isPassNull(value, allowNull)) {
			return this;
		}
		// MatchMode turns the value into a pattern, e.g. ANYWHERE with "ab" gives "%ab%"; a null
		// value is passed on as null instead of being formatted.
		queryBuilder.like(name, value == null ? null : matchMode.toMatchString(value));
		return this;
	}

	public HQuery lt(String name, Object value) {
		queryBuilder.lt(name, value);
		return this;
	}

	public HQuery select(String select) {
		queryBuilder.select(select);
		return this;
	}

	public HQuery select(Class<?> klass) {
		queryBuilder.select(klass.getSimpleName());
		return this;
	}
	public HQuery distinct() {
		queryBuilder.distinct();
		return this;
	}
	
	public HQuery distinct(String alias) {
		queryBuilder.distinct(alias);
		return this;
	}
	/**
	 * Passes the flag to the select part; reset() calls it with false.
	 */
	public HQuery distinct(boolean distinct) {
		queryBuilder.distinct(distinct);
		return this;
	}
	public HQuery resetSelect() {
		queryBuilder.resetSelect();
		return this;
	}
	public HQuery resetFrom() {
		queryBuilder.resetFrom();
		return this;
	}
	public HQuery resetWhere() {
		queryBuilder.resetWhere();
		return this;
	}
	public HQuery resetOrder() {
		queryBuilder.resetOrder();
		return this;
	}

	/**
	 * Clears all four parts and calls distinct(false); the stored Limit and the builder's
	 * remembered alias are kept.
	 */
	public void reset() {
		resetSelect().distinct(false).resetFrom().resetWhere().resetOrder();
	}
	public HQuery avg(String name) {
		queryBuilder.avg(name);
		return this;
	}

	public HQuery count(String name) {
		queryBuilder.count(name);
		return this;
	}

	public HQuery max(String name) {
		queryBuilder.max(name);
		return this;
	}

	public HQuery min(String name) {
		queryBuilder.min(name);
		return this;
	}

}
