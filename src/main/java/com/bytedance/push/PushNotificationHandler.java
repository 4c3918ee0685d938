/*
 * Turns an incoming PushBody into something the user sees, either a system notification or a
 * directly launched activity. handlePush optionally downloads the push image first, and on either
 * download outcome calls showNotification. showNotification builds the tap intent, plays a
 * fallback sound, picks the channel, and has buildNotification and applyStyle choose a text,
 * big-picture or big-text layout before posting it. Grouped pushes may also get a summary
 * notification. The PushBody is changed along the way: channelId, title and imageType may be
 * overwritten, and later steps read the changed values.
 */
package com.bytedance.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bytedance.ad.account.AccountCache;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.business.main.entity.PushSettingEntity;
import com.bytedance.ad.settings.PushSoundSetting;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.ad.utils.rom.RomUtils;
import com.bytedance.android.service.manager.push.notification.ImageDownloadCallback;
import com.bytedance.common.utility.CommonStringUtils;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.settings.SettingsProvider;
import com.bytedance.notification.NotificationDeleteBroadcastReceiver;
import com.bytedance.notification.group.NotificationGroupStore;
import com.bytedance.push.image.ImageDownloadRequest;
import com.bytedance.push.image.ImageDownloader;
import com.bytedance.push.interfaze.PushReceiveHandler;
import com.bytedance.push.notification.AsyncImageDownloadWrapper;
import com.bytedance.push.notification.NotificationChannelUtils;
import com.bytedance.push.notification.PassThoughActivity;
import com.bytedance.push.notification.PushActivity;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.PushSettingsServiceLocator;
import com.bytedance.push.util.PushLogger;
import com.bytedance.push.util.PushSoundUtils;
import com.ss.android.push.R;

import java.io.File;

public class PushNotificationHandler implements PushReceiveHandler {

    final private String logTag = "AbsPushReceiveHandler";

    public PushNotificationHandler() {
    }

    /**
     * Never intercepts a push task.
     *
     * @param context context
     * @param type push type
     * @param pushBody push content
     */
    @Override
    public boolean intercept(Context context, final int type, PushBody pushBody) {
        return false;
    }

