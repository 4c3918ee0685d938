/*
 * A plain event object wrapping a single JSON payload that is assigned once in the constructor.
 */
package com.ss.android.newmedia.wschannel.event;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public class UpdateCountEvent {
    public JSONObject data;

    public UpdateCountEvent(@NonNull JSONObject data) {
        this.data = data;
    }
}
