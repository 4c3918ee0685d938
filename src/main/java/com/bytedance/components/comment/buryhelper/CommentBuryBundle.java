/*
 * Holds event-reporting parameters in an Android Bundle. A static map keeps one instance per
 * FragmentActivityRef, so callers on the same page share and extend the same values. Getters never
 * return null. A missing key reads as "", string reads go through concatenation, and long reads
 * accept a Long or a numeric String. A null activity, fragment or ref gets a fresh instance that
 * is never stored, so values put into it are not seen by later lookups.
 */
package com.bytedance.components.comment.buryhelper;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;

public class CommentBuryBundle {
    /**
     * Lookups rely on FragmentActivityRef's equals and hashCode, and the shown code only ever adds
     * entries.
     */
    private static HashMap<FragmentActivityRef, CommentBuryBundle> hashMap = new HashMap<FragmentActivityRef, CommentBuryBundle>();

    private Bundle mBundle;

    private CommentBuryBundle() {
        mBundle = new Bundle();
    }

    public void putValue(@NonNull String key, boolean value) {
        mBundle.putBoolean(key, value);
    }

    public void putValue(@NonNull String key, long value) {
        mBundle.putLong(key, value);
    }

    public void putValue(@NonNull String key, String value) {
        mBundle.putString(key, value);
    }

    public void putValue(@NonNull String key, Serializable value) {
        mBundle.putSerializable(key, value);
    }

    public void putValue(@NonNull String key, Bundle value) {
        mBundle.putBundle(key, value);
    }

    @NonNull
    public Object getValue(@NonNull String key) {
        Object result = mBundle.get(key);
        if (result == null) {
            // A missing key or a null value becomes "", which keeps the @NonNull contract.
            // getLongValue then sees "" and falls back to its default.
            result = "";
        }
        return result;
    }

    public long getLongValue(String key, long defValue) {
        Object value = getValue(key);
        return parseLongParam(value, defValue);
    }

    @NonNull
    public String getStringValue(@NonNull String key) {
        Object value = getValue(key);
        // For example, a stored Long 42 returns "42", and a missing key returns "".
        return "" + value;
    }

    public void putWholeValue(Bundle bundle) {
        mBundle.putAll(bundle);
    }

    @NonNull
    public Bundle getWholeValue() {
        Bundle bundle = new Bundle();
        // Returns a new Bundle, so adding or removing keys in it leaves this one unchanged. The
        // values themselves are not copied.
        bundle.putAll(mBundle);
        return bundle;
    }

    private static long parseLongParam(Object value, long defValue) {
        long result = defValue;
        // For example, Long 7 gives 7 and String "12" gives 12. String "abc" or an Integer 5 gives
        // defValue, since only Long and String are handled.
        if (value instanceof Long) {
            result = (Long) value;
        } else if (value instanceof String) {
            try {
                result = Long.parseLong((String) value);
            } catch (Exception e) {
                // not a number, keep the default
            }
        }
        return result;
    }

    @NonNull
    public static CommentBuryBundle get(Activity activity) {
        if (activity == null) {
            return new CommentBuryBundle();
        }
        return optGet(new FragmentActivityRef(activity));
    }

    @NonNull
    public static CommentBuryBundle get(Fragment fragment) {
        if (fragment == null) {
            return new CommentBuryBundle();
        }
        return optGet(new FragmentActivityRef(fragment));
    }

    @NonNull
    public static CommentBuryBundle get(FragmentActivityRef activityRef) {
        if (activityRef == null) {
            return new CommentBuryBundle();
        }
        return optGet(activityRef);
    }
    private static CommentBuryBundle optGet(@NonNull FragmentActivityRef activityRef) {
        CommentBuryBundle bundle = hashMap.get(activityRef);
        // The instance is created on first lookup and then reused for every later lookup with an
        // equal ref.
        if (bundle == null) {
            bundle = new CommentBuryBundle();
            hashMap.put(activityRef, bundle);
        }
        return bundle;
    }
}
