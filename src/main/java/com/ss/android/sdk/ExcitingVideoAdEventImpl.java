/*
 * Forwards each exciting-video ad event to MobAdClickCombiner.onAdEvent, passing context, tag,
 * label, id, extra value, JSON payload and jump type through unchanged.
 */
package com.ss.android.sdk;

import android.content.Context;

import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.excitingvideo.IAdEventListener;

import org.json.JSONObject;

public class ExcitingVideoAdEventImpl implements IAdEventListener {

    @Override
    public void onAdEvent(Context context, String tag, String label, long id, long extValue, String refer, JSONObject jsonObject, int jumpType) {
        MobAdClickCombiner.onAdEvent(context, tag, label, id, extValue, jsonObject, jumpType);
    }
}
