/*
 * Static lookup of container groups keyed by their hashCode. Groups registered with
 * canDragToDismiss are held strongly; all others are held only through a WeakReference, so they
 * can be collected. get checks the strong map before the weak one.
 */
package com.bytedance.components.comment.widget;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HalfScreenFragmentContainerGroupCenter {
    private static HashMap<Integer, HalfScreenFragmentContainerGroup> mStrongMap = new HashMap<>();
    private static HashMap<Integer, WeakReference<HalfScreenFragmentContainerGroup>> mMap = new HashMap<>();

    public static void register(@NonNull HalfScreenFragmentContainerGroup group, boolean canDragToDismiss) {
        if (canDragToDismiss) {
            mStrongMap.put(group.hashCode(), group);
        } else {
            mMap.put(group.hashCode(), new WeakReference<>(group));
        }
    }

    public static void unRegister(int groupId) {
        // Only the strong map is cleared here.
        mStrongMap.remove(groupId);
    }

    @Nullable
    public static HalfScreenFragmentContainerGroup get(int groupId) {
        if (mStrongMap.containsKey(groupId)) {
            return mStrongMap.get(groupId);
        } else if (mMap.get(groupId) != null) {
            // Can still return null if the weakly held group has been collected.
            return mMap.get(groupId).get();
        } else {
            return null;
        }
    }
}
