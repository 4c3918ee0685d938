// Stand-in for the push SDK's delete-intent factory: the broadcast sent when the user swipes a
// notification away, carrying the push id.
package com.bytedance.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bytedance.notification.NotificationDeleteBroadcastReceiver;

public class PushDeleteIntentFactory {
    private static final PushDeleteIntentFactory INSTANCE = new PushDeleteIntentFactory();

    public static PushDeleteIntentFactory getInstance() {
        return INSTANCE;
    }

    public PendingIntent createDeleteIntent(long pushId, String extra) {
        Context context = b_2.a().configuration == null ? null : b_2.a().configuration.application;
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(context, NotificationDeleteBroadcastReceiver.class);
        intent.setAction(context.getPackageName() + ".pushsdk.notification.delete.action");
        intent.putExtra("msg_id", pushId);
        intent.putExtra("msg_type", "notification");
        if (extra != null) {
            intent.putExtra("extra", extra);
        }
        return PendingIntent.getBroadcast(context, (int) (pushId % Integer.MAX_VALUE), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
