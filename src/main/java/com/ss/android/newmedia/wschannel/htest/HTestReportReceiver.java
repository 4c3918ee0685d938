/*
 * A broadcast receiver whose onReceive has an empty body, so any intent delivered to it is
 * accepted and then ignored.
 */
package com.ss.android.newmedia.wschannel.htest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @see {@link HTestService}
 */
@Deprecated
public class HTestReportReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
