/*
 * Logs each normal return from any method of a class whose simple name ends in Controller: the
 * declaring type and method, the returned value and the target object, then passes the value to
 * BizLogger.
 */
package com.ixvera.framework.log.aop;

import com.ixvera.framework.log.BizLogger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AOP拦截器，获取Controller成功后返回信息<br>
 * 拦截所有*Controller类
 *  
 */
@Aspect
public class LogAspceJAdvice {
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 对*Controller的类的方法进行AOP拦截, 获取返回值
	 * JoinPoint用来获取被织入的对象的信息
	 * @param joinPoint
	 * @param returnValue 获取返回值对象
	 */
	@AfterReturning(pointcut="execution(* *..*.*Controller.*(..))",returning="returnValue")
	public void log(JoinPoint joinPoint,Object returnValue){
		logger.info("@AfterReturning：目标方法为："+joinPoint.getSignature().getDeclaringTypeName()+"."+joinPoint.getSignature().getName());
		logger.info("@AfterReturning：返回值为："+returnValue);
		logger.info("@AfterReturning：被织入的目标对象为："+joinPoint.getTarget());
		// The stored value is null when the controller method returns void or null.
		BizLogger.setReturnValue(returnValue);
		logger.info("被植入目标对象的返回值已注入到BizLogger");
	}
}
