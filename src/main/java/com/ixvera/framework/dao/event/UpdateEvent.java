/*
 * Mutable carrier passed to UpdateEventListener callbacks, holding the entity being updated and
 * the DAO performing it; both fields start null and setters store values without checks.
 */
package com.ixvera.framework.dao.event;

import com.ixvera.framework.dao.EntityDAO;
import com.ixvera.framework.domain.Entity;

import java.io.Serializable;

public class UpdateEvent {

	private Entity<? extends Serializable> entity;
	private EntityDAO<Entity<? extends Serializable>, ? extends Serializable> entityDAO;

	public EntityDAO<Entity<? extends Serializable>, ? extends Serializable> getEntityDAO() {
		return entityDAO;
	}

	public void setEntityDAO(EntityDAO<Entity<? extends Serializable>, ? extends Serializable> entityDAO) {
		this.entityDAO = entityDAO;
	}

	public Entity<? extends Serializable> getEntity() {
		return entity;
	}

	public void setEntity(Entity<? extends Serializable> entity) {
		this.entity = entity;
	}

}
