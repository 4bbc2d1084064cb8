/*
 * Checks that a SessionQuery pages its criteria, records the total in its limit, and keeps its
 * first result after later inserts.
 */
package com.ixvera.framework.dao;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.commons.query.Order;
import com.ixvera.framework.sample.SampleEntity;
import com.ixvera.framework.sample.SampleEntityDAO;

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
 * A SessionQuery runs its criteria through the static common DAO, once; the test rolls back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@Transactional
public class SessionQueryTest {

	@Autowired
	private SampleEntityDAO dao;

	@Test
	public void pagesAndKeepsItsResult() {
		for (int i = 0; i < 3; i++) {
			dao.save(new SampleEntity("sq", i));
		}
		// Page 1 of size 2 with num descending holds nums 2 and 1 of the three rows.
		SessionQuery query = SessionQuery.create(SampleEntity.class).add(Restrictions.eq("name", "sq"))
				.addOrder(Order.desc("num")).setLimit(1, 2);
		// Reading the size runs the query, after which the total of 3 is in its limit.
		assertEquals(2, query.getResultSize());
		assertEquals(3, query.getLimit().getTotalResults());
		assertEquals(Integer.valueOf(2), query.<SampleEntity>getFirstResult().getNum());
		dao.save(new SampleEntity("sq", 3));
		// A fourth row with num 3 would now sort first, but the kept result still starts at 2.
		assertEquals(Integer.valueOf(2), query.<SampleEntity>getResultList().get(0).getNum());
	}
}
