/*
 * Wraps an HQuery in a fluent API: condition, join, order, select and aggregate methods forward to
 * it and return this, so calls can be chained. hQuery is assigned only in the static factories. A
 * result accessor goes through doList, which runs list once and keeps the QueryResult in
 * queryResult. Later reads reuse that cached result until reset, resetFrom, resetOrder or
 * resetWhere clears it through fireReset. list sends the HQuery to the EntityDAO if one is set, or
 * else to the static HibernateCommonDAO.
 */
package com.ixvera.framework.dao.hql;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.dao.EntityDAO;
import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.dao.Parameter;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.utils.Assert;

import java.io.Serializable;
import java.util.List;

/**
 * 会话中查询工具
 * @apiviz.uses com.ixvera.framework.dao.hql.HQuery
 * @apiviz.uses com.ixvera.framework.dao.EntityDAO
 */
public class SessionHQuery implements Serializable	{
	
	/**
	 * HQuery
	 */
	private HQuery hQuery = null;
	
	/**
	 * 查询结果
	 */
	private QueryResult queryResult;
	
	/**
	 * EntityDAO(bo)
	 */
	private EntityDAO<? extends Entity<?>, ? extends Serializable> entityDAO;
	
	/**
	 * @return the entityDAO
	 */
	public EntityDAO<? extends Entity<?>, ? extends Serializable> getEntityDAO() {
		return entityDAO;
	}

	/**
	 * @param entityDAO the entityDAO to set
	 */
	public void setEntityDAO(EntityDAO<? extends Entity<?>, ? extends Serializable> entityDAO) {
		// Set this before the first result read. Once a result is cached, a new DAO is not used
		// until a reset clears the cache.
		this.entityDAO = entityDAO;
	}

	public SessionHQuery and()	{
		this.hQuery.and();
		return this;
	}

	/**
	 * 条件关系同样为and
	 * @param hql hql语句
	 * @param params 参数，按顺序对应hql语句中的参数
	 * @return this
	 */
	public SessionHQuery and(String hql, Object... params) {
		// The values go to the HQuery with the hql text, in the order given, to match its
		// placeholders.
		this.hQuery.and(hql, params);
		return this;
	}

	/**
	 * 条件关系同样为and
	 * @param hql hql语句
	 * @return this
	 */
	public SessionHQuery and(String hql) {
		this.hQuery.and(hql);
		return this;
	}

	/**
	 * 添加asc
	 * @param name
	 * @return this
	 */
	public SessionHQuery asc(String name) {
		this.hQuery.asc(name);
		return this;
	}

	/**
	 * between
	 * @param name 需要between的字段
	 * @param start 介于值左边
	 * @param end 介于值右边
	 * @return this
	 */
	public SessionHQuery between(String name, Object start, Object end) {
		this.hQuery.between(name, start, end);
		return this;
	}

	public SessionHQuery desc(String name) {
		this.hQuery.desc(name);
		return this;
	}

	public SessionHQuery distinct() {
		this.hQuery.distinct();
		return this;
	}

	/**
	 * 设置select是否去重复
	 */
	public SessionHQuery distinct(boolean distinct) {
		this.hQuery.distinct(distinct);
		return this;
	}

	public SessionHQuery eq(String name, Object value, boolean allowNull,
			boolean enabled) {
		// enabled gates the condition. When false nothing is added, so an optional filter can stay in
		// the chain.
		if(enabled)	{
			this.hQuery.eq(name, value, allowNull);
		}
		return this;
	}

	public SessionHQuery eq(String name, Object value, boolean allowNull) {
		this.hQuery.eq(name, value, allowNull);
		return this;
	}

	public SessionHQuery eq(String name, Object value) {
		this.hQuery.eq(name, value);
		return this;
	}

	public SessionHQuery notEq(String name, String value) {
		this.hQuery.notEq(name, value);
		return this;
	}

	public SessionHQuery notEq(String name, String value, boolean allowNull) {
		this.hQuery.notEq(name, value, allowNull);
		return this;
	}

	public SessionHQuery from(Class<?> klass, String alias) {
		this.hQuery.from(klass, alias);
		return this;
	}

