/*
 * Static registry of global publish listeners keyed by each listener's getListenerKey value, so
 * registering a second listener under an existing key replaces the first.
 */
package com.bytedance.components.comment.network.publish.callback;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;

@Keep
public class CommentPublishGlobalManager {

    private static HashMap<String, AbsCommentPublishGlobalListener> hashMap = new HashMap<>();

    public static void registerListener(@NonNull AbsCommentPublishGlobalListener globalListener) {
        hashMap.put(globalListener.getListenerKey(), globalListener);
    }

    public static void unRegisterListener(@NonNull String key) {
        hashMap.remove(key);
    }

    /**
     * Returns the map's live values view, so later registrations and removals show through it.
     */
    public static Collection<AbsCommentPublishGlobalListener> getListeners() {
        return hashMap.values();
    }
}
