/*
 * Keeps objects strongly reachable in a static map keyed by a host object (an Activity, a support
 * Fragment, a Lifecycle or any other object) and drops them when that host is destroyed. put first
 * runs every LifeCycleHolder against the host. A dead host is refused, and a live one may get a
 * destroy listener registered as a side effect. That listener later posts clearByKey with the
 * host's key, which removes both the list entry and the ':map' entry. Hosts that match no holder
 * are stored but released only by clear, clearByKey or clearAll.
 */
package com.alvabex.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("LongLogTag")
public final class LifeCycleObjectContainer {

    private static final String TAG = "LifeCycleObjectContainer";
    private static final boolean DEBUG = false;
    private static final String MAP_POSTFIX = ":map";

    /**
     * Maps buildKey(host) to a SimpleStrongRefContainer and buildKey(host)+":map" to a HashMap of
     * mapKey to object. The distinct suffixes keep the two kinds apart, so the casts in put, get
     * and remove match what was stored.
     */
    private static Map<String, Object> sContainer = new HashMap<>(1);

    /**
     * put consults these holders in insertion order. isInvalid returns true only for a host of the
     * holder's own type that is already finishing or destroyed, and false for every other object.
     */
    private static List<LifeCycleHolder> sLifeCycleHolders = new ArrayList<>(1);
    private interface LifeCycleHolder {
        boolean isInvalid(Object key);
    }

    static {
        sLifeCycleHolders.add(new LifeCycleOwnerHolder());
        sLifeCycleHolders.add(new ActivityLifeCycleHolder());
        sLifeCycleHolders.add(new FragmentLifeCycleHolder());
    }

    /**
     * Example: a MainActivity instance whose hashCode is 12345 gives "MainActivity:12345", and its
     * map side is stored under "MainActivity:12345:map". The destroy listeners rebuild this same
     * string from the host, so it must stay in step with put.
     */
    public static String buildKey(@NonNull Object object) {
        return object.getClass().getSimpleName() + ":" + object.hashCode();
    }

    public static boolean put(@NonNull Object lifeCycleHost, @NonNull Object object) {
        return put(lifeCycleHost, null, object);
    }

    /**
     * With a mapKey, the object replaces any earlier value for that mapKey and can be read back by
     * get. Without one, it is added to the host's list (skipped if an equal object is already
     * there) and is only kept alive, since get never reads the list.
     */
    public static boolean put(@NonNull Object lifeCycleHost, @Nullable Object mapKey, Object object) {
        if (lifeCycleHost == null || object == null) {
            return false;
        }
        String key = buildKey(lifeCycleHost);
        String containerKey = key + (mapKey != null ? MAP_POSTFIX : "");

        // Validity is checked before any entry is created, so a refused host leaves no empty
        // containers behind. The first invalid result stops the loop.
        for (LifeCycleHolder lifeCycleHolder : sLifeCycleHolders) {
            if (lifeCycleHolder.isInvalid(lifeCycleHost)) {
                return false;
            }
        }

        if (mapKey != null) {
            HashMap<Object, Object> hashMap = (HashMap<Object, Object>) sContainer.get(containerKey);
            if (hashMap ==null) {
                hashMap = new HashMap<>();
                sContainer.put(containerKey, hashMap);
            }
            hashMap.put(mapKey, object);
        }else {
            SimpleStrongRefContainer strongRefContainer = (SimpleStrongRefContainer) sContainer.get(containerKey);
            if (strongRefContainer ==null) {
                strongRefContainer = new SimpleStrongRefContainer();
                sContainer.put(containerKey, strongRefContainer);
            }
            strongRefContainer.putToStrongRefContainer(object);
        }
        return true;
    }

