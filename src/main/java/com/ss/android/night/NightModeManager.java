/*
 * Switches the app between day and night resources at runtime. setNightMode records the AppCompat
 * default mode, then stops early if the application and the given context already carry the wanted
 * uiMode night bits. Otherwise it rewrites those bits on every distinct Resources found through
 * reflection on ActivityThread, notifies registered listeners and posts a NightModeChangedEvent on
 * the MessageBus. updateConfiguration instead copies the application's current night bits onto one
 * context's Resources, after clearing preloaded resource caches on older API levels. Listeners are
 * held in a static WeakHashMap, so registering one does not keep it alive.
 */
package com.ss.android.night;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.util.LongSparseArray;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.reflect.JavaCalls;
import com.ss.android.messagebus.MessageBus;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class NightModeManager {
    /**
     * Only the weak keys matter here. A listener disappears once nothing else references it, and
     * registering the same listener twice still leaves one entry.
     */
    private static final WeakHashMap<Listener, Object> LISTENERS = new WeakHashMap<>();
    /**
     * Shared placeholder value for every map entry; it is never read.
     */
    private static final Object mFakeValue = new Object();


    public static void registerListener(Listener listener) {
        LISTENERS.put(listener, mFakeValue);
    }

    public static void unregisterListener(Listener listener) {
        LISTENERS.remove(listener);
    }


    public interface Listener {

        void onNightModeChanged(boolean isNightMode);
    }

    /**
     * Only MODE_NIGHT_YES counts as night; any other default mode, such as follow-system, is
     * reported as day.
     */
    public static boolean isNightMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static void setNightMode(Context context, boolean isNightMode) {
        // The AppCompat default is stored before the early return below, so it is recorded even
        // when the resources already match.
        AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        int mode = isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        // When both configurations already match, nothing is rewritten and listeners get no
        // callback.
        if (!needUpdateNightMode(context, mode)) {
            return;
        }

        List<Resources> resourcesList = getAllResources();
        // If reflection yields no applications, only the application context's own Resources is
        // updated.
        if (resourcesList.size() > 0) {
            for (Resources resources : resourcesList) {
                updateResourcesMode(resources, mode);
            }
        } else {
            Resources resources = context.getApplicationContext().getResources();
            updateResourcesMode(resources, mode);
        }

        // Listeners are called in WeakHashMap order, which is not registration order; the bus
        // event is posted after all of them have run.
        for (Listener listener : LISTENERS.keySet()) {
            listener.onNightModeChanged(isNightMode);
        }
        MessageBus.getInstance().post(new NightModeChangedEvent(isNightMode));
    }

    /**
     * Returns true if either the application's or this context's configuration differs in the
     * night bits. For example, an application already in night mode with an activity still in day
     * mode returns true.
     */
    private static boolean needUpdateNightMode(Context context, int mode) {
        if ((context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != mode) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != mode;
    }

    /**
     * Returns true only if it changed the given Resources. On API 24 and above it also pushes a
     * default Configuration with just the night bits OR'ed in to ResourcesManager by reflection,
     * passing a null CompatibilityInfo. Any failure there is printed and ignored, so the direct
     * update made first still stands.
     */
    private static boolean updateResourcesMode(Resources res, int mode) {
        final int nowMode = res.getConfiguration().uiMode;
        if ((nowMode & Configuration.UI_MODE_NIGHT_MASK) != mode) {
            setNightModeInternal(res, mode);
            if (Build.VERSION.SDK_INT >= 24) {
                Configuration configuration = new Configuration();
                configuration.uiMode |= mode;
                try {
                    Class compatInfoClass = Class.forName("android.content.res.CompatibilityInfo");
                    Object result = JavaCalls.callStaticMethod("android.app.ResourcesManager", "getInstance");
                    JavaCalls.callMethod(result, "applyConfigurationToResourcesLocked", configuration,
                            new JavaCalls.JavaParam(compatInfoClass, null));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }


    /**
     * The application's night bits are the source of truth. Caches are cleared before the update
     * so that drawables and colors reload for the new mode, and the bits are applied even when
     * they already match.
     */
    public static void updateConfiguration(Context context) {
        Resources resources = context.getResources();
        int now = context.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        cleanCache(resources);
        setNightModeInternal(resources, now);
    }

    /**
     * Passes the view and its context's Resources to ViewApplier.apply.
     */
    public static void updateView(View view) {
        ViewApplier.apply(view, view.getContext().getResources());
    }

    /**
     * Copies the configuration so that the other fields are kept, then replaces only the night
     * bits. For example, uiMode 0x11 (NORMAL | NIGHT_NO) with mode 0x20 becomes 0x21.
     */
    private static void setNightModeInternal(Resources resources, int mode) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode |= mode;
        resources.updateConfiguration(configuration, null);
    }

    /**
     * Does nothing on API 24 and above. Below that, it clears static preloaded caches by reflected
     * field name, and below API 23 also the per-instance caches, so stale day or night resources
     * are not reused.
     */
    private static void cleanCache(Resources resources) {
        if (Build.VERSION.SDK_INT < 24) {
            Object preloadedDrawables = JavaCalls.getField(resources, "sPreloadedDrawables");
            // The preloaded drawables field may be either an array of LongSparseArray or a single
            // one, and both shapes are handled.
            if (preloadedDrawables instanceof LongSparseArray[]) {
                LongSparseArray[] sparseArrays = (LongSparseArray[]) preloadedDrawables;
                for (LongSparseArray sparseArray : sparseArrays) {
                    CollectionUtils.clear(sparseArray);
                }
            } else {
                CollectionUtils.clear((LongSparseArray) preloadedDrawables);
            }

            CollectionUtils.clear(JavaCalls.getField(resources, "sPreloadedColorDrawables"));
            CollectionUtils.clear(JavaCalls.getField(resources, "sPreloadedColorStateLists"));
            if (Build.VERSION.SDK_INT < 23) {
                CollectionUtils.clear(JavaCalls.getField(resources, "mDrawableCache"));
                CollectionUtils.clear(JavaCalls.getField(resources, "mColorDrawableCache"));
                CollectionUtils.clear(JavaCalls.getField(resources, "mColorStateListCache"));
            }
        }
    }

    /**
     * Several applications can share one Resources instance, so a HashSet filters duplicates while
     * the list keeps first-seen order; the result is empty if reflection failed.
     */
    private static List<Resources> getAllResources() {
        List<Resources> resources = new LinkedList<>();
        List<Application> allApplications = getAllApplications();
        Set<Resources> resSet = new HashSet<>();
        if (allApplications.size() > 0) {
            for (Application application : allApplications) {
                Resources pkgInfoResource = application.getResources();
                if (!resSet.contains(pkgInfoResource)) {
                    resSet.add(pkgInfoResource);
                    resources.add(pkgInfoResource);
                }
            }
        }
        return resources;
    }

    @SuppressWarnings("unchecked")
    private static List<Application> getAllApplications() {
        List<Application> allApplications = null;
        try {
            Object thread = JavaCalls.callStaticMethod("android.app.ActivityThread", "currentActivityThread");
            allApplications = (List<Application>) JavaCalls.getField(thread, "mAllApplications");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return allApplications == null ? Collections.<Application>emptyList() : allApplications;
    }

}
