package com.ixvera.framework.utils;

/**
 * 断言，方法继承自 Spring 的 Assert
 */
public abstract class Assert extends org.springframework.util.Assert {

}