    /**
     * Reads only the ':map' entry; an unknown host or mapKey yields null. The unchecked cast means
     * a value of another type fails with ClassCastException at the caller's assignment.
     */
    public static <T> T get(@NonNull Object lifeCycleHost, @NonNull Object mapKey) {
        if (lifeCycleHost == null || mapKey == null) {
            return null;
        }
        String key = buildKey(lifeCycleHost);
        String containerKey = key + MAP_POSTFIX;
        HashMap<Object, Object> hashMap = (HashMap<Object, Object>) sContainer.get(containerKey);
        if (hashMap != null) {
            @SuppressWarnings("unchecked")
            T result = (T) hashMap.get(mapKey);
            return result;
        }
        return null;
    }

    public static boolean remove(@NonNull Object lifeCycleHost, @NonNull Object mapKey) {
        if (lifeCycleHost == null || mapKey == null) {
            return false;
        }

        String key = buildKey(lifeCycleHost);
        // Removes mapKey from the host's list by equals. The method returns true whenever both
        // arguments are non-null, whether or not anything was removed.
        SimpleStrongRefContainer strongRefContainer = (SimpleStrongRefContainer)sContainer.get(key);
        if (strongRefContainer !=null) {
            strongRefContainer.removeFromStrongRefContainer(mapKey);
        }
        HashMap<Object, Object> hashMap = (HashMap<Object, Object>) sContainer.get(key + MAP_POSTFIX);
        if (hashMap !=null && hashMap.size() >0) {
            Iterator<Object> it = hashMap.values().iterator();
            while (it.hasNext()){
                if (it.next() ==mapKey) {
                    it.remove();
                }
            }
        }
        return true;
    }

    public static boolean clear(@NonNull Object lifeCycleHost) {
        if (lifeCycleHost == null) {
            return false;
        }
        String key = buildKey(lifeCycleHost);
        return clearByKey(key);
    }

    /**
     * Drops both entries for a raw key; a null or empty key returns false and changes nothing. The
     * destroy listeners call this with the key they computed from the host.
     */
    public static boolean clearByKey(String key) {
        if (key != null && key.length() >0) {
            sContainer.remove(key);
            sContainer.remove(key + MAP_POSTFIX);
            return true;
        }
        return false;
    }

    /**
     * Empties every host's entries at once. Listeners that are already registered stay in place,
     * and their later clears then find nothing to remove.
     */
    public static void clearAll() {
        sContainer.clear();
    }

    /**
     * A finishing Activity is refused. Otherwise one static ActivityLifecycleCallbacks is
     * registered on that Activity's Application, the first time any Activity passes through here.
     */
    private static class ActivityLifeCycleHolder implements LifeCycleHolder {
        private static SimpleActivityLifecycleCallbacks sActivityLifecycleCallbacks;

