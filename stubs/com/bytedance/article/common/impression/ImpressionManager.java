// Stand-in for the impression SDK's manager: binds items to the views that show them and counts,
// per group, the items seen while impressions are on; packAndClearImpressions hands them out.
package com.bytedance.article.common.impression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImpressionManager {
    private final Map<String, List<String>> mSeen = new LinkedHashMap<>();
    private boolean mResumed = true;

    public void bindImpression(ImpressionGroup group, ImpressionItem item, ImpressionView view) {
        if (!mResumed || group == null || item == null) {
            return;
        }
        List<String> ids = mSeen.computeIfAbsent(group.getKeyName(), k -> new ArrayList<>());
        if (!ids.contains(item.getImpressionId())) {
            ids.add(item.getImpressionId());
        }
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
