/*
 * Gives the ConfigTag base the application-wide configuration from AppConfig.getConfig(), so its
 * lookups read system settings.
 */
package com.ixvera.framework.tags.config;

import com.ixvera.framework.AppConfig;
import com.ixvera.framework.configuration.Config;

public class SystemConfigTag extends ConfigTag{

    private static final long serialVersionUID = 4794848419000432177L;

    @Override
    protected Config getConfig() {
        return AppConfig.getConfig();
    }
}
