package com.bytedance.ad.crm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.ad.crm.dependencies.WsChannelHelper;
import com.bytedance.ad.crm.user.UserSingle;

/**
 * Keeps the call-request channel open while the app runs: sets it up and, for a signed-in user,
 * connects it.
 */
public class ReceiveMsgService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        WsChannelHelper.init(getApplication());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String userId = UserSingle.getInstance().getCrmUserId();
        if (userId != null) {
            WsChannelHelper.registerChannel(userId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
