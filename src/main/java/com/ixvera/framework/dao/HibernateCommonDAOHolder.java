/*
 * Makes one HibernateCommonDAO reachable from static code: the container injects it through the
 * setter, afterPropertiesSet checks it and copies it into a shared static field, and
 * getHibernateCommonDAO reads that field or throws if it was never set.
 */
package com.ixvera.framework.dao;

import org.springframework.beans.factory.InitializingBean;

public class HibernateCommonDAOHolder implements InitializingBean {
    private HibernateCommonDAO hibernateCommonDAO;

    public void setHibernateCommonDAO(HibernateCommonDAO hibernateCommonDAO) {
        this.hibernateCommonDAO = hibernateCommonDAO;
    }

    public static HibernateCommonDAO getHibernateCommonDAO() {
        if (HIBERNATE_COMMON_DAO_BEAN == null) {
            throw new DAOException("请把当前公共DAO设置在容器上下文中");
        }
        return HIBERNATE_COMMON_DAO_BEAN;
    }

    public void afterPropertiesSet() throws Exception {
        if (hibernateCommonDAO == null) {
            throw new DAOException("请把hibernateCommonDAO设置在容器上下文中");
        }

        // Overwrites any earlier value, so the last holder initialised wins.
        HIBERNATE_COMMON_DAO_BEAN = hibernateCommonDAO;
    }

    private static HibernateCommonDAO HIBERNATE_COMMON_DAO_BEAN = null;
}
