/*
 * Set-of-strings setting kept with getStringSet and putStringSet, whose server value arrives as a
 * JSON array. Sets compare by content, so a server array with the same elements counts as no
 * change in update.
 */
package com.alvabex.storage.sp.item;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringSetItem extends BaseItem<Set<String>> {

    public StringSetItem(@NonNull String key, Set<String> defValue, boolean server, int valueType) {
        super(key, defValue, server, valueType);
    }

    public StringSetItem(@NonNull String key, @NonNull String serverKey, Set<String> defValue,
                         int valueType) {
        super(key, serverKey, defValue, valueType);
    }

    @Override
    public Set<String> onLoad(@NonNull SharedPreferences sp) {
        return sp.getStringSet(mKey, mValue);
    }

    @Override
    protected Set<String> onUpdate(@NonNull JSONObject json) {
        // A missing key keeps the current set. A present field that is not an array yields an
        // empty set. Each array element is kept in its string form, so ["a",1] gives {"a","1"}.
        if (!json.has(mServerKey)) {
            return mValue;
        }
        JSONArray array = json.optJSONArray(mServerKey);
        Set<String> set = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
        }
        return set;
    }

    @Override
    public void onSave(@NonNull SharedPreferences.Editor editor, Set<String> value) {
        // The set is passed to the editor as given.
        editor.putStringSet(mKey, value);
    }
}
