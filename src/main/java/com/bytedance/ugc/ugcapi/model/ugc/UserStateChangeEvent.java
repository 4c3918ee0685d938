/*
 * Pairs a user ID with a sparse int-keyed map of Integer values; the constructor stores both
 * references as given.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.support.v4.util.SparseArrayCompat;

public class UserStateChangeEvent {
    public long mUserId;
    public SparseArrayCompat<Integer> mChangeMap;

    public UserStateChangeEvent(long userId, SparseArrayCompat changeMap) {
        mUserId = userId;
        mChangeMap = changeMap;
    }
}
