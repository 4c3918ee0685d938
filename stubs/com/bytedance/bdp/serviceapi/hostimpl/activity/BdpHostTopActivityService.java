// Stand-in for the mini-app engine's host service interface that names the host's top activity.
package com.bytedance.bdp.serviceapi.hostimpl.activity;

import android.app.Activity;

public interface BdpHostTopActivityService {
    Activity getHostTopActivity();
}