	public SessionHQuery from(Class<?> klass) {
		this.hQuery.from(klass);
		return this;
	}

	public SessionHQuery from(String entityName, String alias) {
		this.hQuery.from(entityName, alias);
		return this;
	}

	public SessionHQuery from(String entityName) {
		this.hQuery.from(entityName);
		return this;
	}

	public SessionHQuery ge(String name, Object value) {
		this.hQuery.ge(name, value);
		return this;
	}

	/**
	 * The Limit comes straight from the HQuery, so paging set here or through setLimit is the same
	 * object the query runs with.
	 */
	public Limit getLimit() {
		return this.hQuery.getLimit();
	}

	/**
	 * Exposes the HQuery's own Parameter, which holds the values gathered by the condition
	 * methods.
	 */
	public Parameter getParameter() {
		return this.hQuery.getParameter();
	}

	public SessionHQuery gt(String name, Object value) {
		this.hQuery.gt(name, value);
		return this;
	}

	public SessionHQuery in(String name, Object... value) {
		this.hQuery.in(name, value);
		return this;
	}

	public SessionHQuery innerJoin(String name) {
		this.hQuery.innerJoin(name);
		return this;
	}

	public SessionHQuery innerJoin(String name, String alias) {
		this.hQuery.innerJoin(name, alias);
		return this;
	}

	public SessionHQuery le(String name, Object value) {
		this.hQuery.le(name, value);
		return this;
	}

	public SessionHQuery leftJoin(String name) {
		this.hQuery.leftJoin(name);
		return this;
	}

	public SessionHQuery leftJoin(String name, String alias) {
		this.hQuery.leftJoin(name, alias);
		return this;
	}

	public SessionHQuery leftJoinFetch(String name, String alias) {
		this.hQuery.leftJoinFetch(name, alias);
		return this;
	}

	public SessionHQuery leftJoinFetch(String name) {
		this.hQuery.leftJoinFetch(name);
		return this;
	}

	public SessionHQuery like(String name, String value, boolean allowNull) {
		this.hQuery.like(name, value, allowNull);
		return this;
	}

	public SessionHQuery like(String name, String value) {
		this.hQuery.like(name, value);
		return this;
	}

	public SessionHQuery lt(String name, Object value) {
		this.hQuery.lt(name, value);
		return this;
	}

	public SessionHQuery not() {
		this.hQuery.not();
		return this;
	}

	public SessionHQuery notIn(String name, Object... value) {
		this.hQuery.notIn(name, value);
		return this;
	}

	public SessionHQuery or() {
		this.hQuery.or();
		return this;
	}

	public SessionHQuery or(String hql, Object params) {
		this.hQuery.or(hql, params);
		return this;
	}

	public SessionHQuery or(String hql) {
		this.hQuery.or(hql);
		return this;
	}

	/**
	 * Clears the whole query and drops the cached result, so the next read runs list again.
	 */
	public void reset() {
		this.hQuery.reset();
		fireReset();
	}

	/**
	 * Drops the cached result as well, because a different entity makes the earlier rows stale.
	 */
	public SessionHQuery resetFrom() {
		this.hQuery.resetFrom();
		fireReset();
		return this;
	}

	public SessionHQuery resetOrder() {
		this.hQuery.resetOrder();
		fireReset();
		return this;
	}

	public SessionHQuery resetSelect() {
		this.hQuery.resetSelect();
		return this;
	}

	/**
	 * Clears the conditions and the cached result together, so new conditions added afterward take
	 * effect on the next read.
	 */
	public SessionHQuery resetWhere() {
		this.hQuery.resetWhere();
		fireReset();
		return this;
	}
	
	/**
	 * 当查询重置时，重置查询结果
	 */
	private void fireReset()	{
		// Null is the marker that doList checks. Setting it forces the next read to run the query
		// again.
		queryResult = null;
	}

	public SessionHQuery select(Class<?> klass) {
		this.hQuery.select(klass);
		return this;
	}

	public SessionHQuery select(String select) {
		this.hQuery.select(select);
		return this;
	}

