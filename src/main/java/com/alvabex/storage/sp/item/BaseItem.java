/*
 * Typed setting with a local preference key, a server JSON key (the same as the local key unless
 * one is given) and a current value held in memory. load reads the value through the subclass
 * onLoad. set changes the value locally, notifies observers and passes the item to the settings
 * callback. update takes a value from server JSON and stages it in the caller's editor. Subclasses
 * supply only the three type-specific hooks.
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.Logger;
import com.alvabex.storage.sp.BaseSettings;
import com.alvabex.storage.sp.observe.ObservableItem;

import org.json.JSONObject;

public abstract class BaseItem<T> extends ObservableItem<T> {
    /**
     * Being volatile, a value loaded or updated on one thread is visible to get on another.
     */
    protected volatile T mValue;
    protected final String mKey;
    protected final String mServerKey;
    /**
     * Only server items accept update, and the two-key constructor always makes one.
     */
    private final boolean mIsServer;
    private BaseSettings.SettingCallback mCallback;
    /**
     * With 0, a server value replaces the in-memory value at once. With any other mode it is only
     * written to storage until BaseSettings.syncValue reloads with that mode.
     */
    private int mValueSyncMode = 0;

    BaseItem(@NonNull String key, T v, boolean isServer, int valueType) {
        mKey = key;
        mServerKey = key;
        mValue = v;
        mIsServer = isServer;
    }

    BaseItem(@NonNull String key, @NonNull String serverKey, T v, int valueType) {
        mKey = key;
        mServerKey = serverKey;
        mValue = v;
        mIsServer = true;
    }

    @Override
    public T get() {
        return mValue;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getServerKey() {
        return mServerKey;
    }

    @Override
    public void load(SharedPreferences sp) {
        if (sp == null) {
            return;
        }
        try {
            mValue = onLoad(sp);
        } catch (ClassCastException e) {
            e.printStackTrace();
            if (Logger.debug()) {
                throw e;
            }
        }
    }

    @Override
    public boolean set(T value) {
        // Null or an equal value returns false with no save and no notification. For example,
        // setting 5 while 5 is held does nothing.
        if (value != null && !value.equals(mValue)) {
            T oldValue = mValue;
            mValue = value;

            if (mObservable != null) {
                mObservable.notifyChanged(oldValue, mValue);
            }
            final BaseSettings.SettingCallback callback = mCallback;
            if (callback != null) {
                callback.onValueSet(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void save(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        onSave(editor, mValue);
    }

    @Override
    public boolean update(JSONObject json, SharedPreferences.Editor editor) {
        if (!mIsServer || json == null || editor == null) {
            return false;
        }
        try {
            T value = onUpdate(json);

            // The identity test covers both values being null; otherwise equals decides. For
            // example, a held 3 and a new 3 count as no change.
            if (mValue != value && (mValue == null || !mValue.equals(value))) {
                // Only apply in memory right away when no deferred sync mode is set
                if (mValueSyncMode == 0) {
                    if (mObservable != null) {
                        mObservable.notifyChanged(mValue, value);
                    }
                    mValue = value;
                }
                // The value is written even when the in-memory change is deferred, so a later sync
                // reload reads it.
                onSave(editor, value);
                return true;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            if (Logger.debug()) {
                throw e;
            }
        }

        return false;
    }

    protected abstract T onLoad(@NonNull SharedPreferences sp);

    protected abstract void onSave(@NonNull SharedPreferences.Editor editor, T value);

    protected abstract T onUpdate(@NonNull JSONObject json);

    @Override
    public boolean containsKey(String key) {
        return mKey.equals(key);
    }

    @Override
    public <ITEM extends IItem> ITEM setValueSyncMode(int mode) {
        mValueSyncMode = mode;
        return (ITEM) this;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the local key.
        return mKey.hashCode();
    }

    @Override
    public void setCallback(BaseSettings.SettingCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getValueSyncMode() {
        return mValueSyncMode;
    }
}
