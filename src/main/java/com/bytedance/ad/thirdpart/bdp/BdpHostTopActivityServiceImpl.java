package com.bytedance.ad.thirdpart.bdp;

import android.app.Activity;

import com.bytedance.ad.activity.ActivityStack;
import com.bytedance.bdp.serviceapi.hostimpl.activity.BdpHostTopActivityService;

/** The host's activity in front, as the app's own activity stack tracks it. */
public class BdpHostTopActivityServiceImpl extends BdpHostTopActivityService {
    @Override
    public Activity getHostTopActivity() {
        return ActivityStack.getTopAliveActivity();
    }
}
