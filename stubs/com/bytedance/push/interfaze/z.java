// Stand-in for the push SDK's tap listener under its shrunk name: the app's answer to a tapped push.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface z {
    JSONObject a(Context context, int type, PushBody body);
}
