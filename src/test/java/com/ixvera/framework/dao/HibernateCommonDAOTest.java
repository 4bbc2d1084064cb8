/*
 * Drives the common DAO both through its static methods and through the injected bean, then checks
 * the counts and values that each read gives. Rows named common% are removed after each test,
 * because nothing rolls back. A second test empties the holder's static field to show that the
 * static methods depend on it.
 */
package com.ixvera.framework.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.sample.SampleEntity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The common DAO bean and its static facade, each call in the DAO's own transaction (the test
 * opens none), so what they write is committed and removed after each test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class HibernateCommonDAOTest {

	@Autowired
	private HibernateCommonDAO hibernateCommonDAO;

	@After
	public void removeRows() {
		// Uses a positional parameter and removes whatever common% rows the test left committed.
		HibernateCommonDAO.executeUpdate("delete SampleEntity where name like ?", "common%");
	}

	@Test
	public void staticFacadeAndInstanceCommit() {
		SampleEntity a = new SampleEntity("common", 1);
		HibernateCommonDAO.save(a);
		SampleEntity b = new SampleEntity("common", 2);
		hibernateCommonDAO.saveOrUpdateMethod(b);
		a.setNum(3);
		HibernateCommonDAO.update(a);
		SampleEntity copy = new SampleEntity("common-m", 4);
		copy.setId(b.getId());
		// The copy carries b's id, so merging renames b to common-m with num 4.
		HibernateCommonDAO.merge(copy);

		assertEquals("common-m", HibernateCommonDAO.getById(SampleEntity.class, b.getId()).getName());
		assertEquals(a.getId(), HibernateCommonDAO.loadEntity(SampleEntity.class, a.getId()).getId());
		assertEquals(2, HibernateCommonDAO.getByIds(SampleEntity.class, a.getId() + "," + b.getId()).size());
		// Only a still has the exact name common, because b was renamed.
		assertEquals(1, HibernateCommonDAO.count(SampleEntity.class, "name", "common"));
		assertEquals(1, HibernateCommonDAO.count(SampleEntity.class, Restrictions.eq("num", 3)));
		// like common% counts both a and b.
		assertEquals(2, hibernateCommonDAO.executeCountMethod("select count(*) from SampleEntity where name like ?", "common%"));
		List<Integer> nums = HibernateCommonDAO.executeQuery("select num from SampleEntity where name like ? order by num", "common%");
		// a's num 3 and b's num 4, ordered by num.
		assertEquals(Arrays.asList(3, 4), nums);
		// The update returns the one row it changed, which makes a's num 5.
		assertEquals(1, HibernateCommonDAO.executeUpdate("update SampleEntity set num = ? where id = ?", 5, a.getId()));
		SampleEntity first = HibernateCommonDAO.findByQuery(
				Query.create(SampleEntity.class).add(Restrictions.like("name", "common%")).addOrder(Order.desc("num"))).getFirstResult();
		// Ordered by num descending, a at 5 comes before b at 4.
		assertEquals(a.getId(), first.getId());

		HibernateCommonDAO.delete(SampleEntity.class, a.getId());
		// deleteMethod takes a loaded entity, whereas delete takes a class and an id.
		hibernateCommonDAO.deleteMethod(hibernateCommonDAO.getByIdMethod(SampleEntity.class, b.getId()));
		assertNull(HibernateCommonDAO.getById(SampleEntity.class, a.getId()));
		// Nothing named common% is left for removeRows.
		assertEquals(0, HibernateCommonDAO.executeCount("select count(*) from SampleEntity where name like ?", "common%"));
	}

	@Test
	public void staticFacadeNeedsTheHolder() throws Exception {
		// The holder's static field is read by reflection, cleared, and put back in the finally
		// block, since the static field outlives this test.
		Field field = HibernateCommonDAOHolder.class.getDeclaredField("HIBERNATE_COMMON_DAO_BEAN");
		field.setAccessible(true);
		Object bean = field.get(null);
		field.set(null, null);
		try {
			HibernateCommonDAO.count(SampleEntity.class);
			fail("no common DAO in the holder");
		} catch (DAOException expected) {
		} finally {
			field.set(null, bean);
		}
		try {
			// A holder with no DAO set refuses afterPropertiesSet.
			new HibernateCommonDAOHolder().afterPropertiesSet();
			fail("a holder without a DAO");
		} catch (DAOException expected) {
		}
	}
}
