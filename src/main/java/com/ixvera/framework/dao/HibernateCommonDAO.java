/*
 * Gives the rest of the program one transactional place to load, count, query, write and delete
 * entities, handing each call to the query, update, count and delete actions inherited from
 * CurdAction. Instance methods carry the suffix "Method", and each static method of the base name
 * reaches the instance registered in HibernateCommonDAOHolder, so that holder must be initialised
 * before any static call. save, saveOrUpdate and update build one event, call the primary listener
 * and then each customer listener before the write, do the write, and then call them again in the
 * same order. Every listener field may be null and is then skipped.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.event.SaveEvent;
import com.ixvera.framework.dao.event.SaveEventListener;
import com.ixvera.framework.dao.event.SaveOrUpdateEvent;
import com.ixvera.framework.dao.event.SaveOrUpdateEventListener;
import com.ixvera.framework.dao.event.UpdateEvent;
import com.ixvera.framework.dao.event.UpdateEventListener;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.Entity;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.criterion.Criterion;
import org.springframework.transaction.annotation.Transactional;

/**
 * 一些通用操作的DAO类。如:save,delete,getById,update等方法
 */
@Transactional
public class HibernateCommonDAO extends CurdAction {
    /**
     * Primary save listener, called ahead of the customer list in both phases.
     */
    private SaveEventListener saveEventListener;

    /**
     * Extra save listeners, run in list order after the primary one; null and an empty list both
     * mean none.
     */
    private List<SaveEventListener> customerSaveEventListeners;

    /**
     * Primary update listener, also used only by updateMethod.
     */
    protected UpdateEventListener updateEventListener;

    protected List<UpdateEventListener> customerUpdateEventListeners;

    /**
     * Primary listener for saveOrUpdateMethod, which picks its save or update callbacks per call.
     */
    protected SaveOrUpdateEventListener saveOrUpdateEventListener;

    protected List<SaveOrUpdateEventListener> customerSaveOrUpdateEventListeners;

    public <T extends Entity<?>> T getByIdMethod(Class<T> entityClass, String id) {
        return getQueryAction().getEntity(entityClass, id);
    }

    public void saveMethod(Entity<?> entity) {
        // This same event instance goes to every before and after callback of this call.
        SaveEvent event = new SaveEvent();
        event.setEntity(entity);

        if (saveEventListener != null) {
            saveEventListener.onBefore(event);
        }

        if (customerSaveEventListeners != null) {
            for (SaveEventListener listener : customerSaveEventListeners) {
                listener.onBefore(event);
            }
        }

        // A listener that throws in the before phase stops the call here, so no save and no after
        // callbacks happen.
        getUpdateAction().save(entity);

        if (saveEventListener != null) {
            saveEventListener.onSaved(event);
        }

        if (customerSaveEventListeners != null) {
            for (SaveEventListener listener : customerSaveEventListeners) {
                listener.onSaved(event);
            }
        }
    }

    public void saveOrUpdateMethod(Entity<?> entity) {
        // Taken before the write because saveOrUpdate can give a new entity an id. For example, a
        // null id routes the call to onBeforeSave and onSaved, even if the entity has an id by the
        // time onSaved runs.
        boolean isUpdate = entity.getId() != null;
        SaveOrUpdateEvent event = new SaveOrUpdateEvent();
        event.setEntity(entity);

        if (saveOrUpdateEventListener != null) {
            if (isUpdate) {
                saveOrUpdateEventListener.onBeforeUpdate(event);
            } else {
                saveOrUpdateEventListener.onBeforeSave(event);
            }
        }

        if (customerSaveOrUpdateEventListeners != null) {
            for (SaveOrUpdateEventListener listener : customerSaveOrUpdateEventListeners) {
                if (isUpdate) {
                    listener.onBeforeUpdate(event);
                } else {
                    listener.onBeforeSave(event);
                }
            }
        }

        // The after phase below reuses isUpdate from before the write, so before and after
        // callbacks always match.
        getUpdateAction().saveOrUpdate(entity);

        if (saveOrUpdateEventListener != null) {
            if (isUpdate) {
                saveOrUpdateEventListener.onUpdated(event);
            } else {
                saveOrUpdateEventListener.onSaved(event);
            }
        }

        if (customerSaveOrUpdateEventListeners != null) {
            for (SaveOrUpdateEventListener listener : customerSaveOrUpdateEventListeners) {
                if (isUpdate) {
                    listener.onUpdated(event);
                } else {
                    listener.onSaved(event);
                }
            }
        }
    }

