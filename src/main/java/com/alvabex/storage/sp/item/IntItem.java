/*
 * Integer setting that can also act as an on/off switch through enable and set(boolean).
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class IntItem extends BaseItem<Integer> {

    public IntItem(@NonNull String key, int defValue, boolean server, int valueType) {
        super(key, defValue, server, valueType);
    }

    public IntItem(@NonNull String key, @NonNull String serverKey, int defValue, int valueType) {
        super(key, serverKey, defValue, valueType);
    }

    @Override
    public Integer onLoad(@NonNull SharedPreferences sp) {
        return sp.getInt(mKey, mValue);
    }

    @Override
    public Integer onUpdate(@NonNull JSONObject json) {
        // Numbers and numeric strings are coerced, so 2.9 becomes 2. A missing or non-numeric
        // field yields the current value.
        return json.optInt(mServerKey, mValue);
    }

    @Override
    public void onSave(@NonNull SharedPreferences.Editor editor, Integer value) {
        if (value == null) {
            return;
        }
        editor.putInt(mKey, value);
    }

    public boolean enable() {
        // Any positive value counts as on; 0 and negative values do not.
        return mValue > 0;
    }

    public boolean set(boolean enable) {
        // true stores 1 and false stores 0 through the normal set path, so a change is saved and
        // observers are notified.
        return set(Integer.valueOf(enable ? 1 : 0));
    }
}
