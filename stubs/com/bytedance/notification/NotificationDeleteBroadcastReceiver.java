// Stand-in for the push SDK's receiver of swiped-away notifications: a swiped group summary clears
// its group's count.
package com.bytedance.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bytedance.notification.group.NotificationGroupStore;

public class NotificationDeleteBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("summary_notification".equals(intent.getStringExtra("msg_type"))) {
            NotificationGroupStore.getInstance().clearGroup(intent.getStringExtra("group"));
        }
    }
}