	public SessionHQuery setLimit(Limit limit) {
		this.hQuery.setLimit(limit);
		return this;
	}

	public String toCountHQLString() {
		return this.hQuery.toCountHQLString();
	}

	public String toHQLString() {
		return this.hQuery.toHQLString();
	}

	/**
	 * 在session中查询,每次获取到结果都会临时保存下来<BR/>
	 * 在此声明前使用<code>resetFrom</code> <code>resetWhere</code><code>resetOrder</code><code>reset</code>任意一个<BR/>
	 * 可以刷新查询结果，否则将使用上次查询结果
	 * @return QueryResult
	 */
	private QueryResult doList()	{
		// Null means nothing has been read yet, or a reset cleared the cache. Condition methods
		// such as eq or and do not touch queryResult, so adding them after a read does not change
		// what the accessors return until a reset runs.
		if(queryResult == null)	{
			queryResult = list();
		}
		return queryResult;
	}

	/**
	 * doList fills the cache first, so repeated calls return the same QueryResult object without
	 * querying again.
	 */
	public QueryResult getQueryResult() {
		doList();
		return queryResult;
	}

	public <M> M getFirstResult() {
		// M is inferred from the caller's target type and not checked, so a wrong type fails with
		// ClassCastException where the value is used.
		return getQueryResult().getFirstResult();
	}

	/**
	 * This and the other result accessors share one cached QueryResult. For example, getResultList
	 * followed by getResultSize runs the query only once.
	 */
	public <M> M uniqueResult() {
		return getQueryResult().uniqueResult();
	}

	public <M> List<M> getResultList() {
		return getQueryResult().getResultList();
	}

	public int getResultSize() {
		return getQueryResult().getResultSize();
	}
	
	/**
	 * Always runs a new query and skips the cache. Only doList stores its result.
	 */
	QueryResult list()	{
		if(entityDAO == null)	{
			// With no EntityDAO set, the static HibernateCommonDAO runs the HQuery directly.
			return HibernateCommonDAO.findByQuery(this.hQuery);
		}
		Assert.notNull(this.entityDAO);
		return this.entityDAO.findByQuery(this.hQuery);
	}
	
	/**
	 * Each factory builds a new SessionHQuery holding the HQuery made by the matching HQuery
	 * factory. entityDAO stays null until setEntityDAO is called.
	 */
	public static SessionHQuery selects(String select)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.selects(select);
		return sessionHQuery;
	}
	
	public static SessionHQuery froms(String entityName)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.froms(entityName);
		return sessionHQuery;
	}

	/**
	 * Aggregate calls are added to the HQuery's select part and do not clear a result that is
	 * already cached.
	 */
	public SessionHQuery avg(String name) {
		this.hQuery.avg(name);
		return this;
	}

	public SessionHQuery count(String name) {
		this.hQuery.count(name);
		return this;
	}

	public SessionHQuery max(String name) {
		this.hQuery.max(name);
		return this;
	}

	public SessionHQuery min(String name) {
		this.hQuery.min(name);
		return this;
	}
	
	public static SessionHQuery froms(String entityName, String alias)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.froms(entityName, alias);
		return sessionHQuery;
	}
	
	public static SessionHQuery froms(Class<?> klass, String alias)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.froms(klass, alias);
		return sessionHQuery;
	}
	
	public static SessionHQuery froms(Class<?> klass)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.froms(klass);
		return sessionHQuery;
	}
	
	/**
	 * Starts the query from a count on the given name instead of from a from clause.
	 */
	public static SessionHQuery counts(String name)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.counts(name);
		return sessionHQuery;
	}
	
	public static SessionHQuery maxs(String name)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.maxs(name);
		return sessionHQuery;
	}
	
	public static SessionHQuery mins(String name)	{
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.mins(name);
		return sessionHQuery;
	}

	/**
	 * Like the other aggregate factories, this returns a new instance with an empty cache, so the
	 * first read runs the query.
	 */
	public static SessionHQuery avgs(String name) {
		final SessionHQuery sessionHQuery = new SessionHQuery();
		sessionHQuery.hQuery = HQuery.avgs(name);
		return sessionHQuery;
	}
}
