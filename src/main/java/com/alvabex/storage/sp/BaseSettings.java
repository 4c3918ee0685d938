/*
 * Holds a group of setting items persisted in one private SharedPreferences file. The constructor
 * has the subclass register and set up its items, loads each registered item from storage, and can
 * start a background thread that deletes stored keys no item claims. Items added through addItem
 * share one callback, so a local set saves just that item. updateSettingsFromServer instead offers
 * one JSON object to every item and applies the staged writes in a single batch. syncValue later
 * reloads items whose sync mode deferred a server value.
 */
package com.alvabex.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.alvabex.storage.sp.item.BaseItem;
import com.alvabex.storage.sp.item.IItem;
import com.alvabex.storage.sp.item.NestedItem;
import com.alvabex.storage.sp.util.SettingsDesc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseSettings {
    /**
     * Invoked by an item after its value changed. It writes only that item and applies
     * asynchronously.
     */
    private final SettingCallback mCallback = new SettingCallback() {
        @Override
        public void onValueSet(IItem item) {
            SharedPreferences.Editor editor = mSp.edit();
            item.save(editor);
            editor.apply();
        }
    };

    protected final SharedPreferences mSp;

    /**
     * Kept in registration order; load, update, sync and key lookup all walk this list.
     */
    protected final List<IItem<?>> mItems = new ArrayList<>();

    public Context mContext;

    protected abstract void addItems();

    protected abstract void initItems();

    /**
     * 初始化
     */
    public BaseSettings(Context context, String name, boolean cleanUnused) {
        // The order matters: items must be registered before loadSpData reads them, and cleanup
        // must come after registration, or every stored key would look unused. Subclass field
        // initialisers have not yet run when addItems and initItems are called from this
        // constructor.
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mContext = context;
        addItems();
        initItems();
        loadSpData();
        if (cleanUnused) {
            cleanUnusedKeyAsync();
        }
    }

    protected <T extends IItem> T addItem(T item) {
        if (item != null) {
            // The duplicate check runs only when debug logging is on. In other builds a duplicate
            // is added and both items share one preference key.
            if (Logger.debug() && containsKey(item.getKey())) {
                throw new IllegalStateException("Duplicate setting key: " + item.getKey());
            }
            item.setCallback(mCallback);
            mItems.add(item);
        }
        return item;
    }

    private void cleanUnusedKeyAsync() {
        new ThreadPlus("settings-clean-unused-key-thread") {
            @Override
            public void run() {
                try {
                    // Runs off the caller's thread and removes each stored key that no item,
                    // nested sub-items included, claims through containsKey. Any failure is
                    // swallowed, leaving the file unchanged.
                    SharedPreferences.Editor editor = mSp.edit();
                    boolean needClean = false;
                    Map<String, ?> all = mSp.getAll();
                    for (String key: new HashSet<>(all.keySet())) {
                        if (!containsKey(key)) {
                            needClean = true;
                            editor.remove(key);
                        }
                    }

                    if (needClean) {
                        editor.apply();
                    }
                } catch (Throwable t) {
                }
            }
        }.start();
    }

    private void loadSpData() {
        for (IItem<?> item : mItems) {
            item.load(mSp);
        }
    }

    /**
     * NestedItem answers for its children, and BaseItem compares only its local key, never its
     * server key.
     */
    boolean containsKey(@NonNull String key) {
        for (IItem<?> item : mItems) {
            if (item.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    public void updateSettingsFromServer(JSONObject json) {
        // A null or empty object writes nothing.
        if (json == null || json.length() <= 0) {
            return;
        }

        boolean hasUpdate = false;
        SharedPreferences.Editor editor = mSp.edit();
        // Each item gets the whole object, reads its own server key and stages its change in the
        // shared editor, so one apply commits them all.
        for (IItem<?> item : mItems) {
            if (item.update(json, editor)) {
                hasUpdate = true;
            }
        }

        if (hasUpdate) {
            editor.apply();
        }
    }

    @UiThread
    public void syncValue(int mode) {
        // Only mode 2 is acted on; any other mode returns at once. Items with that sync mode kept
        // their old in-memory value during update, and they now reload the value update wrote to
        // the preferences.
        if (mode != 2) {
            return;
        }
        for (IItem<?> item : mItems) {
            // A nested item always reports mode 0, so its direct children are checked one by one
            // instead. Deeper nesting is not descended.
            if (item instanceof NestedItem) {
                List<IItem> subMenuItems = ((NestedItem) item).get();
                if (subMenuItems != null) {
                    for (IItem subMenuItem : subMenuItems) {
                        if (subMenuItem.getValueSyncMode() == mode) {
                            subMenuItem.load(mSp);
                        }
                    }
                }
                continue;
            }
            if (item.getValueSyncMode() == mode) {
                item.load(mSp);
            }
        }
    }

    public List<IItem<?>> getAllItems(){
        // This is the live list, not a copy, so changing it changes what load, update and cleanup
        // see.
        return mItems;
    }

    /**
     * 获取所有字段的属性
     */
    public Map<String, String> getAllItemDescs() {
        // Reflects only over fields declared on the concrete subclass, not inherited ones, picking
        // BaseItem fields that carry SettingsDesc. Each such item's key maps to its description
        // when the description is not empty. A reflection failure is printed and the map built so
        // far is returned.
        Map<String, String> map = new HashMap<>();
        try {
            Field[] fields = this.getClass().getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    if (BaseItem.class.isAssignableFrom(field.getType())) {
                        if (field.isAnnotationPresent(SettingsDesc.class)) {
                            field.setAccessible(true);
                            BaseItem item = (BaseItem) field.get(this);
                            if (item != null) {
                                SettingsDesc desc = field.getAnnotation(SettingsDesc.class);
                                if (!TextUtils.isEmpty(desc.value())) {
                                    map.put(item.getKey(), desc.value());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    public interface SettingCallback {
        void onValueSet(IItem item);
    }
}
