/*
 * A thin service facade over an injected HibernateDAO. Each data method forwards its arguments to
 * the DAO method of the same name and returns its result unchanged, adding no logic, transactions
 * or error handling of its own. The execute method, with the nested Callback interface, gives
 * callers direct access to the DAO for work the forwarding methods don't cover. setHibernateDAO
 * must run before any other call.
 */
package com.ixvera.framework.service;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.HibernateDAO;
import com.ixvera.framework.dao.Parameter;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.Entity;

import java.util.List;

import org.hibernate.SQLQuery;

/**
 * hibernate 基础service
 */
public class HibernateService {
    /**
     * The only collaborator; it is null until setHibernateDAO is called, so any forwarded call
     * made before then fails.
     */
    private HibernateDAO hibernateDAO;

    /**
     * Runs the callback with this service's DAO and returns its result; checked exceptions from
     * the callback pass straight through to the caller.
     */
    public <T> T execute(Callback<T> callback) throws Exception {
        return callback.execute(hibernateDAO);
    }

    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    public static interface Callback<T> {

        T execute(HibernateDAO hibernateDAO) throws Exception;
    }

    public HibernateDAO getHibernateDAO() {
        return hibernateDAO;
    }

    public void setHibernateDAO(HibernateDAO hibernateDAO) {
        this.hibernateDAO = hibernateDAO;
    }

    public <T extends Entity<?>> T getById(Class<T> entityClass, String id) {
        return hibernateDAO.getById(entityClass, id);
    }

    public void save(Entity<?> entity) {
        hibernateDAO.save(entity);
    }

    public void saveOrUpdate(Entity<?> entity) {
        hibernateDAO.saveOrUpdate(entity);
    }

    public void update(Entity<?> entity){
        hibernateDAO.update(entity);
    }

    public Entity<?> merge(Entity<?> entity) {
       return hibernateDAO.merge(entity);
    }

    public <M> List<M> getByIds(Class<? extends Entity<?>> entityClass, String ids){
        return hibernateDAO.getByIds(entityClass, ids);
    }

    public int executeCount(String countHQL) {
        return hibernateDAO.executeCount(countHQL);
    }

    /**
     * The varargs overloads pass positional values, and the Parameter overloads pass a Parameter
     * object instead; how either is bound is up to the DAO.
     */
    public int executeCount(String countHQL, Object ... params) {
        return hibernateDAO.executeCount(countHQL, params);
    }

    public int executeCount(String countHQL, Parameter parameter) {
        return hibernateDAO.executeCount(countHQL, parameter);
    }

    public <M> List<M> executeQuery(String queryHQL) {
        return hibernateDAO.executeQuery(queryHQL);
    }

    public <M> List<M> executeQuery(String queryHQL, Object ... params) {
        return hibernateDAO.executeQuery(queryHQL, params);
    }

    public <M> List<M> executeQuery(String queryHQL, Parameter parameter) {
        return hibernateDAO.executeQuery(queryHQL, parameter);
    }

    public int executeUpdate(String updateHQL) {
        return hibernateDAO.executeUpdate(updateHQL);
    }

    public int executeUpdate(String updateHQL, Object ... params) {
        return hibernateDAO.executeUpdate(updateHQL, params);
    }

    public int executeUpdate(String updateHQL, Parameter parameter) {
        return hibernateDAO.executeUpdate(updateHQL, parameter);
    }

	/**
	 * The two overloads are chosen at compile time by argument type, a generic Query or an
	 * HQL-specific HQuery; both return the DAO's QueryResult.
	 */
	public QueryResult findByQuery(Query query) {
		return hibernateDAO.findByQuery(query);
	}
	
	public QueryResult findByQuery(HQuery hQuery) {
		return hibernateDAO.findByQuery(hQuery);
	}
	
    public void delete(Entity<?> entity){
        hibernateDAO.delete(entity);
    }
    
    public void delete(Class<? extends Entity<?>> entityClass, String id){
        hibernateDAO.delete(entityClass, id);
    }
    
    /**
     * Returns the Hibernate Query, built by the DAO, for filtering the given collection with
     * queryStr.
     */
    public org.hibernate.Query createFilter(final Object collection, final String queryStr) {
    	return hibernateDAO.createFilter(collection, queryStr);
    }

    /**
	 * 创建SQLQuery对象
	 * @param queryString sql语句
	 * @return SQLQuery对象
	 */
	public SQLQuery createSQLQuery(String queryString) {
		return hibernateDAO.createSQLQuery(queryString);
	}
	
    /**
     * 手工刷新hibernate缓存
     */
	public void flushSession(){
		hibernateDAO.flushSession();
	}
	
	/**
	 * 创建SQLUpdate对象
	 * @param queryString sql语句
	 * @return SQLQuery对象
	 */
	public SQLQuery createSQLUpdate(String queryString) {
		return hibernateDAO.createSQLUpdate(queryString);
	}
	
}
