/*
 * Singleton that holds what the debug tools need for the whole process: the host Application, its
 * ToolsConfig, a list of debug groups and a ValueProvider. init stores the first two and must run
 * before openToolsActivity, which throws otherwise, and before DebugFloatingManager.showWindow
 * reads the application. groups starts empty and getGroups returns that same list, so callers add
 * groups by changing it.
 */
package com.bytedance.debugtools.manager;

import android.app.Application;
import android.content.Intent;

import com.bytedance.debugtools.callback.ValueProvider;
import com.bytedance.debugtools.model.DebugGroupData;
import com.bytedance.debugtools.model.NetCaptureInterceptor;
import com.bytedance.debugtools.model.ToolsConfig;
import com.bytedance.debugtools.util.ActivityTracker;

import java.util.ArrayList;

public class DebugToolsManager {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DebugToolsManager instance;
    private Application application;
    private ArrayList<DebugGroupData> groups = new ArrayList<>();
    private ToolsConfig config;
    private ValueProvider settings;

    private DebugToolsManager() {
    }

    public static DebugToolsManager getInstance() {
        if (instance == null) {
            synchronized (DebugToolsManager.class) {
                if (instance == null) {
                    instance = new DebugToolsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called once by the host application: keeps the application and the tools config, starts
     * tracking the open screens (ToolsStackActivity) and recording the app's requests (the network
     * monitor and the web log).
     */
    public void init(Application application, ToolsConfig config) {
        // A second call overwrites both fields and repeats both registrations.
        this.application = application;
        this.config = config;
        ActivityTracker.register(application);
        com.bytedance.ttnet.e.d.a(new NetCaptureInterceptor());
    }

    public ArrayList<DebugGroupData> getGroups() {
        return this.groups;
    }

    public ToolsConfig getConfig() {
        return this.config;
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * Starts ToolsActivity as a new task from the application's base context, the only context
     * this class holds. The class is looked up by name at runtime; if it is not found the stack
     * trace is printed and nothing opens. Throws IllegalArgumentException when init has not run.
     */
    public void openToolsActivity() {
        if (this.application == null) {
            throw new IllegalArgumentException("ADDebugManager not init");
        } else {
            try {
                Class<?> clazz = Class.forName("com.bytedance.debugtools.activity.ToolsActivity");
                Intent intent = new Intent(this.application.getBaseContext(), clazz);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.application.getBaseContext().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    public ValueProvider getSettings() {
        return this.settings;
    }
}
