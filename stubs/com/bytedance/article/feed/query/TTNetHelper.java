// Stand-in for the feed's TTNet helper, which adds the Cronet engine's internal error code of a
// failed request to a report. No Cronet engine runs here, so no failure carries such a code.
package com.bytedance.article.feed.query;

import org.json.JSONObject;

public class TTNetHelper {
    public static void tryAddCronetErrCode(Throwable throwable, JSONObject extra) {
    }
}
