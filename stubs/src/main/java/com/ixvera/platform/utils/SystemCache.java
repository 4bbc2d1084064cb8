/*
 * Stand-in for the platform's settings cache (com.ixvera.platform.utils.SystemCache): the platform
 * code written into the audit fields addPlatCode / updatePlatCode. Here it is the setting
 * "platform.code" of config/app.properties, read once.
 */
package com.ixvera.platform.utils;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.configuration.Config;

public class SystemCache {

	private static volatile Config config;

	public static String getPlatformCode() {
		if (config == null) {
			config = AppConfig.getConfig();
		}
		return config.getString("platform.code");
	}
}
