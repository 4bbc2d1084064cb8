/*
 * Runs HQuery, SessionHQuery, Select and Updater against rows saved before each test, then checks
 * counts, paging and the generated HQL. saveRows adds names hq with nums 0 to 4, plus hq-x with 9
 * and hq-y with 20. The class is transactional, so the rows each test saves are rolled back
 * afterwards.
 */
package com.ixvera.framework.dao.hql;

import static org.junit.Assert.assertEquals;

import com.ixvera.framework.commons.QueryResult;
import com.ixvera.framework.commons.limit.Limit;
import com.ixvera.framework.commons.limit.LimitFactory;
import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.sample.SampleEntity;
import com.ixvera.framework.sample.SampleEntityDAO;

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
 * The HQL builders run on H2: HQuery with a Limit, SessionHQuery and Updater; each test rolls back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@Transactional
public class HQueryTest {

	@Autowired
	private SampleEntityDAO dao;

	@Before
	public void saveRows() {
		for (int i = 0; i < 5; i++) {
			dao.save(new SampleEntity("hq", i));
		}
		dao.save(new SampleEntity("hq-x", 9));
		dao.save(new SampleEntity("hq-y", 20));
	}

	@Test
	public void countsAndPagesWithLimit() {
		Limit limit = LimitFactory.create(2, 2);
		// Trace: between 1 and 9 together with in (1,2,3,9) leaves nums 1, 2, 3 and 9. The or
		// clause adds hq-y with 20, so the total is 5. Sorted descending this is 20, 9, 3, 2, 1;
		// page 2 of size 2 holds 3 and 2, hence the first num is 3.
		HQuery query = HQuery.froms(SampleEntity.class, "s").like("s.name", "hq").eq("s.creator", null, false)
				.between("s.num", 1, 9).in("s.num", 1, 2, 3, 9).or("s.name = ?", "hq-y").desc("s.num").setLimit(limit);
		QueryResult result = HibernateCommonDAO.findByQuery(query);
		assertEquals(5, limit.getTotalResults());
		assertEquals(2, result.getResultSize());
		assertEquals(Integer.valueOf(3), result.<SampleEntity>getFirstResult().getNum());

		Limit none = LimitFactory.create(1, 2);
		// A page with no matching row still sets the Limit's total, here to 0.
		assertEquals(0, dao.findByQuery(HQuery.froms(SampleEntity.class).where("name", "none").setLimit(none)).getResultSize());
		assertEquals(0, none.getTotalResults());
	}

	@Test
	public void nullLikeEmptyInAndDistinctAlias() {
		dao.save(new SampleEntity("hq-null", 30));
		// A null like value stays in the query as a condition and matches no row; it is not
		// dropped.
		assertEquals(0, dao.findByQuery(HQuery.froms(SampleEntity.class).like("name", null)).getResultSize());
		// An empty in list matches nothing, while the empty notIn list below leaves all five hq
		// rows.
		assertEquals(0, dao.findByQuery(HQuery.froms(SampleEntity.class).in("name", new Object[0])).getResultSize());
		assertEquals(5, dao.findByQuery(HQuery.froms(SampleEntity.class).eq("name", "hq").notIn("num", new Object[0])).getResultSize());

		Select select = new Select();
		select.select("s.num");
		select.distinct("s.name");
		select.count("s.id");
		// distinct moves its column to the front, right after the select keyword and ahead of
		// s.num; count is appended last.
		assertEquals("select distinct s.name,s.num, count(s.id)", select.toHQLString());
	}

	@Test
	public void sessionHQueryRunsOnceUntilReset() {
		SessionHQuery query = SessionHQuery.froms(SampleEntity.class, "s").eq("s.name", "hq").asc("s.num");
		assertEquals(5, query.getResultSize());
		assertEquals(Integer.valueOf(0), query.<SampleEntity>getFirstResult().getNum());
		query.gt("s.num", 2);
		// The result is kept after the first run, so adding gt changes nothing. Once resetWhere
		// clears the conditions and they are built again, only nums 3 and 4 remain.
		assertEquals(5, query.getResultSize());
		query.resetWhere().eq("s.name", "hq").gt("s.num", 2);
		assertEquals(2, query.getResultSize());

		SessionHQuery count = SessionHQuery.counts("s.id").from(SampleEntity.class, "s").like("s.name", "hq-");
		// The counting query needs the DAO set before uniqueResult. like hq- matches hq-x and
		// hq-y, so the count is 2.
		count.setEntityDAO(dao);
		assertEquals(Long.valueOf(2), count.uniqueResult());
	}

	@Test
	public void updaterExecutes() {
		// Only nums 0 and 1 pass lt 2. They are renamed hq-u and become 10 and 11, which the count
		// below finds.
		int n = Updater.updates(SampleEntity.class).set("name", "hq-u").set("num = num + 10").eq("name", "hq").lt("num", 2)
				.execute();
		assertEquals(2, n);
		assertEquals(2, dao.executeCount("select count(*) from SampleEntity where name = ? and num >= ?", "hq-u", 10));
	}
}
