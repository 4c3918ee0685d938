// Stand-in for the common lib's API thread: a named background thread, and the check of the API
// answer's "message" field that its subclasses use.
package com.ss.android.common;

import org.json.JSONObject;

public abstract class AbsApiThread extends Thread {

    public AbsApiThread(String name) {
        super(name);
    }

    protected static boolean isApiSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }
}
