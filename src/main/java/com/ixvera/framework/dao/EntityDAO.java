package com.ixvera.framework.dao;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.commons.query.ReturnControl;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.domain.Entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;

/**
 * Dao 接口<br/>
 * T:Entity<br/>
 * K:实体对象主键<br/>
 */
public interface EntityDAO<T extends Entity<K>, K extends Serializable> extends DAOConstants {

    //*******************************************
    // New method BEGIN
    //*******************************************

    /**
     * 根据一组属性:等于-查找
     *
     * @param propertyNames
     * @param propertyValues
     * @return
     */
    public List<T> findByProperties(String[] propertyNames, Object[] propertyValues);

    /**
     * 根据一组属性:等于-查找
     *
     * @param propertyNames
     * @param propertyValues
     * @param orders
     * @return
     */
    public List<T> findByProperties(String[] propertyNames, Object[] propertyValues, Order... orders);

    /**
     * 根据一组属性:等于-查找-唯一
     *
     * @param propertyNames
     * @param propertyValues
     * @param returnControl
     * @return
     */
    public T findByProperties(String[] propertyNames, Object[] propertyValues, ReturnControl returnControl);

    /**
     * 根据一组属性:等于-查找
     *
     * @param properties
     * @return
     */
    public List<T> findByMap(Map<String, Object> properties);

    /**
     * 根据一组属性:等于-查找
     *
     * @param properties
     * @param orders
     * @return
     */
    public List<T> findByMap(Map<String, Object> properties, Order... orders);

    /**
     * 根据一组属性:等于-查找-唯一
     *
     * @param properties
     * @param returnControl
     * @return
     */
    public T findByMap(Map<String, Object> properties, ReturnControl returnControl);

    /**
     * 根据Query查找
     *
     * @param query
     * @return
     */
    public QueryResult findByQuery(Query query);

    /**
     * M is chosen by the caller and not checked against the query, so a wrong M surfaces as
     * ClassCastException where elements are read.
     */
    public <M> List<M> findByQueryNoLimit(Query query);

    /**
     * 根据HQuery对象查找实体,与Query接口配对
     *
     * @param hQuery
     * @return
     */
    public QueryResult findByQuery(HQuery hQuery);

    //*******************************************
    // New method END
    //*******************************************
    //=======================================================
    //  SuperType Change
    //=======================================================
    QueryResult getByLimit(Limit limit);

    /**
     * A call with no orders resolves to the single-argument overload, since Java prefers fixed
     * arity over varargs.
     */
    QueryResult getByLimit(Limit limit, Order... orders);

    /**
     * 根据属性及值返回实体
     *
     * @param propertyName   属性名称
     * @param propertyValue  属性值
     */
    public List<T> findByProperty(String propertyName, Object propertyValue);

    /**
     * 根据属性及值返回实体
     *
     * @param propertyName   属性名称
     * @param propertyValue  属性值
     * @param orders
     */
    public List<T> findByProperty(String propertyName, Object propertyValue, Order... orders);

    /**
     * Single-entity variant of the list lookups above; which match comes back is decided by
     * returnControl.
     */
    public T findByProperty(String propertyName, Object propertyValue, ReturnControl returnControl);


    /**
     * 查询实体对象
     *
     * @return
     */
    List<T> getAll();

    /**
     * 查询实体对象
     *
     * @return
     */
    List<T> getAll(Order... orders);

    /**
     * 根据条件精确查询
     *
     * @param eqRestrictions 查询条件
     * @return
     */
    public List<T> findByCriterion(Criterion eqRestrictions);

    /**
     * Passing a bare null as orders makes the array itself null, not an array holding null.
     */
    public List<T> findByCriterion(Criterion eqRestrictions, Order... orders);

    public T findByCriterion(Criterion eqRestrictions, ReturnControl returnControl);

    /**
     * A bare null second argument fits both this overload and the ReturnControl one, so it does
     * not compile without a cast.
     */
    public QueryResult findByCriterion(Criterion eqRestrictions, Limit limit);

    /**
     * With no orders, calls match the two-argument Limit overload instead.
     */
    public QueryResult findByCriterion(Criterion eqRestrictions, Limit limit, Order... orders);


    //=======================================================
    //  Super Curd
    //=======================================================

    /**
     * 创建对象
     *
     * @param entity t
     */
    void save(T entity);

