/*
 * Checks three things about LocalCacheService. Plain values and hash fields are stored, read and
 * removed, and multi-field reads come back in request order with null for missing fields. Two
 * threads writing one hash lose no entries. A hash read that fails on a plain value leaves the
 * cache writable for another thread. Keys are random UUIDs so the tests cannot collide.
 */
package com.ixvera.framework.cache.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LocalCacheServiceTest {

	@Test
	public void valuesHashesAndExpiry() throws Exception {
		LocalCacheService cache = new LocalCacheService();
		String key = UUID.randomUUID().toString(), hash = key + ".h";
		cache.put(key, "v");
		assertEquals("v", cache.get(key));
		cache.remove(key);
		assertNull(cache.get(key));

		cache.putHash(hash, "a", 1);
		cache.putHash(hash, Collections.<String, Object>singletonMap("b", 2));
		assertEquals(1, cache.getHash(hash, "a"));
		// The list follows the requested field order, with null for the never-written "c".
		assertEquals(Arrays.asList(1, 2, null), cache.getHash(hash, Arrays.asList("a", "b", "c")));
		cache.removeHash(hash, "a");
		assertEquals(Arrays.asList(null, 2), cache.getHash(hash, Arrays.asList("a", "b")));

		// Polls at most 50 times 100 ms, about 5 s, instead of one fixed sleep, so slow expiry
		// still passes and fast expiry ends early.
		cache.expire(hash, 100, TimeUnit.MILLISECONDS);
		for (int i = 0; i < 50 && cache.get(hash) != null; i++) {
			Thread.sleep(100);
		}
		assertNull(cache.get(hash));
	}

	@Test
	public void concurrentHashWritesKeepEveryEntry() throws Exception {
		final LocalCacheService cache = new LocalCacheService();
		final String key = UUID.randomUUID().toString();
		Thread other = new Thread(() -> {
			for (int i = 0; i < 100000; i++) {
				// This thread adds "b" fields while the main thread adds "a" fields and removes
				// "b" fields, so the two threads overlap on the same hash.
				cache.putHash(key, Collections.<String, Object>singletonMap("b" + i, i));
			}
		});
		other.start();
		List<String> fields = new ArrayList<String>();
		for (int i = 0; i < 100000; i++) {
			cache.putHash(key, "a" + i, i);
			cache.removeHash(key, "b" + i);
			fields.add("a" + i);
		}
		other.join();
		// Only the "a" fields are checked; one null would mean a concurrent update dropped a put.
		assertFalse(((List<?>) cache.getHash(key, fields)).contains(null));
	}

	@Test
	public void hashReadOfPlainValueLeavesTheCacheWritable() throws Exception {
		final LocalCacheService cache = new LocalCacheService();
		final String key = UUID.randomUUID().toString();
		cache.put(key, "v");
		try {
			// Reading a hash field from a key that holds a plain string must throw
			// ClassCastException.
			cache.getHash(key, "a");
			fail("a plain value is no hash");
		} catch (ClassCastException expected) {
		}
		// The writer runs as a daemon with join(5000). If the cache stayed locked after the
		// exception, the test fails on the assertion after 5 s instead of hanging, and the stuck
		// thread cannot keep the JVM alive.
		Thread writer = new Thread(() -> cache.put(key, "w"));
		writer.setDaemon(true);
		writer.start();
		writer.join(5000);
		assertEquals("w", cache.get(key));
	}
}
