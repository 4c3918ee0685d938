/*
 * String setting that, unlike the other scalar items, writes null values too.
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import org.json.JSONObject;

public class StringItem extends BaseItem<String> {

    public StringItem(@NonNull String key, String defValue, boolean server, int valueType) {
        super(key, defValue, server, valueType);
    }

    public StringItem(@NonNull String key, @NonNull String serverKey, String defValue,
                      int valueType) {
        super(key, serverKey, defValue, valueType);
    }

    @Override
    public String onLoad(@NonNull SharedPreferences sp) {
        return sp.getString(mKey, mValue);
    }

    @Override
    protected String onUpdate(@NonNull JSONObject json) {
        // A missing key keeps the current value. A present non-string value, such as a number,
        // comes back in its string form.
        if (!json.has(mServerKey)) {
            return mValue;
        }
        return json.optString(mServerKey, mValue);
    }

    @Override
    public void onSave(@NonNull SharedPreferences.Editor editor, String value) {
        // Passing null to putString removes the key from the preferences.
        editor.putString(mKey, value);
    }
}
