/*
 * Lazily created singleton holding the listeners that ModuleManager.registerModule notifies after
 * each new registration. Adding and removing lock on the list; getModuleList returns the live
 * list, so registerModule locks on it and copies it before iterating.
 */
package com.ss.android.module.manager;

import com.ss.android.module.listener.ModuleListener;

import java.util.ArrayList;
import java.util.List;

public class ModuleListenerManager {

    private List<ModuleListener> sModuleList = new ArrayList<>();

    private static ModuleListenerManager sInstance;

    public static synchronized ModuleListenerManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleListenerManager();
        }
        return sInstance;
    }

    public void addModuleListener(ModuleListener listener) {
        synchronized (sModuleList) {
            sModuleList.add(listener);
        }
    }

    public void removeModuleListener(ModuleListener listener) {
        synchronized (sModuleList) {
            sModuleList.remove(listener);
        }
    }

    public List<ModuleListener> getModuleList() {
        return sModuleList;
    }

}
