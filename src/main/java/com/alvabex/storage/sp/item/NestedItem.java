/*
 * Groups sub-items under one JSON key and forwards load, save, update, key lookup and the callback
 * to each child. The server delivers the children's values inside a nested object named by this
 * key, while each child keeps its own preference key. When any child changes in update, the
 * group's observers get one notification with null old and new values.
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;

import com.alvabex.storage.sp.BaseSettings;
import com.alvabex.storage.sp.observe.ObservableItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NestedItem extends ObservableItem<List<IItem>> {
    private BaseSettings.SettingCallback mCallback;
    /**
     * Children are kept in the order they were added.
     */
    private List<IItem> mSubItemList = new ArrayList<>();
    private String mKey;

    public NestedItem(String key) {
        mKey = key;
    }

    @Override
    public List<IItem> get() {
        return mSubItemList;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getServerKey() {
        return mKey;
    }

    @Override
    public void load(SharedPreferences sp) {
        for (IItem item : mSubItemList) {
            item.load(sp);
        }
    }

    @Override
    public boolean set(List<IItem> value) {
        // Replaces all children with the given list and returns false. A null list throws after
        // the children are already cleared.
        mSubItemList.clear();
        for (IItem item : value) {
            addSubItem(item);
        }
        return false;
    }

    @Override
    public void save(SharedPreferences.Editor editor) {
        for (IItem item : mSubItemList) {
            item.save(editor);
        }
    }

    @Override
    public boolean update(JSONObject json, SharedPreferences.Editor editor) {
        if (json == null || editor == null) {
            return false;
        }

        // Children see only the nested object, so for key "feed", {"feed":{"a":1}} passes {"a":1}
        // on. A missing or non-object field ends the update with no change.
        json = json.optJSONObject(mKey);
        if (json == null) {
            return false;
        }

        boolean updated = false;
        for (IItem item : mSubItemList) {
            if (item.update(json, editor)) {
                updated = true;
            }
        }

        if (updated && mObservable != null) {
            mObservable.notifyChanged(null, null);
        }

        return updated;
    }

    public <T extends IItem> T addSubItem(T item) {
        mSubItemList.add(item);
        // Children added after setCallback inherit the callback here; those added before it get it
        // from setCallback.
        final BaseSettings.SettingCallback callback = mCallback;
        if (callback != null) {
            item.setCallback(callback);
        }
        return item;
    }

    @Override
    public boolean containsKey(String key) {
        for (IItem item : mSubItemList) {
            if (item.containsKey(key)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setCallback(BaseSettings.SettingCallback callback) {
        mCallback = callback;
        for (IItem item : mSubItemList) {
            item.setCallback(callback);
        }
    }

    @Override
    public int getValueSyncMode() {
        // Always 0, so BaseSettings.syncValue checks the children instead. A sync mode set on the
        // group is ignored.
        return 0;
    }

    @Override
    public <ITEM extends IItem> ITEM setValueSyncMode(int mode) {
        return (ITEM) this;
    }
}
