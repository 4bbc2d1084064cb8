/*
 * Holds the DAO shared by the tree action subclasses; it is set by setter, and all their queries
 * and updates go through it.
 */
package com.ixvera.framework.commons.tree;

import com.ixvera.framework.dao.HibernateCommonDAO;

/**
 * TreeModel 操作类的基类
 * 
 * 为TreeModel实现顶层的抽象
 */
public abstract class TreeModelActionBase {
	protected HibernateCommonDAO hibernateCommonDAO;

	public HibernateCommonDAO getHibernateCommonDAO() {
		return hibernateCommonDAO;
	}

	public void setHibernateCommonDAO(HibernateCommonDAO hibernateCommonDAO) {
		this.hibernateCommonDAO = hibernateCommonDAO;
	}

}
