// Stand-in for the push SDK's channel helper: whether the app has made that notification channel.
package com.bytedance.push.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelUtils {
    public static boolean isChannelExist(Context context, String channelId) {
        if (channelId == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.getNotificationChannel(channelId) != null;
    }
}
