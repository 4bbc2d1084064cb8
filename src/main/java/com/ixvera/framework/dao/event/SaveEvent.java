/*
 * Mutable carrier handed to SaveEventListener callbacks, holding the entity being saved and the
 * DAO doing the save; both fields start null and are read back exactly as set, with no checks.
 */
package com.ixvera.framework.dao.event;

import com.ixvera.framework.dao.EntityDAO;
import com.ixvera.framework.domain.Entity;

import java.io.Serializable;

public class SaveEvent {
	private Entity<? extends Serializable> entity;
	private EntityDAO<Entity<? extends Serializable>, ? extends Serializable> entityDAO;

	public Entity<? extends Serializable> getEntity() {
		return entity;
	}

	public void setEntity(Entity<? extends Serializable> entity) {
		this.entity = entity;
	}

	
	public EntityDAO<Entity<? extends Serializable>, ? extends Serializable> getEntityDAO() {
		return entityDAO;
	}

	public void setEntityDAO(EntityDAO<Entity<? extends Serializable>, ? extends Serializable> entityDAO) {
		this.entityDAO = entityDAO;
	}

}
