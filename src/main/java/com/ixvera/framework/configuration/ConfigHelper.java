/*
 * Prints every key of a Config to standard output as key=value, in the order the key set gives.
 */
package com.ixvera.framework.configuration;

/**
 * 配置工具
 */
public class ConfigHelper {

	/**
	 * 按键输出全部配置，每行一个 key=value
	 */
	public static void print(Config config) {
		for (String key : config.getKeys()) {
			System.out.println(key + "=" + config.getString(key));
		}
	}
}
