/*
 * Watches the phone's call state, and when a call rings it looks the caller's number up in the
 * local contacts table and shows the reminder overlay. startActionService starts it, and onCreate
 * registers the call-state listener. On Android 8.0 and later, onCreate also moves the service to
 * the foreground with a silent notification. The listener owns one dialog: ringing runs a database
 * query off the main thread and handles the result on it, and idle hides the overlay.
 */
package com.bytedance.ad.crm.axb;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.db.AppDatabase;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;
import com.bytedance.ad.crm.permission.utils.PermissionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PhoneRemindService extends Service {
    private static final String TAG = "PhoneRemindService";

    private static final String KEY_MODEL_PARAM = "model_param";
    public  static final String NOTIFICATION_CHANNEL_NAME = "channel_OceanCreative";
    public static final String NOTIFICATION_CHANNEL_ID = "channel_id" ;
    /**** 默认的通知的id为1001 ***/
    public static final int NOTIFICATION_ID = 1001 ;

    /**
     * From Android 8.0 a background start needs startForegroundService, which obliges the service
     * to call startForeground soon after, as onCreate does.
     */
    public static void startActionService(Context context) {
        Intent intent = new Intent(context, PhoneRemindService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs when started.
        return null;
    }

    int statusBarHeight = -1;//状态栏高度

    @Override
    public void onCreate() {
        super.onCreate();
        TelephonyManager tm = (TelephonyManager) CRMApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Registered in onCreate, so each service instance adds the listener once rather than on
        // every start command.
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        // 1. 判断当前版本是否大于等于Android 8.0(Android O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance plus the disabled sound and lights below keep the foreground
            // notification silent.
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);

            // 2. 设置该渠道的声音、闪光属性
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);

            // 3. 在应用的 NotificationManager 中创建该渠道
            NotificationManager notificationManager
                    = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);


            Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .build();

            // 4. 让服务在前台运行
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private PhoneStateListener listener = new PhoneStateListener() {
        // One dialog per listener, so the hide on idle removes the same overlay a ringing call
        // showed.
        private final AXBRemindDialog dialog = new AXBRemindDialog();

        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Log.i(TAG, "onCallStateChanged: state = " + state + "incomingNumber " + incomingNumber);
            switch (state) {
                // Returning to idle, after a call or an unanswered ring, hides the overlay if it
                // is attached.
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(TAG, "电话挂断...");
                    dialog.hide();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "电话响铃");
                    // A null or empty number skips the lookup, so nothing is shown for that call.
                    if (!TextUtils.isEmpty(incomingNumber)) {
                        Log.i(TAG, "onCallStateChanged: incomingNumber=" + incomingNumber);
                        // The query runs on the I/O scheduler, and the result arrives on the main
                        // thread, where the overlay's views and window are touched.
                        AppDatabase.getInstance(CRMApplication.getAppContext()).axbContactsDao().getEntityByNumber(incomingNumber)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<AXBContactsEntity>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        Log.i(TAG, "onSubscribe: ");
                                    }

                                    @Override
                                    public void onSuccess(AXBContactsEntity entity) {
                                        // Shows only if an entry exists, the current millisecond
                                        // time is still before its expiry time, and drawing over
                                        // other apps is permitted; an entry expiring at 1000 shows
                                        // at 999 but not at 1000.
                                        if (entity != null
                                                && System.currentTimeMillis() < entity.expiryTime
                                                && PermissionUtils.checkFloatWindowPermission(getApplicationContext())) {
                                            dialog.show(entity);
                                            Log.i(TAG, "onSuccess: ");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed lookup is only logged, and no overlay appears.
                                        Log.i(TAG, "onError: " + e.getMessage());
                                    }
                                });
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(TAG, "正在通话...");
                    break;
            }
        }
    };
}
