package com.ss.android.module.listener;

/**
 * <p>
 * a call back for modules
 */
public interface ModuleListener {

    /**
     * called when a module successfully loaded
     * @param interfaceClass the interface's class of the module
     */
    void onModuleLoaded(Class interfaceClass);
}
