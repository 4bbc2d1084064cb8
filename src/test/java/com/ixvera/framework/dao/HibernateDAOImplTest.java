/*
 * Tests an entity DAO's save, update, delete, finder, paging and HQL methods against rows that
 * each test saves itself. Counts are taken relative to the rows already present, and a flush
 * followed by a session clear makes later reads go to the database instead of the session.
 */
package com.ixvera.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.ReturnControl;
import com.ixvera.framework.sample.SampleEntity;
import com.ixvera.framework.sample.SampleEntityDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.NonUniqueResultException;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;

/**
 * The entity DAO an application derives from HibernateDAOImpl, on H2; each test rolls back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@Transactional
public class HibernateDAOImplTest {

	// Return controls that make a finder return a single entity: the first row, the last row or
	// the only row.
	private static final ReturnControl FIRST = new ReturnControl(DAOConstants.RESULT_FIRST);
	private static final ReturnControl LAST = new ReturnControl(DAOConstants.RESULT_LAST);
	private static final ReturnControl UNIQUE = new ReturnControl(DAOConstants.RESULT_UNIQUE);

	@Autowired
	private SampleEntityDAO dao;

	// Saves n entities with the given name and nums 0 to n-1, and returns them in that order.
	private SampleEntity[] save(String name, int n) {
		SampleEntity[] saved = new SampleEntity[n];
		for (int i = 0; i < n; i++) {
			dao.save(saved[i] = new SampleEntity(name, i));
		}
		return saved;
	}

	@Test
	public void savesUpdatesAndDeletes() {
		// Counted first, since the table may already hold rows.
		int before = dao.count();
		SampleEntity[] e = save("crud", 4);
		assertEquals(before + 4, dao.count());
		assertEquals(4, dao.count("name", "crud"));
		// Only nums 2 and 3 pass ge 2.
		assertEquals(2, dao.count(Restrictions.and(Restrictions.eq("name", "crud"), Restrictions.ge("num", 2))));

		e[0].setName("crud-u");
		dao.update(e[0]);
		e[1].setName("crud-u");
		dao.saveOrUpdate(e[1]);
		SampleEntity fresh = new SampleEntity("crud-u", 9);
		// An entity with no id is inserted by saveOrUpdate.
		dao.saveOrUpdate(fresh);
		SampleEntity detached = new SampleEntity("crud-m", 7);
		detached.setId(e[2].getId());
		// e[2] is already in the session, so merge copies the detached values onto it and returns
		// that same instance.
		assertSame(e[2], dao.merge(detached));
		dao.flush();
		// The flush writes the changes and the clear empties the session, so the reads below load
		// from the database.
		dao.getSession().clear();

		assertEquals("crud-u", dao.getById(e[0].getId()).getName());
		// e[0], e[1] and fresh carry the name crud-u.
		assertEquals(3, dao.findByProperty("name", "crud-u").size());
		assertEquals(Integer.valueOf(7), dao.loadById(e[2].getId()).getNum());
		assertEquals(2, dao.getByIds(new String[] { e[0].getId(), e[3].getId() }).size());
		assertTrue(dao.getByIds(new String[0]).isEmpty());

		assertEquals(1, dao.delete(dao.getById(e[0].getId())));
		assertEquals(1, dao.deleteById(e[1].getId()));
		// Each delete returns the number of rows it removed.
		assertEquals(2, dao.deleteByIds(new String[] { e[2].getId(), e[3].getId() }));
		dao.flush();
		dao.getSession().clear();
		// Of the five rows saved, only fresh is left.
		assertEquals(before + 1, dao.count());
		assertNull(dao.getById(e[3].getId()));

		try {
			dao.update(new SampleEntity("crud", 0));
			fail("an update without id");
		} catch (DAOException expected) {
		}
	}

	@Test
	public void findsByPropertiesMapAndCriterion() {
		SampleEntity[] e = save("find", 3);
		// find-other does not equal find, so an eq on name ignores it.
		save("find-other", 1);

		List<SampleEntity> desc = dao.findByProperty("name", "find", Order.desc("num"));
		assertEquals(3, desc.size());
		// The session is the same, so the instance that was saved is the one returned.
		assertSame(e[2], desc.get(0));
		// name find with num 1 selects e[1], read first from a list and then as a unique result.
		assertSame(e[1], dao.findByProperties(new String[] { "name", "num" }, new Object[] { "find", 1 }).get(0));
		assertSame(e[1], dao.findByProperties(new String[] { "name", "num" }, new Object[] { "find", 1 }, UNIQUE));

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "find");
		assertEquals(3, dao.findByMap(map).size());
		// count with a map applies the same equality filters as findByMap.
		assertEquals(3, dao.count(map));
		assertSame(e[2], dao.findByMap(map, Order.desc("num")).get(0));
		map.put("num", 2);
		// Adding num 2 narrows the map to e[2], so UNIQUE returns it.
		assertSame(e[2], dao.findByMap(map, UNIQUE));

		assertSame(e[2], dao.findByCriterion(Restrictions.eq("name", "find"), Order.desc("num")).get(0));
		// Only num 0 is below 1, so FIRST returns e[0].
		assertSame(e[0], dao.findByCriterion(Restrictions.and(Restrictions.eq("name", "find"), Restrictions.lt("num", 1)), FIRST));
		// With no matching rows, LAST gives null.
		assertNull(dao.findByProperty("name", "none", LAST));
		try {
			// Three matching rows make UNIQUE throw Hibernate's NonUniqueResultException.
			dao.findByProperty("name", "find", UNIQUE);
			fail("three rows are not unique");
		} catch (NonUniqueResultException expected) {
		}
		try {
			// One name against two values fails the length check.
			dao.findByProperties(new String[] { "name" }, new Object[] { "find", 1 });
			fail("names and values of different lengths");
		} catch (NotEqaulsPropertyNameValueLengthException expected) {
		}
	}

	@Test
	public void pagesByLimit() {
		save("page", 5);
		// Page 2 of size 2 over nums 0 to 4 in ascending order holds 2 and 3, and the finder
		// writes the total of 5 into the limit.
		Limit limit = LimitFactory.create(2, 2);
		QueryResult result = dao.findByCriterion(Restrictions.eq("name", "page"), limit, Order.asc("num"));
		assertEquals(5, limit.getTotalResults());
		assertEquals(2, result.getResultSize());
		assertEquals(Integer.valueOf(2), result.<SampleEntity>getFirstResult().getNum());

		Limit empty = LimitFactory.create(1, 2);
		assertTrue(dao.findByCriterion(Restrictions.eq("name", "none"), empty).isEmpty());
		// No match leaves an empty result and a total of 0.
		assertEquals(0, empty.getTotalResults());

		Limit all = LimitFactory.create(1, 3);
		// Page 1 of size 3 over all rows, with the table's full count as the total.
		assertEquals(3, dao.getByLimit(all).getResultSize());
		assertEquals(dao.count(), all.getTotalResults());
	}

	@Test
	public void runsHqlWithParameters() {
		save("hql", 3);
		String hql = "from SampleEntity where name = ? order by num";
		assertEquals(3, dao.executeQuery(hql, "hql").size());
		// Page 2 of size 2 again starts at num 2.
		List<SampleEntity> page = dao.executeQuery(hql, LimitFactory.create(2, 2), "hql");
		assertEquals(Integer.valueOf(2), page.get(0).getNum());
		assertEquals(3, dao.executeCount("select count(*) from SampleEntity where name = ?", "hql"));
		Parameter named = Parameter.create("n", "hql");
		// An array value fills the in list, here with nums 0 and 2.
		named.addParam("nums", new Object[] { 0, 2 });
		assertEquals(2, dao.executeCount("select count(*) from SampleEntity where name = :n and num in (:nums)", named));

		named = Parameter.create("to", "hql-u");
		named.addParam("from", "hql");
		named.addParam("num", 0);
		// The rows with num 1 and num 2 get the new name.
		assertEquals(2, dao.executeUpdate("update SampleEntity set name = :to where name = :from and num > :num", named));
		// Only the row with num 0 still has the name hql.
		assertEquals(1, dao.executeUpdate("delete SampleEntity where name = ?", "hql"));
		List<String> names = dao.executeQuery("select name from SampleEntity where name like 'hql%'");
		assertEquals(2, names.size());
		// Both rows now read hql-u, so the first one is hql-u whatever their order.
		assertEquals("hql-u", names.get(0));
	}
}
