/*
 * Base for DAOs configured by Spring. Once a SessionFactory is injected, afterPropertiesSet builds
 * one query, update, delete and count action, all on that same factory, and exposes them through
 * getters. Until then those fields and getters are null. getSession and flush work on the
 * factory's current session directly.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.utils.Assert;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 持久化操作基类<br/>
 * <p>super.getQueryAction()<br/>
 * super.getUpdateAction()<br/>
 * super.getDeleteAction()<br/>
 * super.getCountAction()<br/>
 */
public abstract class CurdAction implements InitializingBean {
    private SessionFactory sessionFactory;

    protected QueryAction queryAction;
    protected UpdateAction updateAction;
    protected DeleteAction deleteAction;
    protected CountAction countAction;


    protected void flush() {
        // Pushes the current session's pending changes to the database now instead of at commit.
        getSession().flush();
    }

    public CountAction getCountAction() {
        return countAction;
    }

    public DeleteAction getDeleteAction() {
        return deleteAction;
    }

    public QueryAction getQueryAction() {
        return queryAction;
    }

    public Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public UpdateAction getUpdateAction() {
        return updateAction;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public void afterPropertiesSet() throws Exception {
        // Fails before any action is built when no factory was injected.
        Assert.notNull(getSessionFactory());

        this.queryAction = new QueryAction(getSessionFactory());
        this.updateAction = new UpdateAction(getSessionFactory());
        this.deleteAction = new DeleteAction(getSessionFactory());
        this.countAction = new CountAction(getSessionFactory());

        // Gives the query action the same CountAction instance held by this object.
        queryAction.setCountAction(countAction);
    }
}
