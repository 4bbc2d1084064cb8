/*
 * Holds the four clause builders of one HQL query and routes each fluent call to the part it
 * belongs to: Select, From, Where or Order. Because the parts are separate, calls can come in any
 * order and are joined in a fixed order only when a string is requested. Most methods return this,
 * but the from methods return the From part itself. It also remembers the first from alias, which
 * the count query needs.
 */
package com.ixvera.framework.dao.hql;

import com.ixvera.framework.dao.Parameter;

import java.io.Serializable;

class QueryBuilder implements Serializable {

	private Select select = new Select();
	private From from = new From();
	private Where where = new Where();
	private Order order = new Order();

	/**
	 * First alias passed to from(entity, alias); later aliases do not replace it, and resetFrom
	 * leaves it set.
	 */
	private String alias;

	/**
	 * Without an alias the remembered alias is left as it is.
	 */
	public From from(String entityName) {
		return from.from(entityName);
	}

	public From from(String entityName, String alias) {
		// Keeps an existing alias, so from("A","a") then from("B","b") leaves 'a'; a null alias
		// changes nothing once one is set.
		this.alias = this.alias != null ? this.alias : alias;
		return from.from(entityName, alias);
	}

	public QueryBuilder innerJoin(String name) {
		from.innerJoin(name);
		return this;
	}

	public QueryBuilder innerJoin(String name, String alias) {
		from.innerJoin(name, alias);
		return this;
	}

	public QueryBuilder leftJoin(String name) {
		from.leftJoin(name);
		return this;
	}

	public QueryBuilder leftJoin(String name, String alias) {
		from.leftJoin(name, alias);
		return this;
	}

	public QueryBuilder leftJoinFetch(String name) {
		from.leftJoinFetch(name);
		return this;
	}

	public QueryBuilder leftJoinFetch(String name, String alias) {
		from.leftJoinFetch(name, alias);
		return this;
	}

	public QueryBuilder asc(String name) {
		order.asc(name);
		return this;
	}

	public QueryBuilder desc(String name) {
		order.desc(name);
		return this;
	}

	public QueryBuilder select(String name) {
		select.select(name);
		return this;
	}
	public QueryBuilder distinct() {
		select.distinct();
		return this;
	}
	public QueryBuilder distinct(boolean distinct) {
		select.distinct(distinct);
		return this;
	}

	public QueryBuilder and() {
		where.and();
		return this;
	}

	public QueryBuilder and(String hql, Object... params) {
		where.and(hql, params);
		return this;
	}

	public QueryBuilder and(String hql) {
		where.and(hql);
		return this;
	}

	public QueryBuilder eq(String name, Object value) {
		where.eq(name, value);
		return this;
	}

	public QueryBuilder between(String name, Object start, Object end) {
		where.between(name, start, end);
		return this;
	}

	public QueryBuilder ge(String name, Object value) {
		where.ge(name, value);
		return this;
	}

	public QueryBuilder gt(String name, Object value) {
		where.gt(name, value);
		return this;
	}

	public QueryBuilder le(String name, Object value) {
		where.le(name, value);
		return this;
	}

	public QueryBuilder like(String name, Object value) {
		where.like(name, value);
		return this;
	}
	public QueryBuilder lt(String name, Object value) {
		where.lt(name, value);
		return this;
	}

	public Parameter getParameter() {
		return where.getParameter();
	}

	public QueryBuilder in(String name, Object... value) {
		where.in(name, value);
		return this;
	}

	public QueryBuilder not() {
		where.not();
		return this;
	}

	public QueryBuilder notEq(String name, String value) {
		where.notEq(name, value);
		return this;
	}

	public QueryBuilder notIn(String name, Object... value) {
		where.notIn(name, value);
		return this;
	}

	public QueryBuilder or() {
		where.or();
		return this;
	}

	public QueryBuilder or(String hql) {
		where.or(hql);
		return this;
	}

	public QueryBuilder or(String hql, Object params) {
		where.or(hql, params);
		return this;
	}

	/**
	 * Parts concatenate as select, from, where, order regardless of call order; From and Order
	 * supply their own leading keywords and write nothing while empty.
	 */
	public String toHQLString() {
		StringBuffer sb = new StringBuffer();
		sb.append(select.toHQLString());
		sb.append(from.toHQLString());
		sb.append(where.toHQLString());
		sb.append(order.toHQLString());
		return sb.toString();
	}
	/**
	 * The count form hands the remembered alias to the select part and omits the order part.
	 */
	public String toCountHQLString() {
		StringBuffer sb = new StringBuffer();
		sb.append(select.toCountHQLString(alias));
		// Replacing ' fetch ' with ' ' turns ' left join fetch x' into ' left join x', since
		// Hibernate rejects fetch joins whose owning entity is not in the select list, as in a
		// count.
		sb.append(from.toHQLString().replace(" fetch ", " "));
		sb.append(where.toHQLString());
		return sb.toString();
	}

	public void resetSelect() {
		select.reset();
	}

	public void resetFrom() {
		from.reset();
	}

	public void resetWhere() {
		where.reset();
	}

	public void resetOrder() {
		order.reset();

	}

	public QueryBuilder avg(String name) {
		select.avg(name);
		return this;
	}

	public QueryBuilder count(String name) {
		select.count(name);
		return this;
	}

	public QueryBuilder max(String name) {
		select.max(name);
		return this;
	}

	public QueryBuilder min(String name) {
		select.min(name);
		return this;
	}

	public QueryBuilder distinct(String alias) {
		select.distinct(alias);
		return this;
	}
}
