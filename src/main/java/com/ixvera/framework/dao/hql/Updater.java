/*
 * Gives a fluent front over an UpdateBuilder and runs the finished statement. The constructor is
 * package-private, so outside code starts from the static factories, which create an instance and
 * apply a first update or set call. Later calls add set items and conditions and return this.
 * execute reads the statement text and its values from the builder and passes both to
 * HibernateCommonDAO.executeUpdate.
 */
package com.ixvera.framework.dao.hql;

import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.dao.Parameter;

import java.io.Serializable;

/**
 * 构建并执行hql更新语句
 */
public class Updater implements Serializable	{
	
	/**
	 * package visibly
	 */
	Updater()	{}
	
	/**
	 * Holds all of the state. Every method either forwards to it or reads from it.
	 */
	private UpdateBuilder updateBuilder = new UpdateBuilder();
	
	public Updater update(String name)	{
		updateBuilder.update(name);
		return this;
	}
	
	public Updater update(String name, String alias)	{
		updateBuilder.update(name, alias);
		return this;
	}
	
	public Updater set(String script)	{
		updateBuilder.set(script);
		return this;
	}
	
	public Updater set(String name, Object value)	{
		updateBuilder.set(name, value);
		return this;
	}
	
	public Updater eq(String name, Object value)	{
		updateBuilder.eq(name, value);
		return this;
	}
	
	public Parameter getParameter()	{
		return updateBuilder.getParameter();
	}
	
	/**
	 * 执行更新语句
	 * @return int
	 */
	public int execute()	{
		// The text and values are read from the builder at call time, so the same Updater can run
		// again after further changes or after a reset. The int returned is whatever executeUpdate
		// returns.
		final String updateHQL = this.toUpdateString();
		return HibernateCommonDAO.executeUpdate(updateHQL, this.getParameter());
	}
	
	public Updater and()	{
		updateBuilder.and();
		return this;
	}
	
	public Updater and(String hql,	Object...	params)	{
		updateBuilder.and(hql, params);
		return this;
	}
	
	public Updater and(String hql)	{
		updateBuilder.and(hql);
		return this;
	}
	
	public Updater between(String name,	Object	start, Object	end)	{
		updateBuilder.between(name, start, end);
		return this;
	}
	
	public Updater ge(String name, Object value) {
		updateBuilder.ge(name, value);
		return this;
	}
	
	public Updater gt(String name, Object value) {
		updateBuilder.gt(name, value);
		return this;
	}
	
	/**
	 * A null array adds no condition. An empty array adds '1 = 0', which matches no row.
	 */
	public Updater in(String name, Object...	value)	{
		updateBuilder.in(name, value);
		return this;
	}
	
	public Updater le(String name, Object value) {
		updateBuilder.le(name, value);
		return this;
	}
	
	public Updater like(String name, Object value) {
		updateBuilder.like(name, value);
		return this;
	}
	
	public Updater lt(String name, Object value) {
		updateBuilder.lt(name, value);
		return this;
	}
	
	public Updater not() {
		updateBuilder.not();
		return this;
	}

	public Updater notEq(String name, Object value) {
		updateBuilder.notEq(name, value);
		return this;
	}
	
	/**
	 * A null array adds nothing. An empty array adds ' not 1 = 0', which holds for every row.
	 */
	public Updater notIn(String name,	Object	...	value)	{
		updateBuilder.notIn(name, value);
		return this;
	}

	public Updater or()	{
		updateBuilder.or();
		return this;
	}
	
	public Updater or(String hql, Object params) {
		updateBuilder.or(hql, params);
		return this;
	}
	
	public Updater or(String hql)	{
		updateBuilder.or(hql);
		return this;
	}
	
	/**
	 * Clears the target too, so update must be called again before the statement has an 'update'
	 * part.
	 */
	public Updater reset()	{
		updateBuilder.reset();
		return this;
	}
	
	public Updater resetSet()	{
		updateBuilder.resetSet();
		return this;
	}
	
	public Updater resetUpdate()	{
		updateBuilder.resetUpdate();
		return this;
	}
	
	public Updater resetWhere()	{
		updateBuilder.resetWhere();
		return this;
	}
	
	public String toUpdateString()	{
		return updateBuilder.toUpdateString();
	}
	
	/**
	 * Each factory makes a new Updater. Calling update on it again throws DAOException, because
	 * Update takes only one target.
	 */
	public static Updater updates(String name)	{
		final Updater updater = new Updater();
		updater.update(name);
		return updater;
	}
	
	public static Updater updates(String name, String alias)	{
		final Updater updater = new Updater();
		updater.update(name, alias);
		return updater;
	}
	
	/**
	 * This starts with a set item and no target, so update still has to be called once for the
	 * text to begin with 'update'.
	 */
	public static Updater sets(String script)	{
		final Updater updater = new Updater();
		updater.set(script);
		return updater;
	}
	
	public static Updater sets(String name, Object value)	{
		final Updater updater = new Updater();
		updater.set(name, value);
		return updater;
	}
	
	/**
	 * The entity name is Class.getName(), the fully qualified class name, not the simple name.
	 */
	public static Updater updates(Class<?> entityClass)	{
		final Updater updater = new Updater();
		updater.update(entityClass.getName());
		return updater;
	}
	
	public static Updater updates(Class<?> entityClass, String alias)	{
		final Updater updater = new Updater();
		updater.update(entityClass.getName(), alias);
		return updater;
	}
	
	
}
