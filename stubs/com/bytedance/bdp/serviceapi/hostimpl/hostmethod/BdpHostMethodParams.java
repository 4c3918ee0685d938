// Stand-in for the mini-app SDK's host-method call: the front end's parameters and the activity the
// mini-app shows in.
package com.bytedance.bdp.serviceapi.hostimpl.hostmethod;

import android.app.Activity;

import org.json.JSONObject;

public class BdpHostMethodParams {
    private final Activity activity;
    private final JSONObject params;

    public BdpHostMethodParams(Activity activity, JSONObject params) {
        this.activity = activity;
        this.params = params;
    }

    public Activity getActivity() {
        return activity;
    }

    public JSONObject getParams() {
        return params;
    }
}
