/*
 * Exercises HibernateService's save, update, merge, lookup, query, bulk update, delete and
 * callback calls on SampleEntity rows named "service". Everything runs in one test transaction
 * that is rolled back afterwards. Counts are taken by name, so each expected total includes only
 * the rows this test writes.
 */
package com.ixvera.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixvera.framework.commons.query.Query;
import com.ixvera.framework.dao.HibernateDAO;
import com.ixvera.framework.dao.hql.HQuery;
import com.ixvera.framework.sample.SampleEntity;

import java.io.Serializable;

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
 * HibernateService over the HibernateDAO bean, in the caller's transaction (rolled back).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@Transactional
public class HibernateServiceTest {

	@Autowired
	private HibernateService hibernateService;

	@Test
	public void readsAndWritesThroughHibernateDAO() throws Exception {
		SampleEntity a = new SampleEntity("service", 1);
		hibernateService.save(a);
		SampleEntity b = new SampleEntity("service", 2);
		hibernateService.saveOrUpdate(b);
		a.setNum(3);
		hibernateService.update(a);
		SampleEntity copy = new SampleEntity("service", 4);
		copy.setId(b.getId());
		// merge copies the detached copy's state onto the managed b and returns an entity equal to
		// b, so b's num becomes 4.
		assertEquals(b, hibernateService.merge(copy));

		assertEquals(Integer.valueOf(3), hibernateService.getById(SampleEntity.class, a.getId()).getNum());
		// getByIds takes the ids as a single comma-separated string.
		assertEquals(2, hibernateService.getByIds(SampleEntity.class, a.getId() + "," + b.getId()).size());
		assertEquals(2, hibernateService.executeCount("select count(*) from SampleEntity where name = ?", "service"));
		// a was updated to 3 and b was merged to 4, so only b passes num > 3.
		assertEquals(1, hibernateService.executeQuery("from SampleEntity where name = ? and num > ?", "service", 3).size());
		assertEquals(1, hibernateService.executeUpdate("update SampleEntity set num = ? where id = ?", 6, a.getId()));
		// The HQL update writes a's num of 6 straight to the database, and the Criteria query on
		// name and num 6 then finds only a.
		assertEquals(1, hibernateService.findByQuery(
				Query.create(SampleEntity.class).add(Restrictions.eq("name", "service")).add(Restrictions.eq("num", 6))).getResultSize());
		assertEquals(2, hibernateService.findByQuery(HQuery.froms(SampleEntity.class).where("name", "service")).getResultSize());

		hibernateService.delete(SampleEntity.class, a.getId());
		// The callback receives the HibernateDAO itself, for calls the service does not wrap, such
		// as deleteByIds.
		hibernateService.execute(new HibernateService.Callback<Object>() {
			public Object execute(HibernateDAO hibernateDAO) {
				hibernateDAO.deleteByIds(SampleEntity.class, new Serializable[] { b.getId() });
				return null;
			}
		});
		// Flushing makes the pending deletes reach the database before the count, which must then
		// be 0.
		hibernateService.flushSession();
		assertEquals(0, hibernateService.executeCount("select count(*) from SampleEntity where name = ?", "service"));
	}
}
