/*
 * Checks that LoggerBuff.create("order") writes to the logger named CUSTOMIZE_order, and that info
 * serializes its argument as JSON, so the map {id=7} is logged as {"id":7}.
 */
package com.ixvera.framework.log.utils;

import static org.junit.Assert.assertEquals;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.Collections;

import org.junit.Test;
import org.slf4j.LoggerFactory;

public class LoggerBuffTest {

	@Test
	public void writesTheObjectAsJsonToItsLogger() {
		ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
		appender.start();
		Logger logger = (Logger) LoggerFactory.getLogger("CUSTOMIZE_order");
		logger.addAppender(appender);
		try {
			LoggerBuff.create("order").info(Collections.singletonMap("id", 7));
			assertEquals("{\"id\":7}", appender.list.get(0).getFormattedMessage());
		} finally {
			logger.detachAppender(appender);
		}
	}
}
