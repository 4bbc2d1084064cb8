/*
 * Checks that writing a SampleEntity through the DAO fills its creation and modification fields
 * from a Principal in the current request's session, and fills the platform codes with or without
 * one. signIn binds a mock request to the test thread. Each test then saves or updates through dao
 * and reads the fields back. unbind clears the binding after every test, so no signed-in user
 * carries into the next test.
 */
package com.ixvera.framework.dao.event.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixvera.framework.Constants;
import com.ixvera.framework.cas.Principal;
import com.ixvera.framework.dao.HibernateCommonDAO;
import com.ixvera.framework.sample.SampleEntity;
import com.ixvera.framework.sample.SampleEntityDAO;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The default listeners fill the audit fields on save, update and saveOrUpdate from the user
 * signed in to the current request and the platform code of the settings; each test rolls back.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
@Transactional
public class DefaultEventListenerTest {

	@Autowired
	private SampleEntityDAO dao;

	@After
	public void unbind() {
		// Without this reset the last mock request would stay bound to the thread, and
		// nobodySignedInKeepsTheUserFields could see a user left by another test.
		RequestContextHolder.resetRequestAttributes();
	}

	private static void signIn(String userId, String userName) {
		Principal principal = new Principal();
		principal.setUserId(userId);
		principal.setUserName(userName);
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The listeners read the signed-in user from the session, under AUTH_USER_KEY.
		request.getSession().setAttribute(Constants.AUTH_USER_KEY, principal);
		// Binding a new request replaces the earlier one, so calling signIn again in the middle of
		// a test switches the user for the next write.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
	}

	@Test
	public void signedInUserIsWrittenOnEachWrite() {
		signIn("u1", "Alice");
		SampleEntity e = new SampleEntity("audit", 1);
		dao.save(e);
		// The test flushes and clears the session before reloading, so getById reads the row from
		// the database. The asserts then prove the fields were stored, not only set on the object.
		dao.flush();
		dao.getSession().clear();
		e = dao.getById(e.getId());
		assertEquals("u1", e.getCreateUserId());
		assertEquals("Alice", e.getCreator());
		assertEquals("u1", e.getModifyUserId());
		assertEquals("Alice", e.getModifier());
		assertNotNull(e.getModifyDate());
		assertEquals("ixvera", e.getAddPlatCode());
		assertEquals("ixvera", e.getUpdatePlatCode());

		signIn("u2", "Bob");
		Date created = e.getCreateDate();
		// The update platform code is cleared on purpose: the assert below expects update to fill
		// it in again.
		e.setUpdatePlatCode(null);
		dao.update(e);
		assertEquals("Alice", e.getCreator());
		assertEquals("Bob", e.getModifier());
		assertEquals("u2", e.getModifyUserId());
		// The create date and the creator read before the update must survive it. Only the
		// modification fields change.
		assertEquals(created, e.getCreateDate());
		assertEquals("ixvera", e.getUpdatePlatCode());

		signIn("u3", "Carol");
		// e is already persistent, so saveOrUpdate acts as an update and only the modifier becomes
		// Carol. The new entity below is treated as a save and gets its creation fields.
		dao.saveOrUpdate(e);
		assertEquals("Carol", e.getModifier());
		assertEquals("Alice", e.getCreator());
		SampleEntity added = new SampleEntity("audit", 2);
		dao.saveOrUpdate(added);
		assertEquals("u3", added.getCreateUserId());
		assertEquals("ixvera", added.getAddPlatCode());
		assertNotNull(added.getCreateDate());

		SampleEntity common = new SampleEntity("audit", 3);
		// The static HibernateCommonDAO path is expected to go through the same listeners as the
		// injected DAO.
		HibernateCommonDAO.save(common);
		assertEquals("Carol", common.getCreator());
	}

	@Test
	public void nobodySignedInKeepsTheUserFields() {
		SampleEntity e = new SampleEntity("audit", 1);
		// A modifier set beforehand must be kept when no user is bound, while the date and the
		// platform code are still filled.
		e.setModifier("before");
		dao.save(e);
		assertNull(e.getCreator());
		assertEquals("before", e.getModifier());
		assertNotNull(e.getCreateDate());
		assertEquals("ixvera", e.getAddPlatCode());
		dao.update(e);
		assertEquals("before", e.getModifier());
	}
}
