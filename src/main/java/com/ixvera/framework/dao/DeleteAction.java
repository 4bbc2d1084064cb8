/*
 * Deletes entities through the current Hibernate session, given an instance, a class and id, a
 * list, or an array of ids. Instance deletes report 1 or 0 so that the list overload can report a
 * size. deleteByIds picks a bulk HQL delete only for String[] arrays and otherwise deletes ids one
 * by one.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.domain.Entity;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;

/**
 * 删除操作
 */
@SuppressWarnings("deprecation") public class DeleteAction extends AbstractAction {

    public DeleteAction() {

    }

    public DeleteAction(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    public int delete(Entity<?> entity) {
        if (entity != null) {
            getSession().delete(entity);
            // Returns 1 for a deleted instance and 0 for null.
            return 1;
        }
        return 0;
    }

    public void delete(Class<? extends Entity<?>> entityClass, String id) {
        // get returns null for an unknown id, so a missing row is a silent no-op.
        Entity<?> entity = (Entity<?>) getSession().get(entityClass, id);
        if (entity != null) {
            delete(entity);
        }
    }

    public int delete(List<? extends Entity<?>> entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            for (Entity<?> entity : entityList) {
                delete(entity);
            }
            // Returns the list size, not a sum of per-element results.
            return entityList.size();
        }

        return 0;
    }

    /**
     * 删除批量多主键<br/>
     * 字符串主键用一条HQL删除,其它主键逐个加载后删除
     *
     * @param entityName
     * @param ids
     * @return
     */
    public int deleteByIds(String entityName, Serializable[] ids) {
        if (ids == null || ids.length == 0) return 0;

        // Checks the array's runtime type: a Serializable[] that holds strings still takes the
        // per-id path.
        if (ids instanceof String[]) {
            StringBuffer sb = new StringBuffer();
            sb.append("delete ").append(entityName);
            sb.append(" where ").append(FIELD_ID_NAME).append(" in(");
            for (int i = 0; i < ids.length; i++) {
                sb.append("?,");
            }
            // Drops the trailing comma, so three ids give "delete E where id in(?,?,?)".
            sb.deleteCharAt(sb.length() - 1);
            sb.append(")");
            Query hbmQuery = getSession().createQuery(sb.toString());

            for (int i = 0; i < ids.length; i++) {
                hbmQuery.setParameter(i, ids[i]);
            }
            // A bulk HQL delete runs in the database, bypassing the session cache, and returns the
            // affected row count.
            return hbmQuery.executeUpdate();
        }
        int n = 0;
        for (Serializable id : ids) {
            // load returns a proxy; an id with no row surfaces as ObjectNotFoundException when the
            // delete touches it. n counts each id tried.
            this.delete((Entity<?>) getSession().load(entityName, id));
            n++;
        }
        return n;
    }


}
