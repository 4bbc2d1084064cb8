package com.ixvera.framework.configuration.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置类对应的类路径配置文件
 */
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FileConfig {

	/**
	 * 类路径下的文件路径：.properties，或 java.util.Properties 格式的 .xml
	 * 
	 * @return 文件路径
	 */
	public String path();

}
