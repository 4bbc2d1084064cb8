package com.ixvera.framework.dao;

import com.ixvera.framework.domain.Entity;
import com.ixvera.framework.utils.Assert;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SessionFactory;

/**
 * <pre>
 * 基于Hibernate的更新操作公用类
 * </pre>
 */
public class UpdateAction extends AbstractAction {

	public UpdateAction() {
		super();
	}

	/**
	 * @param sessionFactory
	 */
	public UpdateAction(SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	/**
	 * <pre>
	 * 执行HQL更新查询
	 * </pre>
	 * 
	 * @param updateHQL
	 *            更新HQL语句
	 * @return 更新的记录数
	 */
	public int executeUpdate(String updateHQL) {
		// The cast selects the Parameter overload over the Object... one.
		return this.executeUpdate(updateHQL, (Parameter) null);
	}

	/**
	 * @param updateHQL
	 *            更新HQL语句
	 * @param params
	 *            HQL语句参数
	 * @return 更新的记录数
	 */
	public int executeUpdate(String updateHQL, Object... params) {
		Parameter parameter = Parameter.create(params);
		return this.executeUpdate(updateHQL, parameter);
	}

	/**
	 * @param updateHQL
	 *            更新HQL语句
	 * @param parameter
	 *            HQL语句参数
	 * @return 更新的记录数
	 */
	public int executeUpdate(String updateHQL, Parameter parameter) {
		this.checkHQL(updateHQL);
		Query hbmQuery = this.getSession().createQuery(updateHQL);
		// Parameters are bound even when the Parameter is null, unlike executeQuery, which skips
		// this call.
		this.setQueryParams(hbmQuery, parameter);
		// Returns the number of rows the statement affected.
		return hbmQuery.executeUpdate();
	}

	/**
	 * 保存域对象实体到数据库
	 * 
	 * @param entity
	 *            实体域对象
	 */
	public void save(Entity<?> entity) {
		// A null entity fails here, before the session is used.
		Assert.notNull(entity, "不能对空对象进行保存或更新操作");

		this.getSession().save(entity);
	}

	/**
	 * @param entity
	 */
	public void saveOrUpdate(Entity<?> entity) {
		Assert.notNull(entity, "不能对空对象进行保存或更新操作");
		this.getSession().saveOrUpdate(entity);
	}

	/**
	 * @param entity
	 */
	public void update(Entity<?> entity) {
		Assert.notNull(entity, "不能对空对象进行保存或更新操作");
		this.getSession().update(entity);
	}

	/**
	 * <pre>
	 * 保存entityList
	 * </pre>
	 * 
	 * @param entityList
	 *            要保存的对象集合
	 */
	public void save(List<? extends Entity<?>> entityList) {
		if (entityList == null || entityList.isEmpty()) {
			return;
		}else{
			for (Entity<?> entity : entityList) {
				// Each element goes through save(Entity), so a null element stops the loop after
				// the earlier ones were already saved.
				this.save(entity);
			}
		}
	}

	/**
	 * @param entityList
	 */
	public void saveOrUpdate(List<? extends Entity<?>> entityList) {
		if (entityList == null || entityList.isEmpty())
			return;
		for (Entity<?> entity : entityList) {
			this.saveOrUpdate(entity);
		}
	}

	/**
	 * @param entity
	 * @return
	 */
	public Object merge(Entity<?> entity) {
		// Returns the managed instance; the argument itself is not attached to the session.
		return this.getSession().merge(entity);
	}
}
