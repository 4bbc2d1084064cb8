/*
 * Builds the update and set part of an HQL update statement. It holds one target, then a
 * comma-separated set list whose '?' values are kept in setParameter in the order they were added.
 */
package com.ixvera.framework.dao.hql;

import com.ixvera.framework.dao.DAOException;
import com.ixvera.framework.dao.Parameter;

import java.io.Serializable;

class Update implements Serializable	{
	
	private StringBuffer update = new StringBuffer();
	
	private StringBuffer set = new StringBuffer();
	
	private Parameter setParameter = new Parameter();
	
	private boolean updated = false;
	
	private boolean seted = false;
	
	/**
	 * 设置要更新的实体，只能设置一次
	 * @param name
	 */
	public void update(String name)	{
		// Only one target is allowed. A second call before resetUpdate throws DAOException.
		if(!updated)	{
			update.append("update ");
			update.append(name);
			updated = true;
		} else	{
			throw new DAOException("只支持单实体更新");
		}
	}
	
	/**
	 * 更新单个实体可以使用别名
	 * @param name
	 * @param alias
	 */
	public void update(String name, String alias)	{
		if(!updated)	{
			update.append("update ");
			update.append(name);
			if(alias != null)	{
				update.append(" ").append(alias);
			}
			updated = true;
		} else	{
			throw new DAOException("只支持更新单实体");
		}
	}
	
	/**
	 * Clears only the target. The set list and its values stay until resetSet.
	 */
	public void resetUpdate()	{
		updated = false;
		update.delete(0, update.length());
	}
	
	public void set(String script)	{
		if(startSet())	{
			set.append(",");
		}
		set.append(" ").append(script);
	}
	
	public void set(String name, Object value)	{
		if(startSet())	{
			set.append(",");
		}
		set.append(" ").append(name).append("=?");
		setParameter.addParams(value);
	}
	
	/**
	 * The first call writes ' set' and returns false, so no comma goes before the first item;
	 * later calls return true. Example: set("a", 1) then set("b = b + 1") gives ' set a=?, b = b +
	 * 1'.
	 */
	private boolean startSet()	{
		if(!seted)	{
			set.append(" set");
			seted = true;
			return false;
		}
		return true;
	}
	
	/**
	 * Clears the bound values along with the text, so the count of '?' marks and the count of
	 * values stay equal.
	 */
	public void resetSet()	{
		seted = false;
		set.delete(0, set.length());
		setParameter.reset();
	}
	
	public String toHQLString()	{
		return update.toString() + set.toString();
	}
	
	public Parameter getParameter()	{
		return this.setParameter;
	}

}
