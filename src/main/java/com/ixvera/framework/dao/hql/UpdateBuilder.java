/*
 * Keeps one Update for the target and set list and one Where for the conditions, and joins their
 * text and values in placeholder order. Example: update("User u"), set("u.name", x), eq("u.id", 1)
 * gives 'update User u set u.name=? where u.id = ?'.
 */
package com.ixvera.framework.dao.hql;

import com.ixvera.framework.dao.Parameter;

import java.io.Serializable;

/**
 * 更新语句Builder，组合update/set子句和where子句
 */
public class UpdateBuilder implements Serializable	{
	
	private Update update = new Update();
	
	private Where where = new Where();
	
	public void update(String name)	{
		update.update(name);
	}
	
	public void update(String name, String alias)	{
		update.update(name, alias);
	}
	
	public void eq(String name, Object value)	{
		this.where.eq(name, value);
	}
	
	public void set(String script)	{
		update.set(script);
	}
	
	public void set(String name, Object value)	{
		update.set(name, value);
	}
	
	public void resetSet()	{
		update.resetSet();
	}
	
	public void resetUpdate()	{
		update.resetUpdate();
	}
	
	/**
	 * The condition methods return the inner Where rather than this builder. Calls chained on it
	 * change the same where state but never pass through this class.
	 */
	public Where and()	{
		return where.and();
	}
	
	public Where and(String hql,	Object...	params)	{
		return where.and(hql, params);
	}
	
	public Where and(String hql)	{
		return where.and(hql);
	}
	
	public Where between(String name,	Object	start, Object	end)	{
		return where.between(name, start, end);
	}
	
	public Where ge(String name, Object value) {
		return where.ge(name, value);
	}
	
	public Where gt(String name, Object value) {
		return where.gt(name, value);
	}
	
	/**
	 * A null array adds no condition. An empty array adds '1 = 0', which matches no row.
	 */
	public void in(String name, Object...	value)	{
		where.in(name, value);
	}
	
	public Where le(String name, Object value) {
		return where.le(name, value);
	}
	
	public Where like(String name, Object value) {
		return where.like(name, value);
	}
	
	public Where lt(String name, Object value) {
		return where.lt(name, value);
	}
	
	public Where not() {
		return where.not();
	}

	public Where notEq(String name, Object value) {
		return where.notEq(name, value);
	}
	
	public void notIn(String name,	Object	...	value)	{
		where.notIn(name, value);
	}

	public Where or()	{
		return where.or();
	}
	
	public Where or(String hql, Object params) {
		return where.or(hql, params);
	}
	
	public Where or(String hql)	{
		return where.or(hql);
	}

	public void resetWhere() {
		where.reset();
	}
	
	/**
	 * Clears the target, the set list and the conditions, together with their values.
	 */
	public void reset()	{
		this.resetUpdate();
		this.resetSet();
		this.resetWhere();
	}

	/**
	 * The set text always comes before the where text, which is the order getParameter also uses
	 * for the values.
	 */
	public String toUpdateString() {
		final StringBuffer sb = new StringBuffer();
		sb.append(this.update.toHQLString());
		sb.append(this.where.toHQLString());
		return sb.toString();
	}

	/**
	 * Set values are merged before where values, matching the order in which their '?' marks
	 * appear in toUpdateString. Each call builds a new Parameter.
	 */
	public Parameter getParameter() {
		final Parameter params = Parameter.create();
		params.merge(this.update.getParameter());
		params.merge(this.where.getParameter());
		return params;
	}
	
	
}
