/*
 * Fills a Properties object once, in the constructor, from the classpath file that @FileConfig
 * names, and serves lookups from it afterwards.
 */
package com.ixvera.framework.configuration;

import com.ixvera.framework.configuration.annotation.FileConfig;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * 构造时加载类（或其父类）上 @FileConfig(path) 指定的类路径文件：.properties 按 UTF-8 读取，
 * .xml 为 java.util.Properties 的 XML 格式。
 */
public abstract class AbstractConfig implements Config {

	/**
	 * Written only during construction; after that, the getters only read it.
	 */
	private final Properties properties = new Properties();

	protected AbstractConfig() {
		// getClass() is the concrete subclass, so the annotation is searched from it upward; some
		// class in that chain must carry @FileConfig or fileConfig is null.
		FileConfig fileConfig = AnnotationUtils.findAnnotation(getClass(), FileConfig.class);
		ClassPathResource resource = new ClassPathResource(fileConfig.path());
		try {
			PropertiesLoaderUtils.fillProperties(properties, new EncodedResource(resource, "UTF-8"));
		} catch (IOException e) {
			// A missing or unreadable file aborts construction, so no instance exists with partly
			// loaded settings.
			throw new IllegalStateException("无法加载配置文件 " + fileConfig.path(), e);
		}
	}

	@Override
	public String getString(String key) {
		return properties.getProperty(key);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	@Override
	public Set<String> getKeys() {
		// Only entries whose key and value are both strings appear in this set.
		return properties.stringPropertyNames();
	}
}