    public void updateMethod(Entity<?> entity) {
        // Checked before the event is built, so listeners never see an update without an id.
        if (entity.getId() == null) {
            throw new DAOException("更新实体ID不能为空");
        }

        UpdateEvent event = new UpdateEvent();
        event.setEntity(entity);

        if (updateEventListener != null) {
            updateEventListener.onBefore(event);
        }

        if (customerUpdateEventListeners != null) {
            for (UpdateEventListener listener : customerUpdateEventListeners) {
                listener.onBefore(event);
            }
        }

        getUpdateAction().update(entity);

        if (updateEventListener != null) {
            updateEventListener.onUpdated(event);
        }

        if (customerUpdateEventListeners != null) {
            for (UpdateEventListener listener : customerUpdateEventListeners) {
                listener.onUpdated(event);
            }
        }
    }

    public Entity<?> mergeMethod(Entity<?> entity) {
        // Only the cast to Entity happens here; merging is left to the update action.
        return (Entity<?>) getUpdateAction().merge(entity);
    }

    @Transactional(readOnly = true)
    public <M> List<M> getByIdsMethod(Class<? extends Entity<?>> entityClass, String ids) {
        return getQueryAction().getByIds(entityClass, ids);
    }

    @Transactional(readOnly = true)
    public <M extends Entity<?>> M loadEntityMethod(Class<M> entityClass, String id) {
        return getQueryAction().loadEntity(entityClass, id);
    }

    @Transactional(readOnly = true)
    public int executeCountMethod(String countHQL) {
        // Passes (Object[]) null to the static varargs executeCount, which wraps it with
        // Parameter.create and returns through the registered instance to
        // executeCountMethod(String, Parameter).
        return executeCount(countHQL, (Object[]) null);
    }

    @Transactional(readOnly = true)
    public int executeCountMethod(String countHQL, Object... params) {
        // The static executeCount(String, Parameter) it calls runs countHQL on the holder's
        // registered instance, not necessarily on this object.
        Parameter parameter = Parameter.create(params);
        return executeCount(countHQL, parameter);
    }

    @Transactional(readOnly = true)
    public int executeCountMethod(String countHQL, Parameter parameter) {
        return countAction.executeCount(countHQL, parameter);
    }

    @Transactional(readOnly = true)
    public int countMethod(Class<? extends Entity<?>> entityClass) {
        return countAction.count(entityClass);
    }

    @Transactional(readOnly = true)
    public int countMethod(Class<? extends Entity<?>> entityClass, Criterion criterion) {
        return countAction.count(entityClass, criterion);
    }

    @Transactional(readOnly = true)
    public int countMethod(Class<? extends Entity<?>> entityClass, String propertyName, String propertyValue) {
        return countAction.count(entityClass, propertyName, propertyValue);
    }

    @Transactional(readOnly = true)
    public <M> List<M> executeQueryMethod(String queryHQL) {
        // A null Parameter picks the static executeQuery(String, Parameter) and skips
        // Parameter.create, unlike the count path.
        return executeQuery(queryHQL, (Parameter) null);
    }

    @Transactional(readOnly = true)
    public <M> List<M> executeQueryMethod(String queryHQL, Object... params) {
        // Routed through the static executeQuery, so the query runs on the holder's registered
        // instance.
        Parameter parameter = Parameter.create(params);
        return executeQuery(queryHQL, parameter);
    }

    @Transactional(readOnly = true)
    public <M> List<M> executeQueryMethod(String queryHQL, Parameter parameter) {
        return getQueryAction().executeQuery(queryHQL, parameter);
    }

    public int executeUpdateMethod(String updateHQL) {
        // The cast makes the Parameter overload of executeUpdate the one chosen.
        return updateAction.executeUpdate(updateHQL, (Parameter) null);
    }

    public int executeUpdateMethod(String updateHQL, Object... params) {
        // Raw params go straight to the update action; unlike count and query, they are not
        // wrapped by Parameter.create here.
        return updateAction.executeUpdate(updateHQL, params);
    }

