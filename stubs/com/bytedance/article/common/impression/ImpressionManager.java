// Stand-in for the impression SDK's manager: binds items to the views that show them and counts,
// per group, the items seen while impressions are on; packAndClearImpressions hands them out.
// T is what a subclass packs one group into (packGroup).
package com.bytedance.article.common.impression;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImpressionManager<T> {
    private final Map<String, List<String>> mSeen = new LinkedHashMap<>();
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

    /** The impressions counted so far per group key; the count starts again. */
    public Map<String, List<String>> packAndClearImpressions() {
        Map<String, List<String>> packed = new LinkedHashMap<>(mSeen);
        mSeen.clear();
        return packed;
    }
}
