/*
 * Stand-in for the platform's settings cache (com.ixvera.platform.utils.SystemCache): the platform
 * code written into the audit fields addPlatCode / updatePlatCode. Here it is the setting
 * "platform.code" of config/app.properties.
 */
package com.ixvera.platform.utils;

import com.ixvera.framework.AppConfig;

public class SystemCache {

	public static String getPlatformCode() {
		return AppConfig.getConfig().getString("platform.code");
	}
}
