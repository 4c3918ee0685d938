/*
 * Long setting kept with getLong and putLong, falling back to the current value when the
 * preference or JSON field is missing.
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class LongItem extends BaseItem<Long> {

    public LongItem(@NonNull String key, long defValue, boolean server, int valueType) {
        super(key, defValue, server, valueType);
    }

    public LongItem(@NonNull String key, @NonNull String serverKey, long defValue, int valueType) {
        super(key, serverKey, defValue, valueType);
    }

    @Override
    public Long onLoad(@NonNull SharedPreferences sp) {
        return sp.getLong(mKey, mValue);
    }

    @Override
    protected Long onUpdate(@NonNull JSONObject json) {
        // Fractional numbers are truncated and numeric strings are parsed; non-numeric input keeps
        // the current value.
        return json.optLong(mServerKey, mValue);
    }

    @Override
    public void onSave(@NonNull SharedPreferences.Editor editor, Long value) {
        if (value == null) {
            return;
        }
        editor.putLong(mKey, value);
    }
}
