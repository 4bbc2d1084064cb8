/*
 * Saves two entities through the DAO inside the TransactionSession from the holder: the first
 * callback returns normally, the second flushes and then throws. Both are then read back through
 * executeQuery, expecting the first with num 1 and the second absent. The finally block deletes
 * the kept row so later runs start clean.
 */
package com.ixvera.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.sample.SampleEntity;
import com.ixvera.framework.sample.SampleEntityDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Work of an entity DAO (which has no transaction of its own) run in the TransactionSession the
 * holder hands out: committed when it returns, rolled back when it throws.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class TransactionSessionTest {

	@Autowired
	private SampleEntityDAO dao;

	@Test
	public void commitsOrRollsBack() {
		TransactionSession session = TransactionSessionHolder.getTransactionSession();
		final SampleEntity kept = new SampleEntity("tx", 1);
		final SampleEntity dropped = new SampleEntity("tx", 2);
		session.execute(() -> {
			dao.save(kept);
			return null;
		});
		try {
			session.execute(() -> {
				dao.save(dropped);
				// Flushing sends the insert to the database before the throw, so the later null
				// shows a rollback, not an insert that was never sent.
				dao.flush();
				throw new IllegalStateException("undo");
			});
			// Reached only if execute swallowed the exception; the test needs the callback's own
			// IllegalStateException passed through.
			fail("the callback threw");
		} catch (IllegalStateException expected) {
		}
		try {
			// Expects 1, the value kept was built with.
			assertEquals(Integer.valueOf(1), session.executeQuery(() -> dao.getById(kept.getId()).getNum()));
			assertNull(session.executeQuery(() -> dao.getById(dropped.getId())));
		} finally {
			// Deletes the committed row through the static DAO, even if an assertion fails.
			HibernateCommonDAO.delete(SampleEntity.class, kept.getId());
		}
	}
}
