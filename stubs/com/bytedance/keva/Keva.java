// Stand-in for the Keva key-value store: each repo is kept in a SharedPreferences file of the same
// name (mode 1 is the multi-process repo) of the running application, written at once on every store.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Keva {
    public interface OnChangeListener {
        void onChanged(Keva sender, String key);
    }

    private final String name;
    private final int prefsMode;
    private final CopyOnWriteArrayList<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

    private Keva(String name, int prefsMode) {
        this.name = name;
        this.prefsMode = prefsMode;
    }

    public static Keva getRepo(String name, int mode) {
        return new Keva(name, mode == 1 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return KevaBuilder.getInstance().getContext().getSharedPreferences(name, prefsMode);
    }

    public Map<String, ?> getAll() {
        return prefs().getAll();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs().getStringSet(key, defValues);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void storeString(String key, String value) {
        prefs().edit().putString(key, value).commit();
        changed(key);
    }

    public void storeStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).commit();
        changed(key);
    }

    public void storeInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
        changed(key);
    }

    public void storeLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
        changed(key);
    }

    public void storeFloat(String key, float value) {
        prefs().edit().putFloat(key, value).commit();
        changed(key);
    }

    public void storeBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
        changed(key);
    }

    public void erase(String key) {
        prefs().edit().remove(key).commit();
        changed(key);
    }

    public void clear() {
        prefs().edit().clear().commit();
        changed(null);
    }

    public void registerChangeListener(OnChangeListener listener) {
        listeners.add(listener);
    }

    public void unRegisterChangeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    private void changed(String key) {
        for (OnChangeListener listener : listeners) {
            listener.onChanged(this, key);
        }
    }
}
