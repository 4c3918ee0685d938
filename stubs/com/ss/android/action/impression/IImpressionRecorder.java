// Stand-in for the impression SDK's recorder interface: the members ImpressionRecorder implements and
// the feed adapters call.
package com.ss.android.action.impression;

import org.json.JSONArray;

public interface IImpressionRecorder {
    void resumeAllImpression(IImpressionAdapter adapter);

    void pauseAllImpression(IImpressionAdapter adapter);

    void resumeImpression(ImpressionItemHolder holder);

    void pauseImpression(ImpressionItemHolder holder);

    void resumeImpression(int id, String key, String impid, String ext_name1, long ext_value1, String ext_name2,
            int ext_value2);

    JSONArray packAndClearImpression();

    JSONArray packImpression(boolean clean);
}
