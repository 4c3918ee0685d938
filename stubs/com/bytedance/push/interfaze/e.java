// Stand-in for the push SDK's event sender under its shrunk name: the app reports push events
// through it (old-style category/tag events and v3 events).
package com.bytedance.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface e {
    void a(Context context, String category, String tag, String label, long value, long extValue, JSONObject json);

    void a(String event, JSONObject json);
}
