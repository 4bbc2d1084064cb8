/*
 * Instance-only counterpart of the common DAO: it hands the same lookups, counts, HQL queries,
 * updates and deletes to CurdAction's actions, plus deleteByIds, but has no event listeners and no
 * static access. Callers reach it as an injected object, and execute lets a callback run several
 * operations against this one instance.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.Entity;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SQLQuery;

/**
 * 该类定义了一系列框架中使用的hibernate服务
 */
public class HibernateDAO extends CurdAction {

    public <T extends Entity<?>> T getById(Class<T> entityClass, String id) {
        return getQueryAction().getEntity(entityClass, id);
    }

    public void save(Entity<?> entity) {
        getUpdateAction().save(entity);
    }

    public void saveOrUpdate(Entity<?> entity) {
        getUpdateAction().saveOrUpdate(entity);
    }

    public void update(Entity<?> entity) {
        getUpdateAction().update(entity);
    }

    public Entity<?> merge(Entity<?> entity) {
        return (Entity<?>) getUpdateAction().merge(entity);
    }

    public <M> List<M> getByIds(Class<? extends Entity<?>> entityClass, String ids) {
        return getQueryAction().getByIds(entityClass, ids);
    }

    public <M extends Entity<?>> M loadEntity(Class<M> entityClass, String id) {
        return getQueryAction().loadEntity(entityClass, id);
    }

    public int executeCount(String countHQL) {
        // The (Object[]) null cast picks the varargs overload, which wraps it with
        // Parameter.create before reaching countAction.
        return this.executeCount(countHQL, (Object[]) null);
    }

    public int executeCount(String countHQL, Object... params) {
        Parameter parameter = Parameter.create(params);
        // A Parameter argument matches the non-varargs overload first, so this never calls itself.
        return this.executeCount(countHQL, parameter);
    }

    public int executeCount(String countHQL, Parameter parameter) {
        return countAction.executeCount(countHQL, parameter);
    }

    public <M> List<M> executeQuery(String queryHQL) {
        // Passes a null Parameter directly and skips Parameter.create, unlike
        // executeCount(String).
        return this.executeQuery(queryHQL, (Parameter) null);
    }

    public <M> List<M> executeQuery(String queryHQL, Object... params) {
        Parameter parameter = Parameter.create(params);
        return this.executeQuery(queryHQL, parameter);
    }

    public <M> List<M> executeQuery(String queryHQL, Parameter parameter) {
        // The caller's element type is not checked. A wrong type fails only when an element is
        // read.
        return getQueryAction().executeQuery(queryHQL, parameter);
    }

    public int executeUpdate(String updateHQL) {
        return updateAction.executeUpdate(updateHQL, (Parameter) null);
    }

    public int executeUpdate(String updateHQL, Object... params) {
        // Raw params go to the update action without Parameter.create, unlike the count and query
        // overloads.
        return updateAction.executeUpdate(updateHQL, params);
    }

    public int executeUpdate(String updateHQL, Parameter parameter) {
        return updateAction.executeUpdate(updateHQL, parameter);
    }

    public QueryResult findByQuery(Query query) {
        return queryAction.findByQuery(query);
    }

    public QueryResult findByQuery(HQuery hQuery) {
        return queryAction.findByHQLQuery(hQuery);
    }

    public void delete(Entity<?> entity) {
        getDeleteAction().delete(entity);
    }

    public void delete(Class<? extends Entity<?>> entityClass, String id) {
        getDeleteAction().delete(entityClass, id);
    }

    public void deleteByIds(Class<? extends Entity<?>> entityClass, Serializable[] ids) {
        // The full entity name, as session.load needs it.
        getDeleteAction().deleteByIds(entityClass.getName(), ids);
    }

    public org.hibernate.Query createFilter(Object object, String filter) {
        return getSession().createFilter(object, filter);
    }

    public SQLQuery createSQLQuery(String queryString) {
        return getSession().createSQLQuery(queryString);
    }

    public void flushSession() {
        // Sends the session's pending changes to the database now instead of at transaction end.
        getSession().flush();
    }

    public SQLQuery createSQLUpdate(String queryString) {
        // Builds the same native query as createSQLQuery; the two differ only in name.
        return getSession().createSQLQuery(queryString);
    }

    /**
     * 用于回调的
     */
    public interface Callback {
        /**
         * Gets this DAO and returns any value, which execute hands back unchanged.
         */
        Object execute(HibernateDAO hibernateDAO);
    }

    public Object execute(HibernateDAO.Callback callback) {
        // A null callback is ignored, and the result is null.
        if (callback == null) {
            return null;
        }
        return callback.execute(this);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Only runs CurdAction's own initialisation and adds no checks.
        super.afterPropertiesSet();
    }
}
