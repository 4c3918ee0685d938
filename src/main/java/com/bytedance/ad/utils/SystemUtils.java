/*
 * Static Android helpers that launch system and third-party screens through intents (notification
 * and app settings, messaging apps, contacts, email, SMS, dialer, browser), drive the soft
 * keyboard and clipboard, play a notification sound or vibration, and report process, ABI and OS
 * facts. Every static method first calls PatchProxy.proxy with quickRedirect and, when the result
 * isSupported, returns that result or returns early, skipping its own body. Most launch helpers
 * catch launch failures and fall back, log or show a ToastUtils message. The two sound methods
 * share the static mediaPlayer: a new sound is skipped while it is playing, and its completion
 * listener releases it and clears the field.
 */
package com.bytedance.ad.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.settings.PushSoundSetting;
import com.bytedance.ad.utils.rom.HuaweiNotifier;
import com.bytedance.ad.utils.rom.MeizuNotifier;
import com.bytedance.ad.utils.rom.OppoNotifier;
import com.bytedance.ad.utils.rom.PermissionHelper;
import com.bytedance.ad.utils.rom.RomUtils;
import com.bytedance.ad.utils.rom.SamsungNotifier;
import com.bytedance.ad.utils.rom.VivoNotifier;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.activity.ActivityStack;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.settings.SettingsProvider;
import com.ss.android.agilelogger.ALog;
import com.ss.android.common.app.permission.PermissionResultHandler;
import com.ss.android.update.CpuAbiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统相关工具
 */
public class SystemUtils {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Package names that openWeWork tries in this order; the first one with a launch intent is
     * started, so an earlier entry wins when several are installed.
     */
    private static final ArrayList<String> weworkPackages = new ArrayList<String>() {
        {
            add("com.tencent.weworklocal");
            add("com.tencent.wework");
            add("com.tencent.wwgovernment");
        }
    };

