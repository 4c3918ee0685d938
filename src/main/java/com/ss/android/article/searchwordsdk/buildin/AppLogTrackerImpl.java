/*
 * ITracker that passes each event name and JSON payload unchanged to AppLogNewUtils.onEventV3, for
 * registration through SearchWordTracker.registerTracker.
 */
package com.ss.android.article.searchwordsdk.buildin;

import com.ss.android.article.searchwordsdk.iinterface.ITracker;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class AppLogTrackerImpl implements ITracker {

    private static final String TAG = "AppLogTrackerImpl";

    @Override
    public void onEvent(String eventName, JSONObject data) {
        AppLogNewUtils.onEventV3(eventName, data);
    }
}