    /**
     * Deal with push task.
     *
     * @param context activity context
     * @param type push type
     * @param pushBody push content
     *
     * @return true: downloading and showing, false: no push body
     */
    @Override
    public boolean handlePush(final Context context, final int type, final PushBody pushBody) {
        // A null body is the only case that returns false; everything else is reported as handled.
        if (pushBody == null) {
            return false;
        }
        PushServiceLocator.getLogger().log("Show", "show message :" + pushBody);
        // download the image first when the push carries one
        if(pushBody.imageType != 0 &&!TextUtils.isEmpty(pushBody.imageUrl)) {
            // Both callbacks end in showNotification, so a failed download still shows the push,
            // just without a bitmap, which applyStyle then turns into a plain text layout.
            downloadImage(pushBody.imageUrl, new ImageDownloadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    showNotification(context, type, pushBody, bitmap);
                }

                @Override
                public void onFailed() {
                    showNotification(context, type, pushBody, null);
                }
            });
        } else {
            showNotification(context, type, pushBody, null);
        }
        // Returns true as soon as showing or downloading has been started, even if
        // showNotification later swallows an exception and shows nothing.
        return true;
    }


    /**
     * Create push intent
     * @param context Context
     * @param messageFrom which channel
     * @param pushBody push body
     * @return Intent
     */
    public Intent createPushIntent(Context context, int messageFrom, PushBody pushBody) {
        // The pass-through online setting chooses which activity receives the tap, so both
        // activities must accept the same extras.
        boolean usePassThough = PushSettingsServiceLocator.obtain(context.getApplicationContext(), PushOnlineSettings.class).isPassThroughEnabled();
        Class intentClass = usePassThough ? PassThoughActivity.class : PushActivity.class;
        Intent intent = new Intent(context.getApplicationContext(), intentClass);
        // The body is serialized to JSON so the receiving activity can rebuild it from the intent
        // extras.
        intent.putExtra("push_body", pushBody.toJsonString());
        intent.putExtra("from_notification", true);
        intent.putExtra("message_from", messageFrom);
        // NEW_TASK is required because the intent may be started from a non-activity context, as
        // showNotification does for non-notify pushes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Trying to download a image
     * @param url image url
     * @param callback callback
     */
    public void downloadImage(String url, ImageDownloadCallback callback) {
        ImageDownloadRequest request = new ImageDownloadRequest(Uri.parse(url), 0, 0, null);
        // A new wrapper and downloader are made for every call, so nothing is shared or cached
        // between downloads here.
        AsyncImageDownloadWrapper imageDownloadWrapper = new AsyncImageDownloadWrapper(new ImageDownloader());
        imageDownloadWrapper.asyncDownloadImage(request, callback);
    }

    /**
     * Calls SystemUtils.playNotificationSound() when system notifications are disabled
     * and the push setting is on or not set.
     */
    private void playSoundIfNotificationsDisabled() {
        // Oppo devices never get this fallback sound.
        if(RomUtils.isOppo()) {
            return;
        }
        // The sound only plays when the app's notifications are blocked, standing in for the sound
        // the notification would have had.
        if (NotificationManagerCompat.from(LaunchApplication.sApplication).areNotificationsEnabled()) {
            return;
        }

        // Without account storage no sound is played.
        AccountCache accountCache = AccountManager.getInstance().getUserStorage();
        if (accountCache == null) {
            return;
        }
        // A missing setting entity counts as sound on; otherwise only getSound() == 1 plays, so 0
        // or any other value stays silent.
        PushSettingEntity settings = accountCache.getPushSettingEntity();
        if (settings == null) {
            SystemUtils.playNotificationSound();
        } else {
            if (settings.getSound() == 1) {
                SystemUtils.playNotificationSound();
            }
        }
    }

    /**
     * is push open
     * @return true open/ false close
     */
    private boolean isPushSettingOn() {
        // Uses the same rule as playSoundIfNotificationsDisabled, but with no account storage it
        // reports the setting as off, which sends the push to the "push" channel.
        AccountCache accountCache = AccountManager.getInstance().getUserStorage();
        if (accountCache == null) {
            return false;
        }
        PushSettingEntity settings = accountCache.getPushSettingEntity();
        if (settings == null) {
            return true;
        } else {
            if (settings.getSound() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Really trying to show a PushBody.
     * @param context context
     * @param type push type
     * @param pushBody PushBody
     * @param bitmap image content
     */
    private void showNotification(final Context context, final int type, PushBody pushBody, Bitmap bitmap) {
        // Any exception during intent creation, building or posting is logged and swallowed, so
        // the push is silently dropped.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = createPushIntent(context, type, pushBody);
            if (intent == null) {
                return;
            }

            // The fallback sound runs before the isNotify check, so it can also play for pushes
            // that only launch an activity.
            playSoundIfNotificationsDisabled();
            boolean pushIsOn = isPushSettingOn();

            // user close the push setting, we move this message to backup channel
            if(!pushIsOn) {
                // This overwrites the requested channel on the shared PushBody, so applySound and
                // the group summary see the changed channel.
                pushBody.channelId = "push";
            }

            // Non-notify pushes skip the notification entirely and open the intent directly.
            if (pushBody.isNotify) {
                Notification notification = buildNotification(context, type, pushBody, bitmap);

                // buildNotification returns null after logging any failure, so nothing is posted.
                if (notification == null) {
                    return;
                }

                applySound(pushBody, context, notification);

                // Folds the long id into an int; for example id 2147483650 % 2147483647 gives 3,
                // while a negative id keeps its sign.
                int notificationId = (int) (pushBody.id % Integer.MAX_VALUE);

                // The notification id doubles as the PendingIntent request code, so pushes with
                // different ids keep separate PendingIntents and their own push_body extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    notification.contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    notification.contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Posting with the same "app_notify" tag and id replaces an earlier notification,
                // so two pushes that fold to the same id show only the newer one.
                notificationManager.notify("app_notify", notificationId, notification);
                PushLogger.debug(logTag, "show  notification , notificationId is " + notificationId);
                // The group is recorded before the threshold check, so the current push is already
                // part of the store when shouldShowSummary decides.
                if(!TextUtils.isEmpty(pushBody.groupName)) {
                    NotificationGroupStore.getInstance().recordGroup(pushBody.groupName);
                    if(NotificationGroupStore.getInstance().shouldShowSummary(pushBody.groupName, pushBody.groupSummaryThreshold)) {
                        // Since the modulo keeps notificationId at most Integer.MAX_VALUE - 1,
                        // adding one cannot overflow; a push folded to 3 gets summary id 4.
                        int summaryNotificationId = notificationId + 1;
                        PushLogger.debug(logTag, "show groupSummary notification :" + pushBody.groupName + " notificationId is " + summaryNotificationId);
                        String channelId = pushBody.getChannelId();
                        boolean channelIdExist = NotificationChannelUtils.isChannelExist(context, channelId);
                        // Same fallback as in buildNotification: a channel that does not exist on
                        // the device is replaced by "push".
                        if(!channelIdExist) {
                            channelId = "push";
                        }
                        Notification summaryNotification = buildSummaryNotification(context, channelId, pushBody.groupName, summaryNotificationId);
                        notificationManager.notify("app_notify", summaryNotificationId, summaryNotification);
                    }
                }
                PushServiceLocator.getLogger().log("Show", "show notification finish. " + pushBody);
            } else {
                // Relies on the NEW_TASK flag set in createPushIntent, since context need not be
                // an activity.
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Builds an empty-titled group summary that stays until dismissed; its delete broadcast
     * carries msg_type "summary_notification" and the group name so the receiver can tell it apart
     * from a normal notification.
     */
    private Notification buildSummaryNotification(Context context, String channelId, String groupName, int summaryNotificationId) {
        // create delete intent
        Intent deleteIntent = new Intent(context, NotificationDeleteBroadcastReceiver.class);
        deleteIntent.setAction(context.getPackageName() + ".pushsdk.notification.delete.action");
        deleteIntent.putExtra("msg_type", "summary_notification");
        deleteIntent.putExtra("group", groupName);
        // ONE_SHOT lets the delete broadcast fire once; on M and later it is also marked
        // immutable.
        int deleteFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
        // Using the summary id as request code keeps each group's delete intent and its group
        // extra distinct.
        PendingIntent groupDeleteIntent = PendingIntent.getBroadcast(context, summaryNotificationId, deleteIntent, deleteFlags);
        return new NotificationCompat.Builder(context, channelId).setContentText("").setContentTitle("").setGroup(groupName).setSmallIcon(R.drawable.status_icon).setAutoCancel(false).setDeleteIntent(groupDeleteIntent).setGroupSummary(true).build();
    }

    /**
     * Any failure, such as a missing package info, is logged and turned into null, which
     * showNotification treats as do-not-post.
     */
    protected Notification buildNotification(Context context, int type, PushBody pushBody, Bitmap bitmap) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );

            // An empty title is replaced with the app label and written back into the PushBody, so
            // the ticker and layout builders see it.
            if (CommonStringUtils.isEmpty(pushBody.title)) {
                pushBody.title = context.getString(pkgInfo.applicationInfo.labelRes);
            }

            String channelId = pushBody.getChannelId();
            // Falls back to the "push" channel when the requested one does not exist, because
            // posting to a missing channel on O and later is not shown.
            boolean channelIdExist = NotificationChannelUtils.isChannelExist(context, channelId);
            if(!channelIdExist) {
                channelId = "push";
            }

            Notification.Builder b = null;
            // Channels exist only from O on; older builders take no channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                b = new Notification.Builder(context, channelId);
            } else {
                b = new Notification.Builder(context);
            }
            long when = System.currentTimeMillis();
            b.setTicker(pushBody.title);
            b.setWhen(when);
            b.setShowWhen(pushBody.showWhen);

            // Oppo devices on Q or later get status_icon, all others status_icon_l.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                b.setSmallIcon(R.drawable.status_icon);
            } else {
                b.setSmallIcon(R.drawable.status_icon_l);
            }

            // Lights are on for 1000 ms and off for 2500 ms per blink cycle.
            if (pushBody.useLed) {
                //The default show green color for  notification light
                b.setLights(0xff00ff00, 1000, 2500);
            }

            Bundle extras = new Bundle();
            extras.putString("msg_type", "notification");
            extras.putLong("msg_id", pushBody.id);
            // Grouped notifications are not auto-cancelled on tap, ungrouped ones are.
            if(!TextUtils.isEmpty(pushBody.groupName)) {
                PushLogger.debug(logTag,"setGroup:" + pushBody.groupName);
                b.setAutoCancel(false);
                b.setGroup(pushBody.groupName);
                extras.putString("group", pushBody.groupName);
            } else {
                b.setAutoCancel(true);
            }

            // create delete intent
            PendingIntent deleteIntent = PushDeleteIntentFactory.getInstance().createDeleteIntent(pushBody.id, null);
            // The delete intent is keyed by the push id.
            b.setDeleteIntent(deleteIntent);

            // Builder priority only affects devices before O; on O and later the channel's
            // importance decides.
            if (pushBody.normalPriority) {
                //Default priority
                b.setPriority(Notification.PRIORITY_DEFAULT);
            } else {
                //High priority
                b.setPriority(Notification.PRIORITY_HIGH);
            }

            // applyStyle sets title, text and style and performs the final build.
            Notification notification = applyStyle(b, context, pushBody, bitmap);

            return notification;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    private Notification applyStyle(Notification.Builder b, Context context, PushBody msg, Bitmap image) {

        // A null argument yields null, which buildNotification passes on and showNotification
        // treats as do-not-post.
        if (b == null || context == null || msg == null) {
            return null;
        }

        if (image == null || image.isRecycled()) {
            msg.imageType = 0;//如果图片为空，则为普通通知栏
        }

        // imageType 1 gives a big picture, 2 a big-text layout with the image as large icon, and 0
        // or any other value a plain text layout; for example imageType 2 with a recycled bitmap
        // was reset to 0 above and ends up as plain text.
        switch (msg.imageType) {
            case 1:
                return buildBigPictureNotification(b, context, msg.title, msg.text, image);
            case 0:
                return buildTextNotification(b, context, msg.title, msg.text);
            case 2:
                return buildBigTextNotification(b, msg.title, msg.text,image);
            default:
                return buildTextNotification(b, context, msg.title, msg.text);
        }
    }

    /**
     * Uses the app icon as the large icon; if package info or decoding fails the exception is
     * ignored and the notification simply has no large icon.
     */
    private static Notification buildTextNotification(Notification.Builder b, Context context, String title, String content) {
        Bitmap largeIcon = null;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
            largeIcon = BitmapFactory.decodeResource(
                    context.getResources(), pkgInfo.applicationInfo.icon
            );
        } catch (Exception e) {

        }
        b.setContentTitle(title).setContentText(content);
        // BigTextStyle lets long content expand instead of being cut to one line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.bigText(content);
            b.setStyle(bigTextStyle);
        }
        if (largeIcon != null && !largeIcon.isRecycled()) {
            b.setLargeIcon(largeIcon);
        }
        return b.build();
    }

    /**
     * Shows the downloaded picture both as the expanded big picture and as the collapsed large
     * icon, with the app icon as the expanded large icon.
     */
    private static Notification buildBigPictureNotification(Notification.Builder b, Context context, String title, String content, Bitmap largePic) {
        Bitmap largeIcon = null;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            largeIcon = BitmapFactory.decodeResource(context.getResources(), pkgInfo.applicationInfo.icon);
        } catch (Exception e) { }

        b.setContentTitle(title).setContentText(content);
        // Before Jelly Bean only title and text are set, so the picture is not shown at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.BigPictureStyle pictureStyle = new Notification.BigPictureStyle();
            pictureStyle.bigPicture(largePic).setSummaryText(content).setBigContentTitle(title);
            if (largeIcon != null && !largeIcon.isRecycled()) {
                pictureStyle.bigLargeIcon(largeIcon);
            }
            b.setStyle(pictureStyle);
            b.setLargeIcon(largePic);
        }
        return b.build();
    }

    /**
     * The image becomes the large icon and the text is shown expanded; no app icon is loaded here.
     */
    private static Notification buildBigTextNotification(Notification.Builder b, String title, String text,  Bitmap icon) {
        b.setContentTitle(title).setContentText(text).setLargeIcon(icon);
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(text);
        b.setStyle(bigTextStyle);
        return b.build();
    }

    /**
     * Returns the configured sound index as a decimal string, or "0" when the setting cannot be
     * obtained.
     */
    private String getDefaultSoundIndex() {
        PushSoundSetting pushSoundSetting = SettingsProvider.obtain(PushSoundSetting.class);
        if(pushSoundSetting!=null) {
            return pushSoundSetting.getSoundIndex()+"";
        }
        return "0";
    }

    private void applySound(PushBody msg , Context context, Notification notification) {
        // From O on, a notification's own sound is ignored and the channel's sound applies, so
        // nothing is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        try {
            // A sound file stored for the channel id takes precedence over any configured raw
            // sound.
            String filename = PushSoundUtils.getSoundFilePath(context, msg.getChannelId());
            File file = new File(filename);

            if (file.exists()) {
                Uri uri = PushSoundUtils.getFileUri(context, filename);
                notification.sound = uri;
            } else {
                // Without a sound file, the settings snapshot is searched, first by channel id and
                // then by the default sound index.
                PushSettingsSnapshot soundSettings = PushServiceLocator.getService().getSettingsSnapshot();
                int soundIndex = -1;

                if(soundSettings != null) {
                    // look up the sound by the channel id first, then by the default sound index
                    soundIndex = PushSoundUtils.findSoundIndex(msg.getChannelId(), soundSettings.soundConfig, null);
                    // -1 means the channel id matched no entry, so the lookup is repeated with the
                    // default index as both key and fallback.
                    if(soundIndex == -1) {
                        soundIndex = PushSoundUtils.findSoundIndex(getDefaultSoundIndex(), soundSettings.soundConfig, getDefaultSoundIndex());
                    }
                }


                // If both lookups fail, or there is no snapshot, the notification keeps its
                // default sound; any error is ignored in the same way.
                if (soundIndex != -1) {
                    notification.sound = PushSoundUtils.getRawSoundUri(context, soundIndex);
                }
            }
        } catch (Throwable e) {
            // ignoring
        }
    }
}
