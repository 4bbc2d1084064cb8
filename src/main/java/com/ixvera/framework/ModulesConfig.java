/*
 * Configuration type tied by @FileConfig to config/module.xml; getConfig builds a new instance on
 * each call, and main prints one through ConfigHelper.
 */
package com.ixvera.framework;

import com.ixvera.framework.configuration.AbstractConfig;
import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.configuration.ConfigHelper;
import com.ixvera.framework.configuration.annotation.FileConfig;

@FileConfig(path = "config/module.xml")
public class ModulesConfig extends AbstractConfig {

    public static Config getConfig() {
        return new ModulesConfig();
    }

    public static void main(String[] args) {
        ConfigHelper.print(getConfig());
    }

}
