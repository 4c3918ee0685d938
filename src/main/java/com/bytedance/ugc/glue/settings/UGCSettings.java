/*
 * Serves settings lookups and update-listener registration through a replaceable singleton. With
 * no registered subclass, lookups return false, 0 or an empty string, and listener calls do
 * nothing. Every static entry point goes through getInstance, which first runs UGCGlue.init(0), so
 * glue setup precedes any settings access.
 */
package com.bytedance.ugc.glue.settings;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.bytedance.ugc.glue.UGCGlue;

@Keep
public class UGCSettings {
    public static final String NO_VALUE_IN_PROJECT_MODE = "-";
    @NonNull
    private static UGCSettings instance = new UGCSettings();

    protected UGCSettings() {
    }

    @NonNull
    private static UGCSettings getInstance() {
        // Runs on each lookup, not just the first, so the registered glue's initImpl receives
        // version 0 repeatedly.
        UGCGlue.init(0);
        return instance;
    }

    /**
     * This is the instance method, distinct from the static listener overload below; a subclass
     * calls it to become the settings source.
     */
    public final void register() {
        instance = this;
    }

    public static void register(
            @NonNull OnSettingsUpdateListener listener) {
        UGCSettings.getInstance().registerImpl(listener);
    }

    public static void unregister(
            @NonNull OnSettingsUpdateListener listener) {
        UGCSettings.getInstance().unregisterImpl(listener);
    }

    public static int getInt(String key) {
        return UGCSettings.getInstance().getIntImpl(key);
    }

    public static boolean getBoolean(String key) {
        return UGCSettings.getInstance().getBooleanImpl(key);
    }

    @NonNull
    public static String getString(String key) {
        return UGCSettings.getInstance().getStringImpl(key);
    }

    protected boolean getBooleanImpl(String key) {
        return false;
    }

    protected int getIntImpl(String key) {
        return 0;
    }

    @NonNull
    protected String getStringImpl(String key) {
        return "";
    }

    protected void registerImpl(
            OnSettingsUpdateListener listener) {
    }

    protected void unregisterImpl(
            OnSettingsUpdateListener listener) {
    }

}
