// Stand-in for the impression SDK's manager: binds items to the views that show them and counts,
// per group, the items seen while impressions are on; packImpressions hands them out, one packGroup
// result a group.
// T is what a subclass packs one group into (packGroup).
package com.bytedance.article.common.impression;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImpressionManager<T> {
    private final Map<String, List<String>> mSeen = new LinkedHashMap<>();
    private final Map<String, ImpressionGroup> mGroups = new LinkedHashMap<>();
    private final int mMaxSize;
    private boolean mResumed = true;

    public ImpressionManager() {
        this(Integer.MAX_VALUE);
    }

    public ImpressionManager(int maxSize) {
        mMaxSize = maxSize;
    }

    public void bindImpression(ImpressionGroup group, ImpressionItem item, ImpressionView view) {
        bindImpression(group, item, view, null, null, false);
    }

    public void bindImpression(ImpressionGroup group, ImpressionItem item, ImpressionView view,
                               OnImpressionListener listener, OnVisibilityChangedListener vcListener,
                               boolean notTriggerOrder) {
        if (!mResumed || group == null || item == null) {
            return;
        }
        if (vcListener != null) {
            vcListener.onVisibilityChanged(true);
        }
        mGroups.put(group.getKeyName(), group);
        List<String> ids = mSeen.computeIfAbsent(group.getKeyName(), k -> new ArrayList<>());
        boolean first = !ids.contains(item.getImpressionId());
        if (first && ids.size() < mMaxSize) {
            ids.add(item.getImpressionId());
        }
        if (listener != null) {
            listener.onImpression(first);
        }
    }

    /** Packs one group's impressions for saving; subclasses give their own form. */
    protected T packGroup(ImpressionGroup group, JSONArray array) {
        return null;
    }

    public void resumeImpressions() {
        mResumed = true;
    }

    public void pauseImpressions() {
        mResumed = false;
    }

    /** The impressions counted so far, packed per group (groups that pack to null are left out). */
    public List<T> packImpressions() {
        List<T> packed = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : mSeen.entrySet()) {
            T data = packGroup(mGroups.get(entry.getKey()), new JSONArray(entry.getValue()));
            if (data != null) {
                packed.add(data);
            }
        }
        return packed;
    }

    /** As packImpressions; the count starts again. */
    public List<T> packAndClearImpressions() {
        List<T> packed = packImpressions();
        mSeen.clear();
        mGroups.clear();
        return packed;
    }
}
