/*
 * Starts a second root context the way web.xml does, on a MockServletContext with a unique context
 * path and QuartzListenerTest.xml added, then publishes RemoteJob messages on Redis. Jobs sent to
 * this application's app.addr run Job and push their states to a Redis list named after the
 * handler. The job sent to another address must leave its list empty. Closing that second context
 * disturbs static holders shared with the test's own context, so the finally block points them
 * back at the test's root context and deletes the Redis keys.
 */
package com.ixvera.framework.init.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvera.appmanage.entity.RemoteJob;
import com.ixvera.framework.AppConfig;
import com.ixvera.framework.init.quartz.AbstractShceduleRemote;
import com.ixvera.framework.TransactionSession;
import com.ixvera.framework.TransactionSessionHolder;
import com.ixvera.framework.dao.HibernateCommonDAOHolder;
import com.ixvera.framework.spring.BeanRepository;
import com.ixvera.stub.AppAddressListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.context.ContextLoaderListener;

/**
 * Starts the root context as web.xml does, on its own context path, and has the scheduler's
 * messages run the application's job.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
		@ContextConfiguration("classpath:spring/spring-mvc.xml") })
public class QuartzListenerTest {

	@Autowired
	private ApplicationContext applicationContext;
	@Autowired
	private BeanRepository beanRepository;
	@Autowired
	private RedisTemplate redisTemplate;

	/** The application's job: keeps its parameters, works half a second, fails on "fail". */
	public static class Job extends AbstractShceduleRemote {
		/**
		 * Static, so the test can read what ran whichever Job instance the other context created;
		 * each parameter string is recorded as the job starts.
		 */
		static final BlockingQueue<String> runs = new LinkedBlockingQueue<String>();

		@Override
		protected void execute(String json) {
			runs.add(json);
			try {
				// While the job sleeps, its thread is TIMED_WAITING, one of the two thread states
				// the test accepts.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if ("fail".equals(json)) {
				throw new IllegalStateException("boom");
			}
		}
	}

	@Test
	public void remoteJobRunsOnItsAddressAndReportsOnTheHandlerList() throws Exception {
		// A unique name keeps the channel and the Redis list keys apart from other runs on the
		// same server.
		String service = "jobs" + UUID.randomUUID().toString().replace("-", "");
		MockServletContext servletContext = new MockServletContext();
		servletContext.setContextPath("/" + service);
		servletContext.addInitParameter("contextConfigLocation",
				"classpath:spring/applicationContext.xml classpath:com/ixvera/framework/init/listener/QuartzListenerTest.xml");
		ServletContextEvent event = new ServletContextEvent(servletContext);
		new AppAddressListener().contextInitialized(event);
		ContextLoaderListener loader = new ContextLoaderListener();
		loader.contextInitialized(event);
		// The channel ends with the service name set as the context path above, and addr is this
		// application's configured address.
		String channel = "__schedule_job_prefix__." + service, addr = AppConfig.getConfig().getString("app.addr");
		String ok = service + ".ok", fail = service + ".fail", away = service + ".away";
		try {
			publish(channel, job(addr, ok, "ok"));
			publish(channel, job(addr, fail, "fail"));
			// This address is not the application's, so this job must not run and its list stays
			// empty.
			publish(channel, job("127.0.0.2:8080", away, "away"));
			// the job pushes its state every 10 s: both end within 20 s
			for (int i = 0; i < 100 && !("endJob".equals(last(ok)) && "endJob".equals(last(fail))); i++) {
				Thread.sleep(250);
			}
			// range from 0 to -1 returns the whole list, newest first: endJob, then a thread
			// state, then beginJob.
			List<Object> states = redisTemplate.opsForList().range(ok, 0, -1);
			assertEquals(3, states.size());
			assertEquals("endJob", states.get(0));
			assertTrue(Arrays.asList("RUNNABLE", "TIMED_WAITING").contains(states.get(1)));
			assertEquals("beginJob", states.get(2));
			states = redisTemplate.opsForList().range(fail, 0, -1);
			assertEquals(4, states.size());
			assertEquals("endJob", states.get(0));
			// Index 1, just below endJob, holds the exception text ending in the thrown message;
			// index 2 is not checked.
			String failure = (String) states.get(1);
			assertTrue(failure, failure.startsWith("exception:") && failure.endsWith("boom"));
			assertEquals("beginJob", states.get(3));
			assertEquals(0L, (long) redisTemplate.opsForList().size(away));
			// Only ok and fail reach execute; away never runs.
			assertEquals(new HashSet<String>(Arrays.asList("ok", "fail")), new HashSet<String>(Job.runs));
		} finally {
			loader.contextDestroyed(event);
			// the closed context had replaced the shared one in the static holders
			ApplicationContext root = applicationContext.getParent();
			beanRepository.setApplicationContext(root);
			// Run again on the root context's holder bean, so the holder sets itself up from that
			// context as at startup.
			root.getBean(HibernateCommonDAOHolder.class).afterPropertiesSet();
			root.getBean(TransactionSessionHolder.class).setTransactionSession(root.getBean(TransactionSession.class));
			// Deletes the three lists so a later run starts from empty ones.
			redisTemplate.delete(Arrays.asList(ok, fail, away));
		}
	}

	private RemoteJob job(String execAddr, String handlerName, String paramsJson) {
		RemoteJob job = new RemoteJob();
		job.setExecTaskName("testJob");
		job.setExecAddr(execAddr);
		job.setHandlerName(handlerName);
		job.setParamsJson(paramsJson);
		return job;
	}

	private Object last(String list) {
		// Index 0 is the newest entry, as the state order asserted above shows.
		return redisTemplate.opsForList().index(list, 0);
	}

	/** Publishes as the scheduler does, once the listener has subscribed (in the background). */
	private void publish(final String channel, RemoteJob job) throws InterruptedException {
		// Serialized with the template's own value serializer, so the listener can read the
		// RemoteJob back.
		final byte[] body = redisTemplate.getValueSerializer().serialize(job);
		// The listener subscribes in the background after the context loads, so publishing retries
		// up to 50 times, 200 ms apart, about 10 s in all, until Redis reports at least one
		// receiver.
		for (int i = 0; i < 50; i++) {
			Long receivers = (Long) redisTemplate.execute(new RedisCallback<Long>() {
				@Override
				public Long doInRedis(RedisConnection connection) {
					return connection.publish(channel.getBytes(), body);
				}
			});
			if (receivers > 0) {
				return;
			}
			Thread.sleep(200);
		}
		// If no subscriber appears within the retries, the test fails here rather than waiting for
		// jobs that would never run.
		throw new AssertionError("nobody listens on " + channel);
	}
}
