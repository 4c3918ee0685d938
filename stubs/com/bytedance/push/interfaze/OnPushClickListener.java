// Stand-in for the push SDK's hook called when the user taps a push.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

import org.json.JSONObject;

public interface OnPushClickListener {
    JSONObject onClickPush(Context context, int pushType, PushBody pushBody);
}
