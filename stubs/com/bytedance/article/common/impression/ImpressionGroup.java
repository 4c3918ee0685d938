// Stand-in for the impression SDK's group of impressions (a list on a page): its key, list type and extras.
package com.bytedance.article.common.impression;

import org.json.JSONObject;

public interface ImpressionGroup {
    String getKeyName();

    int getListType();

    JSONObject getExtra();
}