    public int executeUpdateMethod(String updateHQL, Parameter parameter) {
        return updateAction.executeUpdate(updateHQL, parameter);
    }

    @Transactional(readOnly = true)
    public QueryResult findByQueryMethod(Query query) {
        // A Query goes to findByQuery, while an HQuery goes to findByHQLQuery in the overload
        // below.
        return queryAction.findByQuery(query);
    }

    @Transactional(readOnly = true)
    public QueryResult findByQueryMethod(HQuery hQuery) {
        return queryAction.findByHQLQuery(hQuery);
    }

    public void deleteMethod(Entity<?> entity) {
        getDeleteAction().delete(entity);
    }

    public void deleteMethod(Class<? extends Entity<?>> entityClass, String id) {
        getDeleteAction().delete(entityClass, id);
    }

    @Transactional(readOnly = true)
    public org.hibernate.Query createFilterMethod(Object object, String filter) {
        // Hibernate's createFilter applies the filter text to the persistent collection passed as
        // object.
        return getSession().createFilter(object, filter);
    }

    public SQLQuery createSQLQueryMethod(String queryString) {
        // Only builds the native SQL query on the current session; the caller sets parameters and
        // runs it.
        return getSession().createSQLQuery(queryString);
    }

    /**
     * Static facade starts here, and each method forwards to the matching instance method on the
     * registered DAO.
     */
    public static void save(Entity<?> entity) {
        getInstance().saveMethod(entity);
    }

    public static void saveOrUpdate(Entity<?> entity) {
        getInstance().saveOrUpdateMethod(entity);
    }

    public static void update(Entity<?> entity) {
        getInstance().updateMethod(entity);
    }

    public static <T> T merge(Entity<?> entity) {
        // Unchecked cast to the caller's T, so a wrong T fails only where the result is assigned.
        return (T) getInstance().mergeMethod(entity);
    }

    @Transactional(readOnly = true)
    public static <M> List<M> getByIds(Class<? extends Entity<?>> entityClass, String ids) {
        return getInstance().getByIdsMethod(entityClass, ids);
    }

    @Transactional(readOnly = true)
    public static <T extends Entity<?>> T getById(Class<T> entityClass, String id) {
        return getInstance().getByIdMethod(entityClass, id);
    }

    @Transactional(readOnly = true)
    public static <M extends Entity<?>> M loadEntity(Class<M> entityClass, String id) {
        return getInstance().loadEntityMethod(entityClass, id);
    }

    @Transactional(readOnly = true)
    public static int executeCount(String countHQL) {
        // Calls executeCountMethod(String, Object...) with null params, which wraps them and ends
        // in countAction.executeCount.
        return getInstance().executeCountMethod(countHQL, (Object[]) null);
    }

    @Transactional(readOnly = true)
    public static int executeCount(String countHQL, Object... params) {
        // The resulting Parameter picks the non-varargs executeCountMethod overload.
        Parameter parameter = Parameter.create(params);
        return getInstance().executeCountMethod(countHQL, parameter);
    }

    @Transactional(readOnly = true)
    public static int executeCount(String countHQL, Parameter parameter) {
        return getInstance().executeCountMethod(countHQL, parameter);
    }

    @Transactional(readOnly = true)
    public static int count(Class<? extends Entity<?>> entityClass) {
        return getInstance().countMethod(entityClass);
    }

    @Transactional(readOnly = true)
    public static int count(Class<? extends Entity<?>> entityClass, Criterion criterion) {
        return getInstance().countMethod(entityClass, criterion);
    }

    @Transactional(readOnly = true)
    public static int count(Class<? extends Entity<?>> entityClass, String propertyName, String propertyValue) {
        return getInstance().countMethod(entityClass, propertyName, propertyValue);
    }

    @Transactional(readOnly = true)
    public static <M> List<M> executeQuery(String queryHQL) {
        return getInstance().executeQueryMethod(queryHQL, (Parameter) null);
    }

    @Transactional(readOnly = true)
    public static <M> List<M> executeQuery(String queryHQL, Object... params) {
        // Goes through executeQueryMethod(String, Object...), which wraps params with
        // Parameter.create before the query runs.
        return getInstance().executeQueryMethod(queryHQL, params);
    }

