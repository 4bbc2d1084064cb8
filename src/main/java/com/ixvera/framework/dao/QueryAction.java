package com.ixvera.framework.dao;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.InitialTotalSupport;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.commons.query.ReturnControl;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.utils.Assert;
import com.ixvera.framework.utils.DoubleList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Restrictions;
import org.hibernate.internal.CriteriaImpl;
import org.hibernate.transform.ResultTransformer;

/**
 * <pre>
 * 基于Hibernate的查询操作公用类
 * </pre>
 * 
 */
public class QueryAction extends AbstractAction {

	private CountAction countAction;

	public QueryAction() {
		super();
	}

	/**
	 * @param sessionFactory
	 */
	public QueryAction(SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	public CountAction getCountAction() {
		return countAction;
	}

	public void setCountAction(CountAction countAction) {
		this.countAction = countAction;
	}

	/**
	 * <pre>
	 * 通过Query对象进行查询获取查询结果QueryResult
	 * </pre>
	 * 
	 * @param query
	 *            查询对象
	 * @return QueryResult 查询结果
	 */
	public QueryResult findByQuery(Query query) {

		// Fails fast when no entity class is set, before any Criteria is built or a session is
		// used.
		Assert.notNull(query.getEntityClass());

		DetachedCriteria detachedCriteria = query.getDetachedCriteria();

		// The count and the page query both run on this one executable Criteria, so any state the
		// count leaves on it carries into the list query unless it is restored.
		Criteria criteria = detachedCriteria.getExecutableCriteria(this
				.getSession());
		KeepStatus keepStatus = new KeepStatus(criteria);
		QueryResult queryResult = new QueryResult();
		queryResult.setLimit(query.getLimit());

		// Snapshot projection and result transformer before counting; resume() puts them back so
		// the page query returns the same shape of rows as an unpaged one.
		keepStatus.keep();
		// 执行行数统计
		this.doCount(query, criteria, queryResult);
		// Must run before doQueryLimit: orders and paging are only added after the Criteria is
		// back in its original state.
		keepStatus.resume();

		// 执行具体的结果列表查询
		this.doQueryLimit(query, criteria, queryResult);

		return queryResult;
	}

	/**
	 * <pre>
	 * 通过Query对象进行查询获取查询结果QueryResult(无分页)
	 * </pre>
	 * 
	 * @param query
	 *            查询对象
	 * @return List<M> 查询结果列表
	 */
	public <M> List<M> findByQueryNoLimit(Query query) {

		// Same precondition as findByQuery: an entity class is required.
		Assert.notNull(query.getEntityClass());

		DetachedCriteria detachedCriteria = query.getDetachedCriteria();
		Criteria criteria = detachedCriteria.getExecutableCriteria(this
				.getSession());
		KeepStatus keepStatus = new KeepStatus(criteria);

		// Orders added below stay on the Criteria; resume() restores only projection and result
		// transformer.
		keepStatus.keep();
		// 加入排序表达式
		if (query.getOrders() != null) {
			for (Order order : query.getOrders()) {
				criteria.addOrder(order);
			}
		}

		// 执行查询
		List results = criteria.list();
		keepStatus.resume();

		return results;
	}

	public QueryResult findByHQLQuery(HQuery hQuery) {
		QueryResult queryResult = new QueryResult();
		Limit limit = hQuery.getLimit();
		Integer count;
		// With a Limit, the count query runs first with the same parameters, and its total is
		// written back into the Limit.
		if (limit != null) {
			String countHQLString = hQuery.toCountHQLString();
			count = this.countAction.executeCount(countHQLString, hQuery.getParameter());
			// A zero total skips the page query and returns an empty list, so no second round trip
			// is made.
			if (count != 0) {
				org.hibernate.Query hbmQuery = this.getSession().createQuery(hQuery.toHQLString());
				this.setQueryParams(hbmQuery, hQuery.getParameter());
				hbmQuery.setFirstResult(limit.getFirstResult());
				hbmQuery.setMaxResults(limit.getPageSize());

				queryResult.setResult(hbmQuery.list());
			} else {
				queryResult.setResult(new ArrayList(0));
			}
			((InitialTotalSupport)limit).setTotalResults(count);
			queryResult.setLimit(limit);
		} else {
			// Without a Limit, no count is made and the full result list is returned; the result's
			// limit stays unset.
			queryResult.setResult(this.executeQuery(hQuery.toHQLString(), hQuery.getParameter()));
		}
		return queryResult;
	}

	/**
	 * <pre>
	 * 执行行数统计
	 * </pre>
	 * 
	 * @param query
	 *            查询对象
	 * @param criteria
	 *            Criteria对象
	 * @param queryResult
	 *            查询结果
	 */
	private void doCount(Query query, Criteria criteria, QueryResult queryResult) {
		Limit limit = query.getLimit();
		// No Limit means no count query, and the Limit total is left untouched.
		if (limit != null) {
			// Same rule as findByHQLQuery: the Limit must implement InitialTotalSupport.
			Integer count = this.countAction.count(query, criteria);
			((InitialTotalSupport)limit).setTotalResults(count);
		} 
	}

	/**
	 * <pre>
	 * 执行具体的结果列表查询
	 * </pre>
	 * 
	 * @param query
	 *            查询对象
	 * @param criteria
	 *            Criteria对象
	 * @param queryResult
	 *            查询结果
	 */
	@SuppressWarnings("unchecked")
	private void doQueryLimit(Query query, Criteria criteria,
			QueryResult queryResult) {
		Limit limit = query.getLimit();
		if (limit != null) {
			// Depends on doCount having just set the total; a total of 0 skips the list query.
			if (limit.getTotalResults() > 0) {
				this.queryResults(query, criteria, queryResult);
			} else {
				queryResult.setResult(new ArrayList(0));
			}
		} else {
			this.queryResults(query, criteria, queryResult);// 不分页的查询
		}
	}

	/**
	 * <pre>
	 * 执行结果查询
	 * </pre>
	 * 
	 * @param query
	 *            查询对象
	 * @param criteria
	 *            Criteria对象
	 * @param queryResult
	 *            查询结果
	 */
	@SuppressWarnings("unchecked")
	private void queryResults(Query query, Criteria criteria,
			QueryResult queryResult) {
		// 加入排序表达式
		if (query.getOrders() != null) {
			for (Order order : query.getOrders()) {
				criteria.addOrder(order);
			}
		}
		Limit limit = query.getLimit();
		if (limit != null) {
			// Paging comes from the Limit, e.g. page 3 with page size 20 gives a first result of
			// 40 and at most 20 rows.
			criteria.setFirstResult(limit.getFirstResult());
			criteria.setMaxResults(limit.getPageSize());
		}
		// 执行查询
		List<Object> results = criteria.list();
		queryResult.setResult(results);
	}

	/**
	 * @param entityClass
	 *            the desired entity type
	 * @param id
	 *            The entity id to be be loaded.
	 * @return the loaded entity
	 */
	public <M extends Entity<?>> M getEntity(Class<M> entityClass,
			String id) {
		// Session.get returns null when no row has this id.
		return (M) this.getSession().get(entityClass, id);
	}

	/**
	 * 根据一个逗号分隔值字符串及其它域对象类型，获取多个对象
	 * @param <M>
	 * @param entityClass
	 * @param ids
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <M> List<M> getByIds(
			Class<? extends Entity<?>> entityClass, String ids) {
		// A null string gives an empty list without touching the session.
		if (ids == null) {
			return new ArrayList<M>();
		} else {
			// Parts are not trimmed, so "a, b" binds "a" and " b"; duplicate ids add duplicate
			// placeholders.
			String[] idArr = ids.split(",");
			StringBuffer sb = new StringBuffer();
			sb.append("from ").append(entityClass.getName()).append(" where id")
					.append(" in(");
			for (int i = 0; i < idArr.length; i++) {
				sb.append("?,");
			}
			// Drops the trailing comma, e.g. "a,b,c" becomes "from X where id in(?,?,?)".
			sb.deleteCharAt(sb.length() - 1);
			sb.append(")");
			org.hibernate.Query hbmQuery = this.getSession().createQuery(
					sb.toString());
			for (int i = 0; i < idArr.length; i++) {
				// Positional parameters are zero-based and follow the split order.
				hbmQuery.setParameter(i, idArr[i]);
			}
			return hbmQuery.list();
		}
	}

	/**
	 * @param entityClass
	 *            the desired entity type
	 * @param id
	 *            The entity id to be be loaded.
	 * @return the loaded entity
	 */
	public <M extends Entity<?>> M loadEntity(
			Class<M> entityClass, Serializable id) {
		// Session.load may return an uninitialised proxy; a missing row surfaces only when the
		// proxy is first accessed.
		return (M) this.getSession().load(entityClass, id);
	}

	/**
	 * @param <M>
	 * @param queryHQL
	 *            查询HQL语句
	 * @param params
	 *            HQL语句参数
	 * @return 查询结果列表
	 */
	public <M> List<M> executeQuery(String queryHQL,
			Object... params) {
		Parameter parameter = Parameter.create(params);
		return this.executeQuery(queryHQL, parameter);
	}

	/**
	 * @param <M>
	 * @param queryHQL
	 *            查询HQL语句
	 * @param limit
	 *            分页参数
	 * @param params
	 *            HQL语句参数
	 * @return 查询结果列表
	 */
	public <M> List<M> executeQuery(String queryHQL, Limit limit,
			Object... params) {
		Parameter parameter = Parameter.create(params);
		return this.executeQuery(queryHQL, parameter, limit);
	}

	/**
	 * @param <M>
	 * @param queryHQL
	 *            查询HQL语句
	 * @return 查询结果列表
	 */
	public <M> List<M> executeQuery(String queryHQL) {
		// The cast picks the Parameter overload instead of the Object... one, so no parameters are
		// bound.
		return this.executeQuery(queryHQL, (Parameter) null);
	}

	/**
	 * @param <M>
	 * @param queryHQL
	 *            查询HQL语句
	 * @param limit
	 *            分页参数
	 * @return 查询结果列表
	 */
	public <M> List<M> executeQuery(String queryHQL, Limit limit) {
		return this.executeQuery(queryHQL, (Parameter) null, limit);
	}

	/**
	 * @param <M>
	 * @param queryHQL
	 *            查询HQL语句
	 * @param parameter
	 *            查询参数
	 * @return 查询结果列表
	 */
	public <M> List<M> executeQuery(String queryHQL, Parameter parameter) {
		return this.executeQuery(queryHQL, parameter, null);
	}

	/**
	 * @param <M>
	 * @param queryHQL
	 *            查询HQL语句
	 * @param parameter
	 *            查询参数
	 * @param limit
	 *            分页参数
	 * @return 查询结果列表
	 */
	@SuppressWarnings("unchecked")
	public <M> List<M> executeQuery(String queryHQL, Parameter parameter,
			Limit limit) {
		this.checkHQL(queryHQL);
		org.hibernate.Query hbmQuery = this.getSession().createQuery(queryHQL);
		// A null Parameter leaves the query without bound parameters.
		if (parameter != null) {
			this.setQueryParams(hbmQuery, parameter);
		}
		// A null Limit returns every matching row.
		if (limit != null) {
			hbmQuery.setFirstResult(limit.getFirstResult());
			hbmQuery.setMaxResults(limit.getPageSize());
		}
		return hbmQuery.list();
	}

	/**
	 * @see org.hibernate.Session#contains(Object)
	 */
	public boolean contains(Entity<?> entity) {
		return this.getSession().contains(entity);
	}

	/**
	 * <pre>
	 * 通过Criterion对象查询获得查询结果,并排序
	 * </pre>
	 * 
	 * @param entityClass
	 * @param criterion
	 * @param orders
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <M extends Entity<?>> List<M> findByCriterion(
			Class<M> entityClass, Criterion criterion,
			Order... orders) {
		Criteria criteria = this.getSession().createCriteria(entityClass);
		criteria.add(criterion);
		addOrders(criteria, orders);

		return criteria.list();
	}

	/**
	 * <pre>
	 * 通过Criterion对象查询获得一个对象结果
	 * </pre>
	 * 
	 * @param entityClass
	 * @param criterion
	 * @param returnControl
	 * @return
	 */
	public <M extends Entity<?>> M findByCriterion(
			Class<M> entityClass, Criterion criterion,
			ReturnControl returnControl) {
		List<M> list = this.findByCriterion(entityClass, criterion);
		// ReturnControl decides which single element, if any, the list gives back.
		return (M) returnControl.getValue(list);
	}

	/**
	 * <pre>
	 * 通过属性名——属性值组来动态构造查询获取查询结果
	 * </pre>
	 * 
	 * @param condtionMap
	 *            查询属性名与查询属性值组成的Map对象
	 * @return 查询结果
	 */
	public <M extends Entity<?>> List<M> findByMap(
			Class<M> entityClass, Map<String, Object> condtionMap) {
		// The (Order) cast picks the varargs overload over the ReturnControl one; the array it
		// builds holds one null.
		return this.findByMap(entityClass, condtionMap, (Order)null);
	}

	public <M extends Entity<?>> List<M> findByMap(
			Class<M> entityClass, Map<String, Object> condtionMap,
			Order... orders) {
		// DoubleList splits the map into parallel name and value arrays; index i of one pairs with
		// index i of the other.
		DoubleList<String, Object> doubleList = new DoubleList<String, Object>(
				condtionMap);
		return this.findByProperties(entityClass, doubleList.getList1().toArray(new String[0]),
				doubleList.getArray2(), orders);
	}

	/**
	 * <pre>
	 * 通过属性名——属性值组来动态构造查询获取一个查询结果
	 * </pre>
	 * 
	 * @param condtionMap
	 *            查询属性名与查询属性值组成的Map对象
	 * @return 查询结果
	 */
	public <M extends Entity<?>> M findByMap(
			Class<M> entityClass, Map<String, Object> condtionMap,
			ReturnControl rc) {
		DoubleList<String, Object> doubleList = new DoubleList<String, Object>(
				condtionMap);
		return this.findByProperties(entityClass, doubleList.getList1().toArray(new String[0]),
				doubleList.getArray2(), rc);
	}

	/**
	 * <pre>
	 * 通过属性名数组、属性值数组动态构造查询获取查询结果
	 * </pre>
	 * 
	 * @param propertyNames
	 *            查询属性名数组
	 * @param propertyValues
	 *            查询属性值数组
	 * @return 查询结果
	 */
	public <M extends Entity<?>> List<M> findByProperties(
			Class<M> entityClass, String[] propertyNames,
			Object[] propertyValues) {
		// Same overload choice as findByMap: a single null Order.
		return this.findByProperties(entityClass, propertyNames, propertyValues, (Order)null);
	}

	/**
	 * <pre>
	 * 通过属性名数组、属性值数组动态构造查询获取查询结果，并排序
	 * </pre>
	 * 
	 * @param propertyNames
	 *            查询属性名数组
	 * @param propertyValues
	 *            查询属性值数组
	 * @return 查询结果
	 */
	@SuppressWarnings("unchecked")
	public <M extends Entity<?>> List<M> findByProperties(
			Class<M> entityClass, String[] propertyNames,
			Object[] propertyValues, Order... orders) {
		Criteria criteria = this.getSession().createCriteria(entityClass);
		// If either array is null, no restriction is added and every row of the entity is
		// returned.
		if (propertyNames != null && propertyValues != null) {
			// Names and values pair by index, so differing lengths are rejected before any
			// restriction is added.
			if (propertyNames.length != propertyValues.length) {
				throw new NotEqaulsPropertyNameValueLengthException();
			} else {
				int length = propertyNames.length;
				for (int i = 0; i < length; i++) {
					if (propertyNames[i] == null) {
						throw new NullPropertyNameException();
					} else {
						// 逐一添加条件查询条件
						criteria.add(Restrictions.eq(propertyNames[i],
								propertyValues[i]));
					}
				}
			}
		}
		addOrders(criteria, orders);

		return criteria.list();
	}

	/**
	 * 通过属性名数组、属性值数组动态构造查询获取一个查询结果
	 * 
	 * @param <M>
	 *            类型
	 * @param propertyNames
	 *            查询属性名数组
	 * @param propertyValues
	 *            查询属性值数组
	 * @param rc
	 *            返回一个对象结果控制类
	 * 
	 * @return 查询结果
	 */
	public <M extends Entity<?>> M findByProperties(
			Class<M> entityClass, String[] propertyNames,
			Object[] propertyValues, ReturnControl rc) {
		List<M> list = this.findByProperties(entityClass, propertyNames,
				propertyValues);
		// Orders are not applied here; rc picks the value from the unsorted list.
		return (M) rc.getValue(list);
	}

	/**
	 * <pre>
	 * 通过属性名、属性值动态构造查询获取查询结果
	 * </pre>
	 * 
	 * @param <M>
	 * @param entityClass
	 * @param propertyName
	 *            查询属性名
	 * @param propertyValue
	 *            查询属性值
	 * @return 查询结果
	 */
	public <M extends Entity<?>> List<M> findByProperty(
			Class<M> entityClass, String propertyName, Object propertyValue) {
		// The (Order) cast resolves the overload; orders receives one null entry.
		return this.findByProperty(entityClass, propertyName, propertyValue, (Order)null);
	}

	/**
	 * <pre>
	 * 通过属性名、属性值动态构造查询获取查询结果，并排序
	 * </pre>
	 * 
	 * @param <M>
	 * @param entityClass
	 * @param propertyName
	 * @param propertyValue
	 * @param orders
	 * @return
	 */
	public <M extends Entity<?>> List<M> findByProperty(
			Class<M> entityClass, String propertyName, Object propertyValue,
			Order... orders) {
		return this.findByProperties(entityClass, new String[] { propertyName },
				new Object[] { propertyValue }, orders);
	}

	/**
	 * <pre>
	 * 通过属性名、属性值动态构造查询获取一个查询结果
	 * </pre>
	 * 
	 * @param propertyName
	 *            查询属性名
	 * @param propertyValue
	 *            查询属性值
	 * @return 查询结果
	 */
	public <M extends Entity<?>> M findByProperty(
			Class<M> entityClass, String propertyName,
			Object propertyValue, ReturnControl rc) {
		return this.findByProperties(entityClass, new String[] { propertyName },
				new Object[] { propertyValue }, rc);
	}

	@SuppressWarnings("unchecked")
	public <M extends Entity<?>> List<M> getAll(
			Class<M> entityClass) {
		return this.getSession().createCriteria(entityClass).list();
	}

	@SuppressWarnings("unchecked")
	public <M extends Entity<?>> List<M> getAll(
			Class<M> entityClass, Order... orders) {
		Criteria criteria = this.getSession().createCriteria(entityClass);
		this.addOrders(criteria, orders);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	public <M extends Entity<?>> M getById(
			Class<M> entityClass, Serializable id) {
		return (M) this.getSession().get(entityClass, id);
	}

	public QueryResult getByLimit(Class<? extends Entity<?>> entityClass,
			Limit limit, Order... orders) {
		// Goes through findByQuery, so a count runs before the page query when the Limit is set.
		Query query = Query.create(entityClass, limit);
		this.addOrders(query, orders);
		return this.findByQuery(query);
	}

	public QueryResult findByCriterion(Class<? extends Entity<?>> entityClass,
			Criterion criterion, Limit limit, Order... orders) {
		return this.findByQuery(
				Query.create(entityClass).add(criterion).setLimit(limit)
						.addOrders(orders));
	}

	public QueryResult findByCriterion(Class<? extends Entity<?>> entityClass,
			Criterion criterion, Limit limit) {
		return this.findByQuery(
				Query.create(entityClass).add(criterion).setLimit(limit));
	}

	/**
	 * 保存并恢复Criteria的投影与结果转换器状态
	 */
	static class KeepStatus {

		Criteria criteria;

		ResultTransformer resultTransformer;

		Projection projection;

		public KeepStatus(Criteria criteria) {
			this.criteria = criteria;
		}

		public void keep() {
			// Requires the Criteria to be a CriteriaImpl, which getExecutableCriteria provides.
			this.projection = ((CriteriaImpl) this.criteria).getProjection();
			this.resultTransformer = ((CriteriaImpl) this.criteria).getResultTransformer();
		}

		public void resume() {
			// In Hibernate, setProjection also replaces the result transformer, so the saved
			// transformer has to be set after it.
			this.criteria.setProjection(this.projection);
			this.criteria.setResultTransformer(resultTransformer);
		}
	}

	public org.hibernate.Query createFilter(Object collection,String queryString) {
		return this.getSession().createFilter(collection,queryString);
	}
}
