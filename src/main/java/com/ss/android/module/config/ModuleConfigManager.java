/*
 * Keeps a static index from action string to the receiver configs registered for it, filled once
 * when the class initialises; getReceiverConfig returns the stored list, or null for an action
 * nobody registered.
 */
package com.ss.android.module.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleConfigManager {
    private static Map<String, List<ModuleConfig>> sReceiverConfig = new HashMap<>();

    static {
        createConfig();
    }
    /**
     * 进程内业务事件注册
     */
    static void createConfig(){
    }

    private static void addComponentConfig(IConfig componentConfig){
        for (ModuleConfig moduleConfig : componentConfig.getComponentConfig()) {
            // Service and activity entries are skipped, so only receivers can be found by action.
            if (moduleConfig.getType() != ModuleConfig.TYPE_RECEIVER) {
                continue;
            }
            // Configs sharing an action collect in one list in the order they were added.
            List<ModuleConfig> actionModuleConfig = sReceiverConfig.get(moduleConfig.getAction());
            if (actionModuleConfig == null) {
                actionModuleConfig = new ArrayList<>();
                sReceiverConfig.put(moduleConfig.getAction(), actionModuleConfig);
            }
            actionModuleConfig.add(moduleConfig);
        }
    }

    public static List<ModuleConfig> getReceiverConfig(String action) {
        return sReceiverConfig.get(action);
    }
}
