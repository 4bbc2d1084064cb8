/*
 * Locks are fields in a hash named after LockUtils' class name, one field per lock key. The test
 * checks that a new key is not locked, that lock makes isLock true, that unLock leaves the field
 * holding false rather than deleting it, and that removeLock deletes the field so a hash read
 * gives null.
 */
package com.ixvera.framework.cache.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class LockUtilsTest {

	@Test
	public void lockUnlockAndRemove() {
		String key = "lock." + UUID.randomUUID();
		try {
			assertFalse(LockUtils.isLock(key));
			LockUtils.lock(key);
			assertTrue(LockUtils.isLock(key));
			LockUtils.unLock(key);
			// After unLock the field still exists and holds Boolean false.
			assertEquals(false, CacheUtils.getHash(LockUtils.class.getName(), key));
		} finally {
			LockUtils.removeLock(key);
		}
		// Checked after finally, so it confirms that removeLock deleted the field.
		assertNull(CacheUtils.getHash(LockUtils.class.getName(), key));
	}
}
