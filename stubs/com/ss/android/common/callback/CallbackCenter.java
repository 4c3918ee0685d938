// Stand-in for the common lib's callback center: callbacks registered under a type are called, in
// the order they were added, when that type is notified.
package com.ss.android.common.callback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackCenter {
    private static final Map<TYPE, List<SSCallback>> CALLBACKS = new ConcurrentHashMap<>();

    public static void addCallback(TYPE type, SSCallback callback) {
        CALLBACKS.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public static void removeCallback(TYPE type, SSCallback callback) {
        List<SSCallback> callbacks = CALLBACKS.get(type);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public static void notifyCallback(TYPE type, Object... params) {
        List<SSCallback> callbacks = CALLBACKS.get(type);
        if (callbacks != null) {
            for (SSCallback callback : callbacks) {
                callback.onCallback(params);
            }
        }
    }

    /** A callback type, told apart by its name. */
    public static class TYPE {
        private final String name;

        public TYPE(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TYPE && ((TYPE) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }
}
