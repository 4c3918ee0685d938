/*
 * Holds the shared map from module interface to implementation class name.
 */
package com.ss.android.module.manager;

import java.util.HashMap;

public interface ModuleOwner {
    HashMap<Class, String> sModuleConfig = new HashMap();
}
