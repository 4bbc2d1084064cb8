package com.ixvera.framework.hessian.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识以Hessian方式发布/调用的服务接口
 */
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Hessian {

	/**
	 * 服务所在上下文的配置键,如 servers.platform_interface
	 * 
	 * @return 上下文
	 */
	public String context();

}
