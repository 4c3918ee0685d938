/*
 * Plain holder for a module class, its name, the action it answers to and its kind, one of the
 * three TYPE constants; it has only getters, and ModuleConfigManager indexes only receiver entries
 * by action.
 */
package com.ss.android.module.config;

public class ModuleConfig {
    private Class mModuleClass;
    private String mAction;
    private String mName;
    private int mType;

    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_RECEIVER = 3;

    public ModuleConfig(Class moduleClass, String name, String action, int type) {
        mModuleClass = moduleClass;
        mName = name;
        mAction = action;
        mType = type;
    }

    public Class getModuleClass() {
        return mModuleClass;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public String getAction() {
        return mAction;
    }
}
