/*
 * Checks that the static CacheUtils works on the same CacheService bean the context injects:
 * values written through one are read through the other. It also checks that CacheUtils reports
 * Redis, ignores blank keys and fields, returns null for an empty field list, and passes expiry
 * on. Keys hold a random UUID and are removed in finally.
 */
package com.ixvera.framework.cache.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.cache.service.CacheService;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class CacheUtilsTest {

	@Autowired
	private CacheService cacheService;

	@Test
	public void goesToTheCacheServiceBeanAndSkipsBlankKeys() throws Exception {
		String key = "utils." + UUID.randomUUID(), hash = key + ".h";
		try {
			// Under this Spring context the cache must be the Redis one.
			assertTrue(CacheUtils.isRedis());
			CacheUtils.put(key, "v");
			assertEquals("v", cacheService.get(key));
			assertEquals("v", CacheUtils.get(key));
			CacheUtils.remove(key);
			assertNull(cacheService.get(key));

			CacheUtils.putHash(hash, "a", 1);
			CacheUtils.putHash(hash, Collections.<String, Object>singletonMap("b", 2));
			assertEquals(1, CacheUtils.getHash(hash, "a"));
			assertEquals(Arrays.asList(1, 2), CacheUtils.getHash(hash, Arrays.asList("a", "b")));
			CacheUtils.removeHash(hash, "a");
			assertNull(cacheService.getHash(hash, "a"));

			// A blank " " key or field is skipped, which the direct service reads below confirm by
			// returning null.
			CacheUtils.put(" ", "blank");
			CacheUtils.putHash(hash, " ", "blank");
			assertNull(cacheService.get(" "));
			assertNull(cacheService.getHash(hash, " "));
			// An empty field list yields null, not an empty list.
			assertNull(CacheUtils.getHash(hash, Collections.<String>emptyList()));

			// Polls field "b", since "a" was already removed, for up to about 5 s after the 200 ms
			// expiry.
			CacheUtils.expire(hash, 200, TimeUnit.MILLISECONDS);
			for (int i = 0; i < 50 && cacheService.getHash(hash, "b") != null; i++) {
				Thread.sleep(100);
			}
			assertNull(cacheService.getHash(hash, "b"));
		} finally {
			// Both keys are removed even if an assertion fails.
			cacheService.remove(key);
			cacheService.remove(hash);
		}
	}
}
