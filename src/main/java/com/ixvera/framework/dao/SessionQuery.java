package com.ixvera.framework.dao;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.query.IQuery;
import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.utils.Assert;

import java.io.Serializable;
import java.util.List;

import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projection;
import org.hibernate.sql.JoinType;

/**
 * 基于Query的Hibernate的查询
 */
public class SessionQuery implements IQuery<SessionQuery>, Serializable {

  /** 查询对象 */
  private Query query = null;

  /**
   * Holds the first result fetched; null until one of the reading methods runs the query.
   */
  private QueryResult queryResult;

  /**
   * 默认构造
   *
   */
  SessionQuery() {
    super();
  }

  /**
   * 默认构造
   *
   * @param entityClass  实体类
   */
  SessionQuery(Class<? extends Entity<?>> entityClass) {
    // No alias and no Limit: the query is unpaged.
    this(entityClass, (String) null);
  }

  /**
   * 构造
   *
   * @param entityClass  实体类
   * @param alias  其创建的别名
   */
  SessionQuery(Class<? extends Entity<?>> entityClass, String alias) {
    this(entityClass, alias, null);
  }

  /**
   * 构造
   *
   * @param entityClass  实体类
   * @param alias  其创建的别名
   * @param limit  limit 分页、限制
   */
  SessionQuery(Class<? extends Entity<?>> entityClass,
      String alias, Limit limit) {
    // All builder calls below delegate to this Query and return this for chaining.
    this.query = Query.create(entityClass, alias, limit);
  }

  /**
   * 加入 查询表达式
   *
   * @param criterion  Criterion 查询表达式
   * @return IQuery
   */
  public SessionQuery add(Criterion criterion) {
    this.query.add(criterion);
    return this;
  }

