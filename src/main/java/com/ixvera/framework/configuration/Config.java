package com.ixvera.framework.configuration;

import java.util.Set;

/**
 * 配置
 */
public interface Config {

	/**
	 * 获取配置值，不存在时返回 null
	 */
	public String getString(String key);

	/**
	 * 获取配置值，不存在时返回默认值
	 */
	public String getString(String key, String defaultValue);

	/**
	 * 获取全部配置键
	 */
	public Set<String> getKeys();
}
