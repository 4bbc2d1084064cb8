package com.ixvera.framework.dao.hql;

import com.ixvera.framework.utils.Assert;

import java.io.Serializable;

/**
 * 查询的select子句
 */
class Select implements Serializable	{
	/**
	 * The first item gets no comma and later ones do, so select("a") then count("b") gives "a,
	 * count(b)" and select("a") then select("b") gives "a,b".
	 */
	private static final long serialVersionUID = 3314141817161673215L;
	
	/**
	 * 字符串缓存
	 */
	private StringBuffer sb = new StringBuffer();
	
	/**
	 * 是否已经有select项，如果已经有，再添加时需要先加逗号
	 */
	private boolean selected = false;
	
	/**
	 * 是否去重复
	 */
	private boolean distinct = false;
	
	/**
	 * 设置查询去重复
	 */
	public void distinct()	{
		distinct = true;
	}
	
	/**
	 * 设置查询去重复
	 * @param distinct 是否去重复
	 */
	public void distinct(boolean distinct)	{
		this.distinct = distinct;
	}
	
	/**
	 * count统计
	 * @param name name
	 * @return this
	 */
	public Select count(String name)	{
		selectComma();
		sb.append(" count(").append(name).append(")");
		return this;
	}
	
	/**
	 * select后面的逗号
	 */
	private void selectComma()	{
		if(selected)
			sb.append(",");
		else
			selected = true;
	}
	
	/**
	 * 最大值
	 * @param name name
	 * @return this
	 */
	public Select max(String name)	{
		selectComma();
		sb.append(" max(").append(name).append(")");
		return this;
	}
	
	/**
	 * 最小值
	 * @param name name
	 * @return this
	 */
	public Select min(String name)	{
		selectComma();
		sb.append(" min(").append(name).append(")");
		return this;
	}
	
	/**
	 * 平均值
	 * @param name
	 * @return this
	 */
	public Select avg(String name)	{
		selectComma();
		sb.append(" avg(").append(name).append(")");
		return this;
	}
	
	/**
	 * 添加要查询的字段
	 * @param select 要查询的字段
	 * @return this
	 */
	public Select select(String select)	{
		Assert.notNull(select);
		selectComma();
		sb.append(select);
		return this;
	}
	
	/**
	 * 获取hql的<code>select</code>子句，没有select内容时返回空字符串
	 * @return 所有select子句字符串
	 */
	public String toHQLString()	{
		//如果没有select字符串
		if(sb.length() == 0)	{
			 return "";
		}
		// Aggregates carry their own leading space, so a single count("x") gives "select
		// count(x)". With no items at all the result is "", even when distinct is set.
		final StringBuffer buffer = new StringBuffer("select ");
		if(distinct)	{
			buffer.append("distinct ");
		}
		return buffer.append(sb.toString()).toString();
	}
	
	/**
	 * 统计查询语句
	 * @param alias 别名，可以为null
	 * @return 统计id数量的select子句
	 */
	public String toCountHQLString(String alias)	{
		// Ignores the collected items and the distinct flag. Alias "u" gives "select count(u.id)"
		// and null gives "select count(id)".
		return new StringBuilder().append("select ").append("count(").append(alias != null ? alias + "." : "").append("id").append(")").toString();
	}
	
	/**
	 * 重置Select
	 */
	public void reset()	{
		// Also clears the distinct flag, so a reused Select starts without distinct.
		sb.delete(0, sb.length());
		selected = false;
		distinct = false;
	}

	public void distinct(String alias) {
		Assert.notNull(alias);
		sb.insert(0, selected ? alias + "," : alias);
		selected = true;
		distinct = true;
	}
}
