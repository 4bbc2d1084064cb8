/*
 * Each test starts from two parents and three children saved by saveTree, then runs Query objects
 * through a DAO and checks the counts that its joins, projections and criterion edits give.
 */
package com.ixvera.framework.commons.query;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.sample.SampleEntity;
import com.ixvera.framework.sample.SampleEntityDAO;

import java.util.Arrays;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * Criteria queries built with Query and run by the common DAO and an entity DAO; each test rolls
 * back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@Transactional
public class QueryTest {

	@Autowired
	private SampleEntityDAO dao;

	@Before
	public void saveTree() {
		SampleEntity parent = new SampleEntity("qp", 1);
		dao.save(parent);
		SampleEntity other = new SampleEntity("qp-2", 2);
		dao.save(other);
		save("qc-a", 1, parent);
		save("qc-b", 2, parent);
		save("qc-a", 3, other);
	}

	private void save(String name, int num, SampleEntity parent) {
		SampleEntity child = new SampleEntity(name, num);
		child.setParent(parent);
		dao.save(child);
	}

	@Test
	public void pagesWithAliasOrdersAndProjection() {
		Limit limit = LimitFactory.create(2, 1);
		// Joining parent as p keeps the two children of qp, so the total is 2; ordered by num
		// descending, page 2 of size 1 holds qc-a with num 1.
		QueryResult result = HibernateCommonDAO.findByQuery(Query.create(SampleEntity.class, "s", limit)
				.add(Criteria.UNRESOLVED).createAlias("s.parent", "p").add(Criteria.eq("p.name", "qp"))
				.addOrder(Order.desc("s.num")));
		assertEquals(2, limit.getTotalResults());
		assertEquals(1, result.getResultSize());
		assertEquals("qc-a", result.<SampleEntity>getFirstResult().getName());

		Limit names = LimitFactory.create(1, 5);
		// The distinct name projection folds the two qc-a rows into one, so the total and the list
		// both count 2 names.
		result = HibernateCommonDAO.findByQuery(Query.create(SampleEntity.class, names).add(Restrictions.like("name", "qc-%"))
				.setProjection(Projections.distinct(Projections.property("name"))).addOrder(Order.asc("name")));
		assertEquals(2, names.getTotalResults());
		assertEquals(Arrays.asList("qc-a", "qc-b"), result.getResultList());
	}

	@Test
	public void removedCriterionNoLongerFilters() {
		Criterion b = Restrictions.eq("name", "qc-b");
		// Both criteria together match only qc-b; removing b widens the match to all three
		// children, and adding num = 3 then keeps only the qc-a under qp-2.
		Query query = Query.create(SampleEntity.class).add(Restrictions.like("name", "qc-%")).add(b);
		assertEquals(1, dao.findByQueryNoLimit(query).size());
		assertEquals(3, dao.findByQueryNoLimit(query.remove(b)).size());
		assertEquals(1, dao.findByQueryNoLimit(query.add(Restrictions.eq("num", 3))).size());
	}

	@Test
	public void createCriteriaByPathAloneJoins() {
		// q% matches all five rows, but the join on parent drops the two parents, which have none,
		// leaving 3.
		Query query = Query.create(SampleEntity.class).add(Restrictions.like("name", "q%")).createCriteria("parent");
		assertEquals(3, dao.findByQueryNoLimit(query).size());
	}

	@Test
	public void distinctRootEntityWithoutLimit() {
		// Joining children gives one row per matching child, so qp appears twice until
		// setDistinctRootEntity folds the rows into one.
		Query query = Query.create(SampleEntity.class, "s").createAlias("s.children", "c").add(Restrictions.like("c.name", "qc-%"))
				.add(Restrictions.eq("s.name", "qp"));
		assertEquals(2, dao.findByQueryNoLimit(query).size());
		assertEquals(1, dao.findByQueryNoLimit(query.setDistinctRootEntity()).size());
	}
}
