/*
 * A plain event object carrying an int method code and a JSON payload, both set in the
 * constructor.
 */
package com.ss.android.newmedia.wschannel.event;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public class TTNetMsgEvent {
    public int method;
    public JSONObject data;
    public TTNetMsgEvent(@NonNull int method, @NonNull JSONObject data) {
        this.method = method;
        this.data = data;
    }
}
