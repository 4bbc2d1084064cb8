/*
 * Loads application settings as a Spring bean named appConfig, bound by its annotation to
 * config/app.properties, and can print them from a main method through ConfigHelper.
 */
package com.ixvera.framework;

import com.ixvera.framework.configuration.AbstractConfig;
import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.configuration.ConfigHelper;
import com.ixvera.framework.configuration.annotation.FileConfig;

import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Order(Integer.MIN_VALUE)
@Component("appConfig")
@FileConfig(path = "config/app.properties")
public class AppConfig extends AbstractConfig{

    private static AppConfig config = new AppConfig();

    public static Config getConfig(){
        // Each call replaces the static instance with a newly built one and returns it.
        return config = new AppConfig();
    }

    public static void main(String args[]){
        ConfigHelper.print(getConfig());
    }
}
