/*
 * Stand-in for the job-scheduling server's registration of this application: it hands the
 * application its address, which QuartzListener reads from the servlet context attribute
 * "__appAddr__". Here the address comes from the setting "app.addr" of config/app.properties.
 */
package com.ixvera.stub;

import com.ixvera.framework.AppConfig;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class AppAddressListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		event.getServletContext().setAttribute("__appAddr__", AppConfig.getConfig().getString("app.addr"));
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
