package com.ixvera.framework.sample;

import com.ixvera.framework.dao.HibernateDAOImpl;

import org.springframework.stereotype.Repository;

/**
 * The entity DAO an application writes for its entity.
 */
@Repository
public class SampleEntityDAO extends HibernateDAOImpl<SampleEntity, String> {
}
