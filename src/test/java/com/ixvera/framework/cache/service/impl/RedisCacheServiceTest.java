/*
 * Runs RedisCacheService against a live Redis from the Spring context and uses RedisTemplate to
 * look at the raw keys, stored as prefix + "." + key. It covers values and hashes with expiry,
 * pub/sub to an exact topic and to a pattern, and persistent messages queued per client, so a
 * client that registers late still gets each earlier message once. Every key holds a random id and
 * is deleted in finally blocks, so runs against a shared server do not clash.
 */
package com.ixvera.framework.cache.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.cache.queue.DefaultMessageDelegate;
import com.ixvera.framework.cache.queue.persistence.Redis;
import com.ixvera.framework.cache.queue.persistence.RedisPersistenceListenerContainer;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class RedisCacheServiceTest {

	@Autowired
	private RedisCacheService cacheService;
	@Autowired
	private RedisTemplate redisTemplate;
	// The prefix from redis.prefix is read here so the tests can rebuild the raw key the service
	// writes.
	private final String prefix = AppConfig.getConfig().getString("redis.prefix");

	private final String id = UUID.randomUUID().toString();

	/** Keeps "message channel" of each message it is handed. */
	static class Received extends DefaultMessageDelegate {
		/**
		 * A blocking queue lets next wait for messages that arrive on the listener's thread.
		 */
		final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();

		@Override
		public void handleMessage(Serializable message, String channel) {
			// Stores "message channel", so the assertions also check which channel was reported.
			messages.add(message + " " + channel);
		}

		String next(long seconds) throws InterruptedException {
			// Returns null on timeout; next(0) does not wait.
			return messages.poll(seconds, TimeUnit.SECONDS);
		}
	}

	@Test
	public void valuesHashesAndExpiryUnderThePrefix() throws Exception {
		String key = "cache." + id, hash = key + ".h";
		try {
			cacheService.put(key, "v");
			assertEquals("v", cacheService.get(key));
			// The raw read proves the stored key is prefix + "." + key.
			assertEquals("v", redisTemplate.opsForValue().get(prefix + "." + key));
			cacheService.remove(key);
			assertNull(cacheService.get(key));

			// more than 100 fields are written in parts
			Map<String, Object> fields = new HashMap<String, Object>();
			for (int i = 0; i < 250; i++) {
				fields.put("f" + i, i);
			}
			cacheService.putHash(hash, fields);
			cacheService.putHash(hash, "one", "x");
			// 251 = the 250 "f" fields plus "one", so no field of the bulk write was lost.
			assertEquals(251L, (long) redisTemplate.opsForHash().size(prefix + "." + hash));
			assertEquals("x", cacheService.getHash(hash, "one"));
			// Values come back as Integers 0 and 249, and the absent "no" gives null.
			assertEquals(Arrays.asList(0, 249, null), cacheService.getHash(hash, Arrays.asList("f0", "f249", "no")));
			// Removes two fields in one call; "f1" must survive.
			cacheService.removeHash(hash, "one", "f0");
			assertEquals(Arrays.asList(null, null, 1), cacheService.getHash(hash, Arrays.asList("one", "f0", "f1")));

			// 300 ms expiry, checked on the raw key by polling for up to about 5 s.
			cacheService.expire(hash, 300, TimeUnit.MILLISECONDS);
			for (int i = 0; i < 50 && redisTemplate.hasKey(prefix + "." + hash); i++) {
				Thread.sleep(100);
			}
			assertFalse(redisTemplate.hasKey(prefix + "." + hash));
		} finally {
			// Removes the raw keys even if an assertion stopped the test early.
			redisTemplate.delete(Arrays.asList(prefix + "." + key, prefix + "." + hash));
		}
	}

	@Test
	public void messagesReachTheTopicAndMatchingPatterns() throws Exception {
		Received exact = new Received(), like = new Received();
		// One listener on the exact topic id.a and one on the pattern id.*, which matches it.
		cacheService.receiveMessage(id + ".a", exact);
		cacheService.receiveMessageByTopicLike(id + ".*", like);
		// the listener container subscribes in the background: send until both have it
		for (int i = 0; i < 50 && (exact.messages.isEmpty() || like.messages.isEmpty()); i++) {
			cacheService.sendMessage(id + ".a", "hello");
			Thread.sleep(200);
		}
		// The reported channel is Redis.TOPIC_PREFIX + topic. next(0) takes the first message,
		// even if repeated sends queued more.
		assertEquals("hello " + Redis.TOPIC_PREFIX + id + ".a", exact.next(0));
		// a pattern listener is handed the pattern as its channel
		assertEquals("hello " + Redis.TOPIC_PREFIX + id + ".*", like.next(0));
	}

	@Test
	public void persistenceMessagesReachEachClientOnceAlsoWhenSentWhileAway() throws Exception {
		// The ids are unique per run, so the queues of earlier runs cannot feed this one.
		String topic = "persist." + id, a = "a." + id, b = "b." + id;
		// Each client's queue key is PERSISTENCE_TOPIC_CLIENT_PREFIX + client +
		// PERSISTENCE_TOPIC_CLIENT_DIVISION + topic, and the listener reports it as the channel.
		String queueA = Redis.PERSISTENCE_TOPIC_CLIENT_PREFIX + a + Redis.PERSISTENCE_TOPIC_CLIENT_DIVISION + topic;
		String queueB = Redis.PERSISTENCE_TOPIC_CLIENT_PREFIX + b + Redis.PERSISTENCE_TOPIC_CLIENT_DIVISION + topic;
		try {
			// client a registers from an application that then stops
			RedisPersistenceListenerContainer stopped = new RedisPersistenceListenerContainer();
			// This separate container shares the RedisTemplate, so client a's registration lands
			// in the same Redis.
			stopped.setRedisTemplate(redisTemplate);
			RedisCacheService away = new RedisCacheService();
			away.setRedisPersistenceListenerContainer(stopped);
			Received gone = new Received();
			away.receivePersistenceMessage(a, topic, gone);
			// From here client a is registered but has no live listener.
			stopped.destroy();

			Received atB = new Received();
			cacheService.receivePersistenceMessage(b, topic, atB);
			cacheService.sendPersistenceMessage(topic, "m1");
			// Client b gets m1 while client a is away.
			assertEquals("m1 " + queueB, atB.next(10));

			Received atA = new Received();
			cacheService.receivePersistenceMessage(a, topic, atA);
			// When a registers again on the live service, it gets m1, which was sent while it was
			// away.
			assertEquals("m1 " + queueA, atA.next(10));

			cacheService.sendPersistenceMessage(topic, "m2");
			assertEquals("m2 " + queueA, atA.next(10));
			assertEquals("m2 " + queueB, atB.next(10));
			// Waits 3 s to make sure a gets no duplicate; b's queue was filled during that wait,
			// so next(0) then suffices.
			assertNull(atA.next(3));
			assertNull(atB.next(0));
			// The stopped client's delegate never received anything.
			assertTrue(gone.messages.isEmpty());
		} finally {
			// Deletes the topic key and both client queues.
			redisTemplate.delete(Arrays.asList(Redis.PERSISTENCE_TOPIC_PREFIX + topic, queueA, queueB));
		}
	}
}
