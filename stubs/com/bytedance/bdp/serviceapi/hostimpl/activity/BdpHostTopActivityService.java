// Stand-in for the mini-app SDK's host top-activity service: the host's activity in front, when
// the host registers one (none by default).
package com.bytedance.bdp.serviceapi.hostimpl.activity;

import android.app.Activity;

public class BdpHostTopActivityService {
    public Activity getHostTopActivity() {
        return null;
    }
}
