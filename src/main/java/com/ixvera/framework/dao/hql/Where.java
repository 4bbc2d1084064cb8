package com.ixvera.framework.dao.hql;

import com.ixvera.framework.dao.Parameter;

import java.io.Serializable;

/**
 * Helper class of hql(HibernateQueryLanguage)语句的where子句
 */
class Where	implements Serializable	{
	
	/**
	 * Builds the " where ..." text and its parameters side by side. Each "?" appended must match
	 * the next value added to parameter, in the same order.
	 */
	private static final long serialVersionUID = -5669868677897146135L;

	/**
	 * 字符串缓存
	 */
	private StringBuffer sb = new StringBuffer();
	
	private boolean whered = false;
	
	/**
	 * 参数值
	 */
	private	Parameter	parameter = new Parameter();

	/**
	 * 添加and关系
	 * @return this
	 */
	public Where and()	{
		// The first condition gets only " where " and later ones get " and ". So eq("a", 1) then
		// eq("b", 2) gives " where a = ? and b = ?" and binds 1, then 2.
		if(startWhere())	{
			sb.append(" and ");
		}
		return this;
	}

	/**
	 * 使用and添加自由的hql语句
	 * @param hql 会自动添加括号
	 * @return this
	 */
	public Where and(String hql)	{
		and();
		sb.append("(").append(hql).append(")");
		return this;
	}
	
	/**
	 * 使用and添加自由的hql语句并加入参数
	 * @param hql 会自动添加括号
	 * @param params 参数
	 * @return this
	 */
	public Where and(String hql,	Object...	params)	{
		and();
		sb.append("(").append(hql).append(")");
		parameter.addParams(params);
		return this;
	}
	
	/**
	 * between
	 * @param name
	 * @param start
	 * @param end
	 * @return this
	 */
	public	Where	between(String name,	Object	start, Object	end)	{
		and();
		sb.append(name).append(" between").append(" ?").append(" and").append(" ?");
		parameter.addParams(start, end);
		return this;
	}
	
	/**
	 * 添加in子句，每个值对应一个"?"占位符
	 * @param name
	 * @param value
	 */
	private	void	doIn(String name,	Object	...	value)	{
		// An empty array gives "1 = 0", which holds for no row (and "not 1 = 0" for every row).
		if(value.length == 0)	{
			sb.append("1 = 0");
			return;
		}
		sb.append(name);
		sb.append(" in");
		sb.append("(");
		// One "?" per value with ", " between. Three values give "name in(?, ?, ?)" and bind three
		// parameters.
		for(int i = 0,len = value.length;i < len;)	{
			sb.append("?");
			if(++i == len)	{
				break;
			}
			sb.append(", ");
		}
		sb.append(")");
		parameter.addParams(value);
	}

	public Where eq(String name, Object value)	{
		and();
		sb.append(name).append(" = ").append("?");
		parameter.addParams(value);
		return this;
	}
	
	/**
	 * 大于等于
	 * @param name
	 * @param value
	 * @return this
	 */
	public Where ge(String name,	Object value)	{
		and();
		sb.append(name).append(" >= ").append("?");
		parameter.addParams(value);
		return this;
	}
	
	/**
	 * getParameter
	 * @return parameter
	 */
	public Parameter	getParameter()	{
		return parameter;
	}
	
	/**
	 * 大于
	 * @param name
	 * @param value
	 * @return this
	 */
	public Where gt(String name,	Object value)	{
		and();
		sb.append(name).append(" > ").append("?");
		parameter.addParams(value);
		return this;
	}
	
	/**
	 * 包含，value为null时不添加条件
	 * @param name
	 * @param value
	 */
	public void in(String name,	Object	...	value)	{
		// A null array adds neither text nor parameters.
		if(value != null)	{
			and().doIn(name, value);
		} 
	}
	
	/**
	 * 小于等于
	 * @param name
	 * @param value
	 * @return this
	 */
	public Where le(String name,	Object	value)	{
		and();
		sb.append(name).append(" <= ").append("?");
		parameter.addParams(value);
		return this;
	}
	
	/**
	 * like
	 * @param name
	 * @param value
	 * @return this
	 */
	public Where like(String name,	Object value)	{
		and();
		sb.append(name).append(" like ").append("?");
		parameter.addParams(value);
		return this;
	}

	/**
	 * 小于
	 * @param name
	 * @param value
	 * @return this
	 */
	public Where lt(String name, Object value)	{
		and();
		sb.append(name).append(" < ").append("?");
		parameter.addParams(value);
		return this;
	}
	
	/**
	 * 此方法只是添加not关键字，之后一定还需要有对应条件
	 * @return this
	 */
	public Where not()	{
		// Adds no connector and does not start the clause, so it goes after and() or or(). notIn,
		// for example, calls and().not().
		sb.append(" not ");
		return this;
	}
	
	/**
	 * 不等于
	 * @param name
	 * @param value
	 * @return this
	 */
	public Where notEq(String name, Object value)	{
		and();
		sb.append(name).append(" != ").append("?");
		parameter.addParams(value);
		return this;
	}
	
	/**
	 * 不包含，value为null时不添加条件
	 * @param name
	 * @param value
	 */
	public void notIn(String name,	Object...	value)	{
		if(value != null)	{
			and().not().doIn(name, value);
		}
	}
	
	/**
	 * or 关系
	 * @return this
	 */
	public Where or()	{
		// Like and(), the first call writes only " where ", so a leading or joins nothing.
		if(startWhere())	{
			sb.append(" or ");
		}
		return this;
	}
	
	/**
	 * 使用or添加自由的hql语句
	 * @param hql 会自动添加括号
	 * @return this
	 */
	public Where or(String hql)	{
		or();
		sb.append("(").append(hql).append(")");
		return this;
	}
	
	public Where or(String hql,	Object	params)	{
		or();
		sb.append("(").append(hql).append(")");
		parameter.addParams(params);
		return this;
	}
	
	/**
	 * 是否where已经存在
	 * @return true or false
	 */
	private boolean startWhere()	{
		if(!whered)	{
			sb.append(" where ");
			whered = true;
			return false;
		}
		return true;
	}
	
	/**
	 * 返回字符串形式的hql语句
	 * @return hql String
	 */
	public String toHQLString()	{
		return sb.toString();
	}
	
	/**
	 * 重置
	 */
	public void reset()	{
		// Text, parameters and the flag are cleared together, so the next condition starts a new
		// where clause.
		sb.delete(0, sb.length());
		parameter.reset();
		this.whered = false;
	}

}
