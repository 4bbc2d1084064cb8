package com.ixvera.framework.web;

/**
 * Web 工具基类，方法见 WebUtilsBuff
 */
public class WebUtils {

}