    public static void killCurrentProcess() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4658).isSupported) {
            return;
        }
        // killProcess on the caller's own pid ends the process, so nothing after a call to this
        // method is expected to run.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }


    public static void openNotificationSettings(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4650).isSupported) {
            return;
        }
        // From API 26 the per-app notification screen is opened directly, and any exception while
        // building or starting it falls back to openNotificationPermissionSettings; older versions
        // go straight to RomUtils.openAppSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);

                context.startActivity(intent);
            } catch (Exception e) {
                openNotificationPermissionSettings(context);
            }
        } else {
            RomUtils.openAppSettings(context);
        }
    }

    public static boolean isIgnoringBatteryOptimization(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4663);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean isIgnoring = false;
        // Below API 23 there is no battery optimization check, so false is returned, and a null
        // PowerManager also yields false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        return isIgnoring;
    }

    public static boolean isAppForeground(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4653);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A null or empty process list means the app is treated as not in the foreground.
        if (appProcesses == null || appProcesses.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts, and the first match
            // decides: any importance other than IMPORTANCE_FOREGROUND, visible included, returns
            // false.
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 跳转到通知权限页面
     */
    public static void openNotificationPermissionSettings(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, 4648).isSupported) {
            return;
        }
        // RomUtils.isGoogle is checked first on every version, then vendor checks run in a fixed
        // order and the first match picks the screen; below API 23 more vendors get their own
        // screens, while from API 23 only two vendor checks remain before
        // RomUtils.openAppSettings.
        if (RomUtils.isGoogle()) {
            PermissionHelper.openPermissionSettings(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.isMeizu()) {
                MeizuNotifier.openSettings(context);
            } else if (RomUtils.isHuawei()) {
                HuaweiNotifier.openSettings(context);
            } else if (RomUtils.isVivo()) {
                VivoNotifier.openSettings(context);
            } else if (RomUtils.isOppo()) {
                OppoNotifier.openSettings(context);
            } else if (RomUtils.isQihoo()) {
                SamsungNotifier.openSettings(context);
            } else {
                RomUtils.openAppSettings(context);
            }
        } else {
            if (RomUtils.isMeizu()) {
                MeizuNotifier.openSettings(context);
            } else if (RomUtils.isQihoo()) {
                SamsungNotifier.openSettings(context);
            } else {
                RomUtils.openAppSettings(context);
            }
        }
    }

    public static boolean openWeChat(Context context, String copyContent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, copyContent}, null, quickRedirect, true, 4646);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The clipboard is filled before the launch, so the text stays copied even when the app is
        // missing and false is returned.
        if (!TextUtils.isEmpty(copyContent)) {
            copyToClipboard(context, copyContent);
        }
        try {
            Intent intent = new Intent();
            // An explicit component with FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
            // it; if the component is absent, startActivity throws and the catch shows the install
            // prompt toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.showToast(context, "请先安装微信");
            return false;
        }
    }

    public static boolean openWeWork(Context context, String copyContent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, copyContent}, null, quickRedirect, true, 4634);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (!TextUtils.isEmpty(copyContent)) {
            copyToClipboard(context, copyContent);
        }
        // getLaunchIntentForPackage gives null for a package that is not installed, so the loop
        // moves on; an exception is logged and the next package is tried, and false with no toast
        // means none launched.
        for (int i = 0; i < weworkPackages.size(); i++) {
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(weworkPackages.get(i));
                if (intent != null) {
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return false;
    }

    @SuppressLint("InlinedApi")
    public static void insertContact(Activity activity, String phoneNumber, String contactName) {
        if (PatchProxy.proxy(new Object[]{activity, phoneNumber, contactName}, null, quickRedirect, true, 4651).isSupported) {
            return;
        }

        // Opens the new-contact editor prefilled with the name and a work phone number; no
        // exception is caught here, so a missing contacts app surfaces to the caller.
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)

                .putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)

                .putExtra(ContactsContract.Intents.Insert.NAME, contactName);
        activity.startActivity(intent);
    }

    public static void insertOrEditContact(Activity activity, String phoneNumber, String contactName) {
        if (PatchProxy.proxy(new Object[]{activity, phoneNumber, contactName}, null, quickRedirect, true, 4638).isSupported) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
            intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
            // The extra asks the editor to finish once the save completes; any exception from this
            // launch is swallowed without logging.
            intent.putExtra("finishActivityOnSaveCompleted", true);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void copyToClipboard(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, null, quickRedirect, true, 4652).isSupported) {
            return;
        }

        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The null check on cmb makes a missing clipboard service a silent no-op; other
            // failures go to ALog under the "clipboard" tag.
            ClipData clipData = ClipData.newPlainText("label", content);
            if (cmb != null) {
                cmb.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
            ALog.e("clipboard", e);
        }
    }

    /**
     * 显示输入框
     */
    public static void showSoftInput(View focusView) {
        if (PatchProxy.proxy(new Object[]{focusView}, null, quickRedirect, true, 4640).isSupported) {
            return;
        }
        if (focusView == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the system
            // may decline to show the keyboard.
            inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏输入框
     */
    public static void hideSoftInput(View focusView) {
        if (PatchProxy.proxy(new Object[]{focusView}, null, quickRedirect, true, 4642).isSupported) {
            return;
        }
        if (focusView == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive(focusView) limits hiding to when this view is the input method's current
        // target; the window token identifies which window to hide from.
        if (inputMethodManager != null && inputMethodManager.isActive(focusView)) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputByToken(Context context, IBinder token) {
        if (PatchProxy.proxy(new Object[]{context, token}, null, quickRedirect, true, 4654).isSupported) {
            return;
        }
        // Accepts any window token, for callers that no longer hold the focused view; a null
        // context returns without doing anything.
        if (context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    public static void sendEmail(Context context, String recipientEmailText, String title) {
        if (PatchProxy.proxy(new Object[]{context, recipientEmailText, title}, null, quickRedirect, true, 4659).isSupported) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The bare mailto: data limits resolution to email apps, and the recipient goes in
        // EXTRA_EMAIL as a one-element array.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmailText});
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // resolveActivity is checked first, so a device with no email app gets a toast instead of
        // an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToast(context, "未找到可执行应用");
        }
    }

    public static boolean sendSms(Context context, String phoneNumber, String smsBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, phoneNumber, smsBody}, null, quickRedirect, true, 4661);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // phoneNumber is appended to smsto: as given, and a null smsBody leaves the body extra
            // unset.
            intent.setData(Uri.parse("smsto:" + phoneNumber));
            if (smsBody != null) {
                intent.putExtra("sms_body", smsBody);
            }
            // Starts from ActivityStack's top activity rather than from context; any exception is
            // logged and reported as false.
            ActivityStack.getTopActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    public static void callPhoneWithPermission(AppBaseActivity activity, String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{activity, phoneNumber}, null, quickRedirect, true, 4660).isSupported) {
            return;
        }
        // A null or empty number shows a toast and never requests the permission.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(activity, "手机号为空");
            return;
        }
        // callPhone runs only after CALL_PHONE is granted; a denial does nothing further.
        activity.safeRequestPermission(new String[]{Manifest.permission.CALL_PHONE},
                new PermissionResultHandler() {
                    @Override
                    public void onAllPermissionsGranted() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4632).isSupported) {
                            return;
                        }
                        SystemUtils.callPhone(activity, phoneNumber);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {}
                }, true);
    }

    @SuppressLint({"MissingPermission", "CheckResult"})
    public static void callPhone(Activity activity, String rawPhoneNumber) {
        if (PatchProxy.proxy(new Object[]{activity, rawPhoneNumber}, null, quickRedirect, true, 4665).isSupported) {
            return;
        }

        // rawPhoneNumber must be non-null, because trim is called without a check.
        String phoneNumber = rawPhoneNumber.trim();
        try {
            // ACTION_CALL dials right away; if it throws, for example without CALL_PHONE, the
            // catch falls back to ACTION_DIAL, which only prefills the dialer.
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
            // SessionState.INSTANCE.markPending runs on the main looper 500 ms after the call
            // screen is launched, and is never scheduled when ACTION_CALL throws.
            new Handler(Looper.getMainLooper()).postDelayed(
                    SessionState.INSTANCE::markPending,
                    500);
        } catch (Exception e) {
            LogUtils.logException(e);
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            } catch (Exception e1) {
                LogUtils.logException(e1);
            }
        }
    }

    @SuppressLint("CheckResult")
    public static void callPhoneDirectly(Activity activity, String rawPhoneNumber) {
        if (PatchProxy.proxy(new Object[]{activity, rawPhoneNumber}, null, quickRedirect, true, 4639).isSupported) {
            return;
        }

        // Same ACTION_CALL then ACTION_DIAL fallback as callPhone but without scheduling
        // markPending; rawPhoneNumber must be non-null here as well.
        String phoneNumber = rawPhoneNumber.trim();
        try {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
        } catch (Exception e) {
            LogUtils.logException(e);
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            } catch (Exception e1) {
                LogUtils.logException(e1);
            }
        }
    }

    /**
     * 获取版本后缀
     */
    public static String getVersionNameSuffix() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4657);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String versionName = AppInfo.getInstatnce().getVersionName();
        if (versionName.contains(".")) {
            int point = 0;
            for (char versionChar : versionName.toCharArray()) {
                if (versionChar == '.') {
                    point++;
                }
            }
            if (point == 3) {
                int index = versionName.lastIndexOf('.');
                versionName = versionName.substring(index);
            }
        }
        return versionName;
    }

    /**
     * 跳转到浏览器
     *
     * @return 是否成功
     */
    public static boolean openUrlInBrowser(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, quickRedirect, true, 4636);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        Uri webPage = Uri.parse(url);
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webPage);
        // resolveActivity is checked on the plain VIEW intent, and the chooser is shown even when
        // only one app can open the link.
        if (webIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(webIntent, "请选择浏览器"));
            return true;
        } else {
            ToastUtils.showToast(context, "没有匹配的程序");
            return false;
        }
    }

    /**
     * 通知时震动
     */
    public static void vibrate() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4668).isSupported) {
            return;
        }
        // Uses the application context from LaunchApplication, so callers need no context of their
        // own.
        Vibrator vibrator = (Vibrator) LaunchApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Pattern values are delay, on and off in milliseconds: start at once, vibrate 200 ms,
            // pause 200 ms; repeat index -1 plays it once, and USAGE_ALARM attributes mark it as
            // alarm vibration.
            long[] pattern = {0L, 200L, 200L};
            vibrator.vibrate(pattern, -1, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build());
        }
    }

    /**
     * 通知时播放铃声
     */
    public static void playNotificationSound() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4647).isSupported) {
            return;
        }

        // Devices where RomUtils.isQihoo is true get the system default notification sound; all
        // others get the bundled sound chosen in PushSoundSetting.
        if (
                RomUtils.isQihoo()
        ) {
            playDefaultRingtone();
        } else {
            playCustomSound();
        }
    }

    /**
     * Player for the current sound, shared by both playback methods; while it is non-null and
     * playing, a new request is dropped, and the release methods reset it to null on completion.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * 播放默认通知铃声
     */
    public static void playDefaultRingtone() {
        if (PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 4664).isSupported) {
            return;
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }

        Context context = LaunchApplication.getContext();
        // The user's actual default notification sound comes first, with
        // Settings.System.DEFAULT_NOTIFICATION_URI as the fallback when none is set.
        Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        if (soundUri == null) {
            soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        }
        if (soundUri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, soundUri);
            // Playback goes on the system stream, so its loudness follows the system volume rather
            // than the notification volume.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener((not) -> releaseRingtonePlayer(not));
            mediaPlayer.setLooping(false);
            // prepareAsync returns at once without blocking the caller; the prepared listener
            // starts playback, and the completion listener releases the player and clears the
            // field.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.logException(e);
            mediaPlayer = null;
        }
    }

    private static void releaseRingtonePlayer(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, null, quickRedirect, true, 4655).isSupported) {
            return;
        }

        // Releasing after completion frees the player's resources, and clearing mediaPlayer means
        // the next isPlaying guard sees no player.
        mp.release();
        mediaPlayer = null;
    }

    /**
     * 播放自定义通知铃声
     */
    public static void playCustomSound() {
        if (PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, 4637).isSupported) {
            return;
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return;
        }

        Context context = LaunchApplication.getContext();

        // 播放类型
        int soundResId;
        // Index 1 maps to sound_2, 2 to sound_3, and 0 or any other value to sound_1.
        int soundType = SettingsProvider.obtain(PushSoundSetting.class).getSoundIndex();
        if (soundType == 1) {
            soundResId = R.raw.sound_2;
        } else if (soundType == 2) {
            soundResId = R.raw.sound_3;
        } else {
            soundResId = R.raw.sound_1;
        }
        // An android.resource URI built from the package name and raw resource id lets MediaPlayer
        // read the bundled file through the Context.
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundResId);

        // 默认
        if (soundUri == null) {
            soundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        }
        if (soundUri == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, soundUri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener((not) -> releaseSoundPlayer(not));
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.logException(e);
            mediaPlayer = null;
        }
    }

    /**
     * Same release as releaseRingtonePlayer, wired to the player created by playCustomSound.
     */
    private static void releaseSoundPlayer(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, null, quickRedirect, true, 4662).isSupported) {
            return;
        }

        mp.release();
        mediaPlayer = null;
    }

    public static int getAbiBitness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4641);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int bit = 32;
        String abi = CpuAbiUtils.getCpuAbi();
        // Only an ABI string containing arm64-v8a counts as 64-bit; a null, empty or any other ABI
        // gives 32.
        if (!TextUtils.isEmpty(abi) && abi.contains("arm64-v8a")) {
            bit = 64;
        }
        return bit;
    }

    public static int getSystemBitness() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4666);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        // From API 23 Process.is64Bit reports on the running process; earlier versions look for 64
        // in the os.arch property, with a missing property giving 32.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.os.Process.is64Bit() ? 64 : 32;
        }
        String property = System.getProperty("os.arch");
        return property != null && property.contains("64") ? 64 : 32;
    }

    public static String getOsVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 4667);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String res = Build.VERSION.RELEASE;
        // Release strings longer than 10 characters are cut to their first 10; shorter or null
        // values pass through unchanged.
        if (res != null && res.length() > 10) {
            res = res.substring(0, 10);
        }
        return res;
    }
}
