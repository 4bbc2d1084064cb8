/*
 * Generic Hibernate DAO base for one entity type. It works out the entity class and entity name
 * during Spring initialization, then hands counting, querying, deleting and updating to the action
 * objects it inherits from CurdAction. Most calls pass the resolved entity class along. save,
 * update and saveOrUpdate wrap their persistence call in listener callbacks. Each one builds a
 * single event object, runs the default listener first and the custom listener list after it, then
 * repeats the same order after the write. afterPropertiesSet must run before any entity-typed
 * call, or entityClass and entityName are still null.
 */
package com.ixvera.framework.dao;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.commons.query.ReturnControl;
import com.ixvera.framework.dao.event.SaveEvent;
import com.ixvera.framework.dao.event.SaveEventListener;
import com.ixvera.framework.dao.event.SaveOrUpdateEvent;
import com.ixvera.framework.dao.event.SaveOrUpdateEventListener;
import com.ixvera.framework.dao.event.UpdateEvent;
import com.ixvera.framework.dao.event.UpdateEventListener;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.Entity;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.criterion.Criterion;
import org.springframework.beans.factory.InitializingBean;

/**
 * 实体操作类的基类
 */
public  class HibernateDAOImpl<M extends Entity<K>, K extends Serializable>
		extends CurdAction implements EntityDAO<M, K>, InitializingBean {

	/**
	 * Optional default save listener; when null its callbacks are skipped. It always runs before
	 * the entries of customerSaveEventListeners.
	 */
	protected SaveEventListener saveEventListener;
	/**
	 * Extra save listeners, run in list order after the default one. A null list means none.
	 */
	protected List<SaveEventListener> customerSaveEventListeners;
	protected UpdateEventListener updateEventListener;
	protected List<UpdateEventListener> customerUpdateEventListeners;
	protected SaveOrUpdateEventListener saveOrUpdateEventListener;
	protected List<SaveOrUpdateEventListener> customerSaveOrUpdateEventListeners;
	/**
	 * Stays null until setEntityClass is called or afterPropertiesSet resolves it. Every
	 * entity-typed delegate passes this value, so a call made before initialization passes null.
	 */
	protected Class<M> entityClass = null;
	/**
	 * Used as the HQL entity name by deleteByIds and getByIds. The class-based methods use
	 * entityClass instead.
	 */
	protected String entityName = null;

	/**
	 * Runs super first so the inherited setup is done before the entity type is resolved. A class
	 * already given through setEntityClass is kept, and the reflective lookup in doGetEntityClass
	 * is skipped.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (entityClass == null) {
			entityClass = doGetEntityClass();
		}
		// A name set through setEntityName before init is kept; otherwise it is the class name.
		if (entityName == null) {
			entityName = entityClass.getName();
		}
	}

	/**
	 * Passes no entity class, so it is not limited to this DAO's type.
	 */
	public boolean contains(M entity) {
		return queryAction.contains(entity);
	}

	@Override
	public int count() {
		// Each count overload adds entityClass as the target type. The String overload takes its
		// property value as a String, while findByProperty accepts any Object.
		return countAction.count(entityClass);
	}

	@Override
	public int count(Criterion criterion) {
		return countAction.count(entityClass, criterion);
	}

	@Override
	public int count(Map<String, Object> conditionMap) {
		return countAction.count(entityClass, conditionMap);
	}

	@Override
	public int count(String propertyName, String propertyValue) {
		return countAction.count(entityClass, propertyName, propertyValue);
	}

	@Override
	public int delete(List<M> entityList) {
		return deleteAction.delete(entityList);
	}

	@Override
	public int delete(M entity) {
		return deleteAction.delete(entity);
	}

	@Override
	public int deleteById(K id) {
		// K erases to Serializable, so this Serializable[] meets the erased K[] parameter at
		// runtime.
		return deleteByIds((K[]) new Serializable[] { id });
	}

	/**
	 * Deletes by entityName, not entityClass, so a name set through setEntityName decides which
	 * entity is targeted. Unlike save and update, no listener callbacks run for any delete.
	 */
	@Override
	public int deleteByIds(K[] ids) {
		return deleteAction.deleteByIds(entityName, ids);
	}

	/**
	 * Only works when the runtime class directly extends this class with concrete type arguments,
	 * e.g. UserDAO extends HibernateDAOImpl<User, Long> yields User. Otherwise the superclass is
	 * not a ParameterizedType and the cast throws. Also stores the result in entityClass.
	 */
	protected Class<M> doGetEntityClass() {
		return (entityClass = ((Class<M>) ((ParameterizedType) this.getClass().getGenericSuperclass())
				.getActualTypeArguments()[0]));
	}

	@Override
	public int executeCount(String countHQL) {
		// The executeCount, executeQuery and executeUpdate overloads pass the HQL through as
		// given. entityClass is not applied, so the string must name its own entity.
		return countAction.executeCount(countHQL);
	}

	@Override
	public int executeCount(String countHQL, Object... params) {
		return countAction.executeCount(countHQL, params);
	}

	@Override
	public int executeCount(String countHQL, Parameter parameter) {
		return countAction.executeCount(countHQL, parameter);
	}

	@Override
	public <T> List<T> executeQuery(String queryHQL) {
		// T is taken from the caller's assignment and is not checked against the query's actual
		// row type.
		return queryAction.executeQuery(queryHQL);
	}

	@Override
	public <T> List<T> executeQuery(String queryHQL, Limit limit) {
		return queryAction.executeQuery(queryHQL, limit);
	}

	@Override
	public <T> List<T> executeQuery(String queryHQL, Object... params) {
		return queryAction.executeQuery(queryHQL, params);
	}

	@Override
	public <T> List<T> executeQuery(String queryHQL, Limit limit,
			Object... params) {
		return queryAction.executeQuery(queryHQL, limit, params);
	}

	@Override
	public <T> List<T> executeQuery(String queryHQL, Parameter parameter) {
		return queryAction.executeQuery(queryHQL, parameter);
	}

	@Override
	public <T> List<T> executeQuery(String queryHQL, Parameter parameter,
			Limit limit) {
		return queryAction.executeQuery(queryHQL, parameter, limit);
	}

	@Override
	public int executeUpdate(String updateHQL) {
		// Bulk HQL updates fire no update listeners, even when they change entities of this type.
		return updateAction.executeUpdate(updateHQL);
	}

	@Override
	public int executeUpdate(String updateHQL, Object... params) {
		return updateAction.executeUpdate(updateHQL, params);
	}

	@Override
	public int executeUpdate(String updateHQL, Parameter parameter) {
		return updateAction.executeUpdate(updateHQL, parameter);
	}

	@Override
	public List<M> findByCriterion(Criterion criterion) {
		return queryAction.findByCriterion(entityClass, criterion);
	}

	@Override
	public List<M> findByCriterion(Criterion criterion, Order... orders) {
		return queryAction.findByCriterion(entityClass, criterion, orders);
	}

	/**
	 * The ReturnControl overloads return a single M instead of a list. How that one row is chosen
	 * is left to queryAction.
	 */
	@Override
	public M findByCriterion(Criterion criterion, ReturnControl returnControl) {
		return queryAction.findByCriterion(entityClass, criterion, returnControl);
	}

	@Override
	public List<M> findByMap(Map<String, Object> condtionMap) {
		return queryAction.findByMap(entityClass, condtionMap);
	}

	@Override
	public List<M> findByMap(Map<String, Object> condtionMap, Order... orders) {
		return queryAction.findByMap(entityClass, condtionMap, orders);
	}

	@Override
	public M findByMap(Map<String, Object> condtionMap, ReturnControl rc) {
		return queryAction.findByMap(entityClass, condtionMap, rc);
	}

	@Override
	public List<M> findByProperties(String[] propertyNames, Object[] propertyValues) {
		return queryAction.findByProperties(entityClass, propertyNames, propertyValues);
	}

	@Override
	public List<M> findByProperties(String[] propertyNames, Object[] propertyValues, Order... orders) {
		return queryAction.findByProperties(entityClass, propertyNames, propertyValues, orders);
	}

	@Override
	public M findByProperties(String[] propertyNames, Object[] propertyValues, ReturnControl rc) {
		return queryAction.findByProperties(entityClass, propertyNames, propertyValues, rc);
	}

	@Override
	public List<M> findByProperty(String propertyName, Object propertyValue) {
		return queryAction.findByProperty(entityClass, propertyName, propertyValue);
	}

	/**
	 * Wraps the single property and value in one-element arrays and routes them through
	 * findByProperties. The plain two-argument overload calls findByProperty instead.
	 */
	@Override
	public List<M> findByProperty(String propertyName, Object propertyValue,
			Order... orders) {
		return queryAction.findByProperties(entityClass, new String[] { propertyName },
				new Object[] { propertyValue }, orders);
	}

	@Override
	public M findByProperty(String propertyName, Object propertyValue,
			ReturnControl rc) {
		return queryAction.findByProperties(entityClass, new String[] { propertyName },
				new Object[] { propertyValue }, rc);
	}

	@Override
	public QueryResult findByQuery(Query query) {
		// Fills in this DAO's entity class only when the query has none, and writes it into the
		// caller's Query object.
		if (query.getEntityClass() == null) {
			query.setEntityClass(entityClass);
		}
		return queryAction.findByQuery(query);
	}

	/**
	 * The method-level type parameter M hides the class's M, so the caller picks the element type
	 * and it is not tied to entityClass. Like findByQuery, it writes entityClass into the caller's
	 * Query when that Query has none.
	 */
	@Override
	public <M> List<M> findByQueryNoLimit(Query query) {
		if (query.getEntityClass() == null) {
			query.setEntityClass(entityClass);
		}
		return queryAction.findByQueryNoLimit(query);
	}

	@Override
	public List<M> getAll() {
		return queryAction.getAll(entityClass);
	}

	@Override
	public List<M> getAll(Order...orders) {
		return queryAction.getAll(entityClass, orders);
	}

	@Override
	public M getById(K id) {
		return queryAction.getById(entityClass, id);
	}

	@Override
	public QueryResult getByLimit(Limit limit) {
		// Passes a null orders array, so no order is added.
		return getByLimit(limit,(Order[])null);
	}

	@Override
	public QueryResult getByLimit(Limit limit, Order... orders) {
		// Returns a QueryResult rather than a list, so paging data comes back from queryAction
		// together with the rows.
		return queryAction.getByLimit(entityClass, limit, orders);
	}

	@Override
	public M loadById(K id) {
		return queryAction.loadEntity(entityClass, id);
	}

	@Override
	public void save(List<M> entityList) {
		// A null list is a no-op; each entity gets its own event and listener calls.
		if (entityList != null) {
			for (M m : entityList) {
				save(m);
			}
		}
	}

	@Override
	public void save(M entity) {
		// The same event goes to the before and after callbacks, so changes made in onBefore are
		// visible in onSaved.
		SaveEvent event = new SaveEvent();
		event.setEntity(entity);
		// Raw cast so the listeners receive this DAO through the event and can call back into it.
		event.setEntityDAO((EntityDAO) this);
		
		// The default listener always runs before the custom listeners, in list order.
		if (saveEventListener != null) {
			saveEventListener.onBefore(event);
		}
		if (customerSaveEventListeners != null) {
			for (SaveEventListener listener : customerSaveEventListeners) {
				listener.onBefore(event);
			}
		}
		
		// If this throws, no onSaved callback runs.
		updateAction.save(entity);
		
		if (saveEventListener != null) {
			saveEventListener.onSaved(event);
		}
		if (customerSaveEventListeners != null) {
			for (SaveEventListener listener : customerSaveEventListeners) {
				listener.onSaved(event);
			}
		}
	}

	/**
	 * Returns null before initialization unless setEntityClass was called.
	 */
	@Override
	public Class<M> getEntityClass() {
		return entityClass;
	}

	@Override
	public void flush() {
		// Adds no behaviour; it only calls the inherited flush.
		super.flush();
	}

	@Override
	public String getEntityName() {
		return entityName;
	}

	/**
	 * Setting this before afterPropertiesSet avoids the reflective lookup. That lookup fails when
	 * the subclass does not directly extend this class with concrete type arguments.
	 */
	public void setEntityClass(Class<M> entityClass) {
		this.entityClass = entityClass;
	}

	@Override
	public void update(M entity) {
		// Checked before any listener runs, so a missing id never reaches the listeners.
		if (entity.getId() == null) {
			throw new DAOException("更新实体ID不能为空");

		}
		
		// One event object is shared by the before and after callbacks, as in save.
		UpdateEvent event = new UpdateEvent();
		event.setEntity(entity);
		event.setEntityDAO((EntityDAO) this);
		
		if(updateEventListener!=null){
			updateEventListener.onBefore(event);
		}
		if (customerUpdateEventListeners != null) {
			for (UpdateEventListener listener : customerUpdateEventListeners) {
				listener.onBefore(event);
			}
		}
		
		// If this throws, no onUpdated callback runs, even though every onBefore has already run.
		updateAction.update(entity);
		
		if(updateEventListener!=null){
			updateEventListener.onUpdated(event);
		}
		if (customerUpdateEventListeners != null) {
			for (UpdateEventListener listener : customerUpdateEventListeners) {
				listener.onUpdated(event);
			}
		}
	}

	@Override
	public org.hibernate.Query createFilter(Object collection, String queryString) {
		// Passes the collection and filter string straight to queryAction, without entityClass.
		return queryAction.createFilter(collection, queryString);
	}

	@Override
	public QueryResult findByCriterion(Criterion criterion, Limit limit,
			Order... orders) {
		return queryAction.findByCriterion(entityClass, criterion, limit, orders);
	}

	@Override
	public QueryResult findByCriterion(Criterion criterion, Limit limit) {
		return queryAction.findByCriterion(entityClass, criterion, limit);
	}

	@Override
	public QueryResult findByQuery(HQuery hQuery) {
		// Unlike findByQuery(Query), this overload fills in no entity class. The HQuery must carry
		// everything itself.
		return queryAction.findByHQLQuery(hQuery);
	}

	@Override
	public void saveOrUpdate(M entity) {
		// Decided once, before the listeners run; a listener that assigns an id in onBeforeSave
		// still gets onSaved, not onUpdated.
		boolean isUpdate=entity.getId()!=null;
		
		// Every listener gets the same event for both phases, whichever branch isUpdate chose.
		SaveOrUpdateEvent event=new SaveOrUpdateEvent();
		event.setEntity(entity);
		event.setEntityDAO((EntityDAO) this);
		
		if(saveOrUpdateEventListener!=null){
			if(isUpdate){
				saveOrUpdateEventListener.onBeforeUpdate(event);
			}else{
				saveOrUpdateEventListener.onBeforeSave(event);
			}
		}
		if(customerSaveOrUpdateEventListeners!=null){
			for(SaveOrUpdateEventListener listener:customerSaveOrUpdateEventListeners){
				if(isUpdate){
					listener.onBeforeUpdate(event);
				}else{
					listener.onBeforeSave(event);
				}
			}
		}
		
		// If this throws, neither onSaved nor onUpdated is called.
		updateAction.saveOrUpdate(entity);
		
		if(saveOrUpdateEventListener!=null){
			if(isUpdate){
				saveOrUpdateEventListener.onUpdated(event);
			}else{
				saveOrUpdateEventListener.onSaved(event);
			}
		}
		if(customerSaveOrUpdateEventListeners!=null){
			for(SaveOrUpdateEventListener listener:customerSaveOrUpdateEventListeners){
				if(isUpdate){
					listener.onUpdated(event);
				}else{
					listener.onSaved(event);
				}
			}
		}
	}

	@Override
	public void saveOrUpdate(List<M> entityList) {
		// A null list is a no-op; entities are handled one at a time in list order.
		if(entityList!=null){
			for(M m:entityList){
				saveOrUpdate(m);
			}
		}
	}

	/**
	 * Before initialization the name set here is kept by afterPropertiesSet; after it, this
	 * replaces the resolved name. In both cases it changes the entity that deleteByIds and
	 * getByIds query.
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	@Override
	public List<M> getByIds(K[] ids) {
		// Returns a new empty list without a query, because "in()" with no placeholders is not
		// valid HQL.
		if(ids==null||ids.length==0){
			return new ArrayList<M>();
		}else{
			// Builds one positional placeholder per id. For 3 ids this gives "from <entityName>
			// where id in(?,?,?)" once the trailing comma is removed.
			StringBuffer sb=new StringBuffer();
			sb.append("from ").append(entityName);
			sb.append(" where id in(");
			for(int i=0;i<ids.length;i++){
				sb.append("?,");
			}
			// Safe to drop the last character here, because the else branch guarantees at least
			// one id and so at least one trailing comma.
			sb.deleteCharAt(sb.length()-1);
			sb.append(")");
			// Goes straight to the inherited session instead of queryAction. entityName is
			// inserted into the HQL text while the ids are bound as parameters. No order by clause
			// is added, so the list order is not tied to the order of ids.
			org.hibernate.Query hbmQuery=getSession().createQuery(sb.toString());
			// Positional "?" parameters are bound from index 0, matching ids[i].
			for(int i=0;i<ids.length;i++){
				hbmQuery.setParameter(i, ids[i]);
			}
			// The Hibernate list() call returns a raw List, so the cast to List<M> is unchecked.
			@SuppressWarnings("unchecked")
			List<M> list=hbmQuery.list();
			return list;
		}
	}

	public SaveOrUpdateEventListener getSaveOrUpdateEventListener() {
		return saveOrUpdateEventListener;
	}

	public void setSaveOrUpdateEventListener(
			SaveOrUpdateEventListener saveOrUpdateEventListener) {
		// Only one listener is called per saveOrUpdate: before and after the write, onBeforeSave
		// or onBeforeUpdate and then onSaved or onUpdated.
		this.saveOrUpdateEventListener = saveOrUpdateEventListener;
	}

	public List<SaveOrUpdateEventListener> getCustomerSaveOrUpdateEventListeners() {
		return customerSaveOrUpdateEventListeners;
	}

	public void setCustomerSaveOrUpdateEventListeners(
			List<SaveOrUpdateEventListener> customerSaveOrUpdateEventListeners) {
		// Stores the caller's list itself, so later changes to that list affect which listeners
		// the next saveOrUpdate calls.
		this.customerSaveOrUpdateEventListeners = customerSaveOrUpdateEventListeners;
	}

	@Override
	public void update(List<M> entityList) {
		// A null list is a no-op. Each entity goes through update(M), so one with a null id throws
		// DAOException and the remaining entities are not updated.
		if(entityList!=null){
			for(M m:entityList){
				update(m);
			}
		}
	}

	public SaveEventListener getSaveEventListener() {
		return saveEventListener;
	}

	public void setSaveEventListener(SaveEventListener saveEventListener) {
		// Replaces the default save listener. Passing null turns the default callbacks off.
		this.saveEventListener = saveEventListener;
	}

	public UpdateEventListener getUpdateEventListener() {
		return updateEventListener;
	}

	public void setUpdateEventListener(UpdateEventListener updateEventListener) {
		this.updateEventListener = updateEventListener;
	}

	public List<SaveEventListener> getCustomerSaveEventListeners() {
		return customerSaveEventListeners;
	}

	public void setCustomerSaveEventListeners(List<SaveEventListener> customerSaveEventListeners) {
		// The given list is kept by reference, and the save loops iterate it directly on each
		// call.
		this.customerSaveEventListeners = customerSaveEventListeners;
	}

	public List<UpdateEventListener> getCustomerUpdateEventListeners() {
		return customerUpdateEventListeners;
	}

	public void setCustomerUpdateEventListeners(List<UpdateEventListener> customerUpdateEventListeners) {
		// Kept by reference like the save list. A null list disables the custom update callbacks.
		this.customerUpdateEventListeners = customerUpdateEventListeners;
	}

	@Override
	public SQLQuery createSQLQuery(String queryString) {
		// Native SQL from the inherited session. It bypasses the action objects, entityClass and
		// all listeners.
		return getSession().createSQLQuery(queryString);
	}

	@Override
	public org.hibernate.Query createQuery(String queryString) {
		// Returns a raw Hibernate query on the inherited session. Parameters and execution are
		// left to the caller.
		return getSession().createQuery(queryString);
	}

	@Override
	public M merge(M entity) {
		// Merges through updateAction with no listener callbacks, and casts the result to M
		// unchecked.
		return (M) updateAction.merge(entity);
	}
}
