package com.ixvera.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ixvera.framework.configuration.Config;

public class AppConfigTest {

	@Test
	public void readsAppProperties() {
		Config config = AppConfig.getConfig();
		assertEquals("127.0.0.1", config.getString("redis.host"));
		assertEquals("yes", config.getString("no.such.key", "yes"));
	}
}
