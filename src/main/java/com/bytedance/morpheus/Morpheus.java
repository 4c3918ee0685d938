/*
 * Static entry point holding one adapter, its application context and one IMorpheusApi
 * implementation. init must run before install, queryState, loadLibrary or queryAllStates, because
 * each forwards to that implementation. Listener registration goes straight to the shared
 * MorpheusStateManager.
 */
package com.bytedance.morpheus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.core.MorpheusStateListener;

import java.util.Map;

public class Morpheus {

    public static final String TAG = "Morpheus";

    private static IMorpheusAdapter sAdapter;

    private static Context sContext;

    private static IMorpheusApi sMorpheus;

    /**
     * Adapter and context are assigned before the implementation is created, so a constructor that
     * reads getAdapter or getContext, as MiraMorpheusApiImpl's does, finds them already set.
     */
    public static void init(IMorpheusAdapter adapter) {
        sAdapter = adapter;
        sContext = adapter.getApplication();
        sMorpheus = MorpheusImplFactory.create();
    }

    public static Context getContext() {
        return sContext;
    }

    public static IMorpheusAdapter getAdapter() {
        return sAdapter;
    }

    public static void install(@NonNull String packageName) {
        sMorpheus.install(packageName);
    }

    /**
     * Works without init, since it never touches sMorpheus.
     */
    public static void addStateListener(@NonNull MorpheusStateListener stateListener) {
        MorpheusStateManager.getInstance().addStateListener(stateListener);
    }

    public static void removeStateListener(@NonNull MorpheusStateListener stateListener) {
        MorpheusStateManager.getInstance().removeStateListener(stateListener);
    }

    public static MorpheusState queryState(String pluginName) {
        return sMorpheus.queryState(pluginName);
    }

    public static boolean loadLibrary(String pluginName, String libName) {
        return sMorpheus.loadLibrary(pluginName, libName);
    }

    @Nullable
    public static Map<String, MorpheusState> queryAllStates() {
        return sMorpheus.queryAllStates();
    }
}