        @Override
        public boolean isInvalid(Object key) {
            if (key instanceof Activity) {
                Activity activity = (Activity) key;
                if (activity.isFinishing()) {
                    return true;
                } else {
                    if (sActivityLifecycleCallbacks == null) {
                        sActivityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                if (activity == null) {
                                    return;
                                }
                                Runnable runnable = new Runnable() {

                                    // The key is computed while the destroyed Activity is still at
                                    // hand. The clear itself is posted, so it runs after
                                    // onActivityDestroyed returns.
                                    private String holderKey = buildKey(activity);

                                    @Override
                                    public void run() {
                                        clearByKey(holderKey);
                                    }
                                };
                                GlobalHandler.getMainHandler().post(runnable);
                            }
                        };
                        activity.getApplication().registerActivityLifecycleCallbacks(sActivityLifecycleCallbacks);
                    }
                    return false;
                }
            }
            return false;
        }
    }
    /**
     * Watches a support Fragment by planting a FragmentLifeCycleListenerLoader in the fragment's
     * own LoaderManager. The reset of that loader triggers the cleanup.
     */
    private static class FragmentLifeCycleHolder implements LifeCycleHolder {
        private static final int LIFECYCLE_LISTENER_ID = 199999;

        private static Context sApplicationContext;
        @Override
        public boolean isInvalid(Object key) {
            if (key instanceof Fragment) {
                final Fragment fragment = (Fragment) key;
                if (fragment.isRemoving() || fragment.isDetached() ||
                        fragment.getActivity() == null ||
                        fragment.getActivity().isFinishing()){
                    return true;
                }else {
                    LoaderManager loaderManager = fragment.getLoaderManager();
                    Loader<?> lifeCycleListenerLoader = null;
                    // find the first free loader id, unless a listener loader is already registered
                    int id = LIFECYCLE_LISTENER_ID;
                    // Example: if the start id and the next id both hold loaders belonging to
                    // other code, the listener is registered at the start id + 2.
                    for (; ; id++) {
                        lifeCycleListenerLoader =loaderManager.getLoader(id);
                        if (lifeCycleListenerLoader == null) {
                            break;
                        }else if (lifeCycleListenerLoader instanceof FragmentLifeCycleListenerLoader) {
                            return false;
                        }
                    }

                    if (lifeCycleListenerLoader ==null) {
                        // The application context is cached from the first fragment that has one
                        // and is shared by every listener loader. If none is available yet, the
                        // host is still accepted but no listener is planted, so its entries wait
                        // for an explicit clear.
                        if (sApplicationContext ==null && fragment.getContext() != null) {
                            sApplicationContext = fragment.getContext().getApplicationContext();
                        }
                        if (sApplicationContext ==null) {
                            return false;
                        }
                        // Held weakly so the loader, which the LoaderManager keeps, does not keep
                        // the fragment reachable.
                        final WeakReference<Fragment> fragmentWeakReference = new WeakReference<Fragment>(fragment);
                        loaderManager.initLoader(id, null, new LoaderManager.LoaderCallbacks<Void>() {
                            @Override
                            public Loader<Void> onCreateLoader(int id, Bundle args) {
                                return new FragmentLifeCycleListenerLoader(sApplicationContext, fragmentWeakReference);
                            }

                            @Override
                            public void onLoadFinished(Loader<Void> loader, Void data) {

                            }

                            @Override
                            public void onLoaderReset(Loader<Void> loader) {

                            }
                        });
                    }
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Loader that never delivers data. It exists only so that its reset can trigger cleanup for
     * the fragment it weakly refers to.
     */
    private static class FragmentLifeCycleListenerLoader extends Loader<Void> {
        WeakReference<Fragment> mFragmentRef;

        public FragmentLifeCycleListenerLoader(Context context, WeakReference<Fragment> fragmentWeakReference) {
            super(context);
            this.mFragmentRef = fragmentWeakReference;
        }

        @Override
        protected void onReset() {
            super.onReset();
            if (mFragmentRef != null) {
                Fragment fragment = mFragmentRef.get();
                if(fragment != null) {
                    final String holderKey = buildKey(fragment);
                    Runnable runnable =new Runnable() {
                        @Override
                        public void run() {
                            clearByKey(holderKey);
                        }
                    };
                    GlobalHandler.getMainHandler().post(runnable);
                }
            }
        }
    }


    /**
     * Handles hosts that are Lifecycle objects themselves. A DESTROYED lifecycle is refused, and a
     * live one gets one SimpleLifecycleObserver per key.
     */
    public static class LifeCycleOwnerHolder implements LifeCycleHolder {
        /**
         * Holds the keys of lifecycles already observed, so repeated puts do not add duplicate
         * observers.
         */
        public HashSet<String> set = new HashSet<>();

        @Override
        public boolean isInvalid(Object key) {
            if (key instanceof Lifecycle) {
                Lifecycle lifecycle = (Lifecycle)key;
                if(lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    return true;
                }else {
                    String finalKey = buildKey(lifecycle);
                    if (!set.contains(finalKey) ) {
                        lifecycle.addObserver(new SimpleLifecycleObserver(finalKey));
                        set.add(finalKey);
                    }
                    return false;
                }
            }
            return false;
        }

        public class SimpleLifecycleObserver implements LifecycleObserver {

            public String key;

            public SimpleLifecycleObserver (String key) {
                this.key = key;
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        clearByKey(key);
                    }
                };
                GlobalHandler.getMainHandler().post(runnable);
                set.remove(key);
            }
        }
    }
}
