/*
 * Boolean setting kept with getBoolean and putBoolean. When the preference or the JSON field is
 * missing, the current value is kept.
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class BooleanItem extends BaseItem<Boolean> {

    public BooleanItem(@NonNull String key, boolean defValue, boolean server, int valueType) {
        super(key, defValue, server, valueType);
    }

    public BooleanItem(@NonNull String key, @NonNull String serverKey, boolean defValue,
                       int valueType) {
        super(key, serverKey, defValue, valueType);
    }

    @Override
    public Boolean onLoad(@NonNull SharedPreferences sp) {
        // The in-memory value is the fallback, so a first load without a stored value keeps the
        // constructor default.
        return sp.getBoolean(mKey, mValue);
    }

    @Override
    protected Boolean onUpdate(@NonNull JSONObject json) {
        // A field that is neither a boolean nor a "true" or "false" string yields the current
        // value, which update treats as no change.
        return json.optBoolean(mServerKey, mValue);
    }

    @Override
    public void onSave(@NonNull SharedPreferences.Editor editor, Boolean value) {
        if (value == null) {
            return;
        }
        editor.putBoolean(mKey, value);
    }
}
