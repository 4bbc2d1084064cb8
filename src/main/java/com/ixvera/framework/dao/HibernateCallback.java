package com.ixvera.framework.dao;

import org.hibernate.Session;

/**
 * The result comes back as Object, so callers cast it themselves.
 */
public interface HibernateCallback {
    /**
     * 接口调用实现方法
     *
     * @param session 同一事务的hibernate session
     * @return
     */
    public Object execute(Session session);
}