  /**
   * <pre>
   * 加入 排序表达式
   * </pre>
   *
   * @param orders Order集合
   * @return IQuery
   */
  public SessionQuery addOrder(Order... orders) {
    if (orders != null) {
      for (Order order : orders) {
        this.query.addOrder(order);
      }
    }
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createAlias(java.lang.String, java.lang.String)
   */
  public SessionQuery createAlias(String associationPath, String alias)
    throws HibernateException {
    this.query.createAlias(associationPath, alias);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createAlias(java.lang.String, java.lang.String,
   *      org.hibernate.sql.JoinType)
   */
  public SessionQuery createAlias(String associationPath, String alias,
      JoinType joinType) throws HibernateException {
    this.query.createAlias(associationPath, alias, joinType);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createAlias(java.lang.String, java.lang.String,
   *      org.hibernate.sql.JoinType, org.hibernate.criterion.Criterion)
   */
  public SessionQuery createAlias(String associationPath, String alias,
      JoinType joinType, Criterion withClause) throws HibernateException {
    this.query.createAlias(associationPath, alias, joinType, withClause);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createCriteria(java.lang.String)
   */
  public SessionQuery createCriteria(String associationPath)
    throws HibernateException {
    this.query.createCriteria(associationPath);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createCriteria(java.lang.String, org.hibernate.sql.JoinType)
   */
  public SessionQuery createCriteria(String associationPath, JoinType joinType)
    throws HibernateException {
    this.query.createCriteria(associationPath, joinType);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createCriteria(java.lang.String, java.lang.String)
   */
  public SessionQuery createCriteria(String associationPath, String alias)
    throws HibernateException {
    this.query.createCriteria(associationPath, alias);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createCriteria(java.lang.String,
   *      java.lang.String, org.hibernate.sql.JoinType)
   */
  public SessionQuery createCriteria(String associationPath, String alias,
      JoinType joinType) throws HibernateException {
    this.query.createCriteria(associationPath, alias, joinType);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#createCriteria(java.lang.String,
   *      java.lang.String, org.hibernate.sql.JoinType, org.hibernate.criterion.Criterion)
   */
  public SessionQuery createCriteria(String associationPath, String alias,
      JoinType joinType, Criterion withClause) throws HibernateException {
    this.query.createCriteria(associationPath, alias, joinType, withClause);
    return this;
  }

  /**
   * 执行查询，结果只取一次并缓存
   */
  private QueryResult doList() {
    // The query runs at most once; builder calls made after a result has been cached do not change
    // what is returned.
    if (queryResult == null) {
      queryResult = list();
    }
    return queryResult;
  }

  /**
   * @see com.ixvera.framework.commons.query.IQuery#getQueryResult()
   */
  public QueryResult getQueryResult() {
    this.doList();
    return queryResult;
  }

  /**
   * 获取别名
   *
   * @return String
   */
  public String getAlias() {
    return query.getAlias();
  }

  /**
   * Criteria
   *
   * @return Criteria
   */
  public DetachedCriteria getDetachedCriteria() {
    return query.getDetachedCriteria();
  }

  /**
   * 获取第一个结果
   *
   * @return Object
   */
  public <M> M getFirstResult() {
    this.doList();
    // Served from the cached result, so it matches getResultList and getResultSize.
    return queryResult.getFirstResult();
  }

  /**
   * 限制
   *
   * @return Limit
   */
  public Limit getLimit() {
    return query.getLimit();
  }

  /**
   * 获取排序表达式结果集对象
   *
   * @return List
   */
  public List<Order> getOrderEntries() {
    return query.getOrders();
  }

  /**
   * 获取结果列表
   *
   * @return List
   */
  public <M> List<M> getResultList() {
    this.doList();
    return queryResult.getResultList();
  }

  public <M> M uniqueResult(){
    // Goes through getQueryResult, so it shares the same cached result as the other reading
    // methods.
    return getQueryResult().uniqueResult();
  }

  /**
   * 获取结果集的大小
   *
   * @return int
   */
  public int getResultSize() {
    this.doList();
    // Size of the fetched page when a Limit is set, not the total count.
    return queryResult.getResultSize();
  }

  /**
   * 获取查询的域类
   *
   * @return Class
   */
  public Class<? extends Entity<?>> getRootEntityClass() {
    return (Class<? extends Entity<?>>) query.getEntityClass();
  }

  /**
   * 判断结果集是否为空
   *
   * @return boolean
   */
  public boolean isEmpty() {
    this.doList();
    // Reflects the cached page, and runs the query if nothing has been fetched yet.
    return queryResult.isEmpty();
  }

  /**
   * list
   *
   */
  @SuppressWarnings("unchecked")
  QueryResult list() {
    Assert.notNull(query.getEntityClass());

    // Not cached here: each call runs the query again; only doList keeps the result.
    return HibernateCommonDAO.findByQuery(query);
  }

  /**
   * 设置当前页数
   *
   * @param pageNo  页数
   * @return Query
   */
  public SessionQuery setCurPage(int pageNo) {
    this.query.setCurPage(pageNo);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#setFetchMode(java.lang.String, org.hibernate.FetchMode)
   */
  @Override
  public SessionQuery setFetchMode(String associationPath, boolean judgement)
    throws HibernateException {
    this.query.setFetchMode(associationPath, judgement);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#setFetchMode(java.lang.String,
   *      org.hibernate.FetchMode)
   */
  @Override
  public SessionQuery setFetchMode(String associationPath, FetchMode mode,
      boolean judgement) throws HibernateException {
    this.query.setFetchMode(associationPath, mode, judgement);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#setFetchMode(java.lang.String,
   *      org.hibernate.FetchMode)
   */
  @Override
  public SessionQuery setFetchMode(String associationPath, FetchMode mode)
    throws HibernateException {
    this.query.setFetchMode(associationPath, mode);
    return this;
  }

  /**
   * 设置页数及每页大小
   *
   * @param pageNo  页数
   * @param pageSize  每页大小
   * @return Query
   */
  public SessionQuery setLimit(int pageNo, int pageSize) {
    this.query.setLimit(pageNo, pageSize);
    return this;
  }

  /**
   * 设置Limit分页、限制对象，入口参数可以为null
   *
   * @param limit  Limit 分页、限制
   * @return Query
   */
  public SessionQuery setLimit(Limit limit) {
    // A null Limit turns paging off, so the next uncached read returns all rows.
    this.query.setLimit(limit);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#setLockMode(org.hibernate.LockMode)
   */
  public SessionQuery setLockMode(LockMode lockMode) {
    this.query.setLockMode(lockMode);
    return this;
  }

  /**
   * @see org.hibernate.Criteria#setLockMode(java.lang.String,
   *      org.hibernate.LockMode)
   */
  public SessionQuery setLockMode(String alias, LockMode lockMode) {
    this.query.setLockMode(alias, lockMode);
    return this;
  }

  /**
   * 设置多个order
   *
   * @param orderEntries  List 排序表达式
   */
  public void setOrderEntries(List<Order> orderEntries) {
    // Replaces the orders instead of adding to them, and returns nothing, so it cannot be chained.
    query.setOrder(orderEntries);
  }

  /**
   * 设置页的大小
   *
   * @param pageSize  页的大小
   * @return Query
   */
  public SessionQuery setPageSize(int pageSize) {
    this.query.setPageSize(pageSize);
    return this;
  }

  /**
   * 设置查询 Criteria的投影
   *
   * @param projection  Projection 投影
   * @return Query
   */
  public SessionQuery setProjection(Projection projection) {
    // A projection changes the row shape that getResultList and getFirstResult return.
    this.query.setProjection(projection);
    return this;
  }

  /**
   * 设置查询 Criteria的实体不重复
   *
   */
  public SessionQuery setDistinctRootEntity() {
    this.query.setDistinctRootEntity();
    return this;
  }

  /**
   * 设置其从哪个类实体查询
   *
   * @param rootEntityClass  EntityClass
   */
  public void setEntityClass(Class<? extends Entity<?>> rootEntityClass) {
    this.query.setEntityClass(rootEntityClass);
  }

  /**
   * 创建
   *
   * @param entityClass 实体Class
   * @return Query
   */
  public static SessionQuery create(Class<? extends Entity<?>> entityClass) {
    return create(entityClass, (String) null);
  }

  /**
   * 创建
   *
   * @param entityClass Class
   * @param alias 其创建的别名
   * @return Query
   */
  public static SessionQuery create(Class<? extends Entity<?>> entityClass, String alias) {
    return create(entityClass, alias, (Limit) null);
  }

  /**
   * 创建
   *
   * @param entityClass Class
   * @param limit       Limit分页对象
   * @return Query
   */
  public static SessionQuery create(Class<? extends Entity<?>> entityClass,
      Limit limit) {
    return create(entityClass, null, limit);
  }

  /**
   * 创建
   *
   * @param entityClass Class
   * @param alias       其创建的别名
   * @param limit       Limit分页对象
   * @return Query
   */
  public static SessionQuery create(Class<? extends Entity<?>> entityClass,
                                    String alias, Limit limit) {
    return new SessionQuery(entityClass, alias, limit);
  }

  /**
   * @see org.hibernate.Criteria#setFetchMode(java.lang.String,
   *     org.hibernate.FetchMode)
   */
  @Override
  public SessionQuery setFetchMode(String associationPath)
      throws HibernateException {
    this.query.setFetchMode(associationPath);
    return this;
  }

}
