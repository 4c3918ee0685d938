/*
 * Starts the phone reminder service for any broadcast, ignoring the intent's contents.
 */
package com.bytedance.ad.crm.axb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PhoneRemindService.startActionService(context);
    }
}
