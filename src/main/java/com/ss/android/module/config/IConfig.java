/*
 * Supplies a list of module configurations for a config manager.
 */
package com.ss.android.module.config;

import java.util.List;

/**
 * 提供给业务的IConfig
 */

public interface IConfig {
    List<ModuleConfig> getComponentConfig();
}