    @Transactional(readOnly = true)
    public static <M> List<M> executeQuery(String queryHQL, Parameter parameter) {
        return getInstance().executeQueryMethod(queryHQL, parameter);
    }

    public static int executeUpdate(String updateHQL) {
        return getInstance().executeUpdateMethod(updateHQL, (Parameter) null);
    }

    public static int executeUpdate(String updateHQL, Object... params) {
        return getInstance().executeUpdateMethod(updateHQL, params);
    }

    public static int executeUpdate(String updateHQL, Parameter parameter) {
        return getInstance().executeUpdateMethod(updateHQL, parameter);
    }

    @Transactional(readOnly = true)
    public static QueryResult findByQuery(Query query) {
        return getInstance().findByQueryMethod(query);
    }

    @Transactional(readOnly = true)
    public static QueryResult findByQuery(HQuery hQuery) {
        return getInstance().findByQueryMethod(hQuery);
    }


    public static void flushSession() {
        // Flushes the registered instance's session, sending pending changes to the database
        // before the transaction ends.
        getInstance().flush();
    }

    public static void delete(Entity<?> entity) {
        getInstance().deleteMethod(entity);
    }

    public static void delete(Class<? extends Entity<?>> entityClass, String id) {
        getInstance().deleteMethod(entityClass, id);
    }

    @Transactional(readOnly = true)
    public static org.hibernate.Query createFilter(final Object object, final String filter) {
        return getInstance().createFilterMethod(object, filter);
    }

    @Transactional(readOnly = true)
    public static SQLQuery createSQLQuery(String queryString) {
        return getInstance().createSQLQueryMethod(queryString);
    }

    /**
     * 使用SQLUpdate事务.
     *
     * @return SQLQuery
     */
    @Transactional
    public static SQLQuery createSQLUpdate(String queryString) {
        // Builds the same SQLQuery as createSQLQuery; the two differ only in their @Transactional
        // annotation.
        return getInstance().createSQLQueryMethod(queryString);
    }

    private static HibernateCommonDAO getInstance() {
        // Throws DAOException from the holder until its afterPropertiesSet has stored a DAO.
        return HibernateCommonDAOHolder.getHibernateCommonDAO();
    }

    public SaveEventListener getSaveEventListener() {
        return saveEventListener;
    }

    public void setSaveEventListener(SaveEventListener saveEventListener) {
        this.saveEventListener = saveEventListener;
    }

    public List<SaveEventListener> getCustomerSaveEventListeners() {
        return customerSaveEventListeners;
    }

    /**
     * The list is stored as given, not copied, so later changes to it affect later saves.
     */
    public void setCustomerSaveEventListeners(List<SaveEventListener> customerSaveEventListeners) {
        this.customerSaveEventListeners = customerSaveEventListeners;
    }

    public UpdateEventListener getUpdateEventListener() {
        return updateEventListener;
    }

    public void setUpdateEventListener(UpdateEventListener updateEventListener) {
        this.updateEventListener = updateEventListener;
    }

    public List<UpdateEventListener> getCustomerUpdateEventListeners() {
        return customerUpdateEventListeners;
    }

    public void setCustomerUpdateEventListeners(List<UpdateEventListener> customerUpdateEventListeners) {
        // Stored as given, like the other listener lists, so later changes to it reach
        // updateMethod.
        this.customerUpdateEventListeners = customerUpdateEventListeners;
    }

    public SaveOrUpdateEventListener getSaveOrUpdateEventListener() {
        return saveOrUpdateEventListener;
    }

    public void setSaveOrUpdateEventListener(SaveOrUpdateEventListener saveOrUpdateEventListener) {
        this.saveOrUpdateEventListener = saveOrUpdateEventListener;
    }

    public List<SaveOrUpdateEventListener> getCustomerSaveOrUpdateEventListeners() {
        return customerSaveOrUpdateEventListeners;
    }

    public void setCustomerSaveOrUpdateEventListeners(List<SaveOrUpdateEventListener> customerSaveOrUpdateEventListeners) {
        // Stored as given and read on every saveOrUpdateMethod call.
        this.customerSaveOrUpdateEventListeners = customerSaveOrUpdateEventListeners;
    }


}
