/*
 * Serializes any object to JSON and writes it at info level to a named logger; create and the
 * constructor are equivalent ways to get one.
 */
package com.ixvera.framework.log.utils;

import com.ixvera.framework.log.BizLogger;
import com.ixvera.framework.util.json.Jackson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文本日志记录-缓冲区
 */
public class LoggerBuff {
	private static Logger logger = LoggerFactory.getLogger(BizLogger.class);
	private Jackson jackson = new Jackson();
	private Logger loggerBuff = null;

	// 使用指定的logName创建一个新的LoggerBuff
	public LoggerBuff(String logName) {
		// The logger name is the argument with a CUSTOMIZE_ prefix, e.g. "order" gives
		// CUSTOMIZE_order, so instances made with the same name write to the same logger.
		this.loggerBuff = LoggerFactory.getLogger("CUSTOMIZE_" + logName);
	}

	/**
	 * 以json字符串的方式保存
	 * 
	 * @param object
	 */
	public void info(Object object) {
		String json = jackson.toJSON(object);
		loggerBuff.info(json);
	}

	/**
	 * 静态工厂方法，创建一个自定义日志方法
	 * 
	 * @param logName
	 * @return
	 */
	public static LoggerBuff create(String logName) {
		return new LoggerBuff(logName);
	}
}