    /**
     * 创建对象
     *
     * @param entities t
     */
    void save(List<T> entities);

    /**
     * 创建或更新对象
     *
     * @param entity t
     */
    void saveOrUpdate(T entity);

    /**
     * 批量创建或更新对象
     *
     * @param entities t
     */
    void saveOrUpdate(List<T> entities);

    /**
     * Update Entity Object
     *
     * @param entity
     */
    void update(T entity);

    /**
     * 批量更新对象
     *
     * @param entities
     */
    void update(List<T> entities);

    /**
     * 同步持久化
     *
     * @param entity
     */
    public T merge(T entity);



    /* Delete Curd Action */

    /**
     * 删除
     *
     * @param entity
     */
    int delete(T entity);

    int delete(List<T> entities);

    /**
     * 通过对象主键删除对象
     *
     * @param id
     */
    int deleteById(K id);

    /**
     * 通过对象主键批量删除对象
     *
     * @param ids
     */
    int deleteByIds(K[] ids);



    /* Query Curd Action */

    /**
     * 通过HQL查询
     *
     * @param hql
     * @return List 列表
     */
    <M> List<M> executeQuery(String hql);


    /**
     * 通过HQL批量查询
     *
     * @param hql
     * @param limit 偏移量
     * @return List 列表
     */
    <M> List<M> executeQuery(String hql, Limit limit);


    /**
     * 通过HQL批量查询
     *
     * @param hql
     * @param params the HQL params array
     * @return List 列表
     */
    <M> List<M> executeQuery(String hql, Object... params);


    /**
     * 通过HQL批量查询
     *
     * @param hql
     * @param params the HQL params array
     * @param limit  偏移量
     * @return List 列表
     */
    <M> List<M> executeQuery(String hql, Limit limit, Object... params);


    /**
     * 通过HQL查询
     *
     * @param hql
     * @param parameter the HQL parameter
     * @return List 列表
     */
    <M> List<M> executeQuery(String hql, Parameter parameter);

    /**
     * 通过HQL批量查询
     *
     * @param hql
     * @param parameter the HQL parameter
     * @param limit     偏移量
     * @return List 列表
     */
    <M> List<M> executeQuery(String hql, Parameter parameter, Limit limit);

    T loadById(K id);

    /**
     * 根据ID批量查元素
     *
     * @param ids
     * @return
     */
    public List<T> getByIds(K[] ids);

    /**
     * 根据ID查询元素
     *
     * @param id
     * @return
     */
    public T getById(K id);


    /* Update Statement Action */

    /**
     * 执行更新语句
     *
     * @param updateHQL
     * @return
     */
    int executeUpdate(String updateHQL);

    /**
     * 执行更新语句
     *
     * @param updateHQL
     * @param params
     * @return
     */
    int executeUpdate(String updateHQL, Object... params);

    /**
     * 执行更新语句
     *
     * @param updateHQL
     * @param parameter
     * @return
     */
    int executeUpdate(String updateHQL, Parameter parameter);


    /* Count Statement Action */

    /**
     * 实体数量
     *
     * @return
     */
    public int count();

    /**
     * 实体数量
     *
     * @param restrictions
     * @return
     */
    public int count(Criterion restrictions);

    /**
     * 按条件查询数量
     *
     * @param conditionMap
     * @return
     */
    public int count(Map<String, Object> conditionMap);

    /**
     * 将对象与key匹配的属性等值匹配
     *
     * @param propertyName
     * @param propertyValue
     * @return
     */
    public int count(String propertyName, String propertyValue);

    /**
     * 根据查询语句返回统计数
     *
     * @param countHQL
     * @return
     */
    public int executeCount(String countHQL);

    /**
     * 根据查询语句返回统计数
     *
     * @param countHQL
     * @return
     */
    public int executeCount(String countHQL, Object... params);

    /**
     * 根据查询语句返回统计数
     *
     * @param countHQL
     * @return
     */
    public int executeCount(String countHQL, Parameter parameter);



    /* Session operate Action	*/

    /**
     * 刷新 Session
     */
    void flush();

    public Class<T> getEntityClass();

    public String getEntityName();

    public org.hibernate.Query createFilter(Object collection, String queryString);

    public SQLQuery createSQLQuery(String sql);


    public org.hibernate.Query createQuery(String hql);


    public Session getSession();

}
