/*
 * Adapts a Keva repository to Android's SharedPreferences interface. The constructor sets a static
 * flag and gives KevaBuilder an application context, then opens the named repo in multi-process or
 * single-process mode. Reads go straight to the repo. edit returns an editor whose put, remove and
 * clear calls write to the repo at once, so commit and apply have nothing left to do. Change
 * listeners are wrapped as Keva listeners and kept in a weak map so they can be unregistered.
 */
package com.bytedance.mpaas.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.bytedance.keva.Keva;
import com.bytedance.keva.Keva.OnChangeListener;
import com.bytedance.keva.KevaBuilder;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class KevaSharedPreferences implements SharedPreferences {
    /**
     * Opened in the constructor and shared by every editor and listener wrapper made from this
     * instance.
     */
    Keva repo;

    public KevaSharedPreferences(Context context, String name, int mode) {
        // Runs before Keva.getRepo so that KevaBuilder already has a context when the repo is
        // opened.
        initKeva(context);
        // Context.MODE_MULTI_PROCESS maps to Keva's multi-process repo mode
        if (mode == Context.MODE_MULTI_PROCESS) {
            repo = Keva.getRepo(name, 1);
        } else {
            // Any other mode, such as MODE_PRIVATE, opens the repo in mode 0.
            repo = Keva.getRepo(name, 0);
        }
    }

    /**
     * Static so all instances share the one-time setup; volatile so the unsynchronized check reads
     * the latest value.
     */
    private static volatile boolean initialized;

    private static void initKeva(Context context) {
        if (!initialized) {
            synchronized (KevaSharedPreferences.class) {
                initialized = true;
                KevaBuilder keva = KevaBuilder.getInstance();
                // An Application is used as is; other contexts such as an Activity are swapped for
                // their application context, so the builder keeps the longer-lived object.
                if (context instanceof Application) {
                    keva.setContext(context);
                } else {
                    keva.setContext(context.getApplicationContext());
                }
            }
        }
    }

    public Map<String, ?> getAll() {
        return repo.getAll();
    }

    @Nullable
    public String getString(String key, @Nullable String defValue) {
        String value = repo.getString(key, defValue);
        // Guards against a null from the repo, for example getString("k", "x") yields "x" whenever
        // Keva returns null.
        if (value == null && defValue != null) {
            return defValue;
        }
        return value;
    }

    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return repo.getStringSet(key, defValues);
    }

    public int getInt(String key, int defValue) {
        return repo.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return repo.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return repo.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return repo.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return repo.contains(key);
    }

    public Editor edit() {
        return new KevaEditor(repo);
    }

    /**
     * Holds no pending changes; every call acts on the shared repo directly.
     */
    static class KevaEditor implements Editor {
        final Keva repo;

        KevaEditor(Keva repo) {
            this.repo = repo;
        }

        public Editor putString(String key, @Nullable String value) {
            // Stored immediately, so readers see the value even if commit is never called.
            repo.storeString(key, value);
            return this;
        }

        public Editor putStringSet(String key, @Nullable Set<String> values) {
            repo.storeStringSet(key, values);
            return this;
        }

        public Editor putInt(String key, int value) {
            repo.storeInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            repo.storeLong(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            repo.storeFloat(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            repo.storeBoolean(key, value);
            return this;
        }

        public Editor remove(String key) {
            repo.erase(key);
            return this;
        }

        public Editor clear() {
            // Clears the whole repo right away, unlike the standard editor, which applies clear
            // only at commit.
            repo.clear();
            return this;
        }

        // Keva stores every change immediately, so there is nothing left to write
        public boolean commit() {
            return true;
        }

        /**
         * Empty for the same reason commit does nothing.
         */
        public void apply() {

        }
    }

    /**
     * Maps each caller's listener to its Keva wrapper; weak keys let a listener that is no longer
     * referenced elsewhere drop out of the map.
     */
    private final WeakHashMap<OnSharedPreferenceChangeListener, OnChangeListener> listeners =
            new WeakHashMap<>();

    public void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            OnChangeListener keva =
                    new OnChangeListener() {
                        @Override
                        public void onChanged(Keva sender, String key) {
                            // The wrapper reports this adapter as the source of the change, not
                            // the Keva repo, as SharedPreferences listeners expect.
                            listener.onSharedPreferenceChanged(KevaSharedPreferences.this, key);
                        }
                    };
            repo.registerChangeListener(keva);
            listeners.put(listener, keva);
        }
    }

    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        synchronized (this) {
            // Looks up the wrapper made at registration, since Keva only knows the wrapper and not
            // the caller's listener.
            OnChangeListener value = listeners.remove(listener);
            repo.unRegisterChangeListener(value);
        }
    }
}
