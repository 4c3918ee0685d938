// Stand-in for the impression SDK's item: what an item shown on screen reports for impression
// counting (its id, type, extras and the visibility it needs to count).
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionItem {
    String getImpressionId();

    int getImpressionType();

    JSONObject getImpressionExtras();

    float getMinViewabilityPercentage();

    long getMinValidDuration();

    long getMinViewablityDuration();
}
