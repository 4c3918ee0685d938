/*
 * Builds the rows of a device information page: header rows for the device, the app and
 * permissions, each followed by its value rows. Values come from Build, ScreenUtils, the package
 * info, DebugToolsManager's config and PermissionUtils. Every value row gets a CopyClickListener,
 * so selecting it copies the content to the clipboard through ScreenUtils. Header rows have empty
 * content and no listener. createItem gives each row id 0, collapsed, type 1.
 */
package com.bytedance.debugtools.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.debugtools.callback.ValueListener;
import com.bytedance.debugtools.manager.DebugToolsManager;
import com.bytedance.debugtools.model.DebugItemData;

import java.util.ArrayList;

public class DeviceInfoProvider {
    /**
     * Creates the items first, then appends them in a fixed display order. The context must be an
     * Activity, because the screen-size row casts it, and the package info must be non-null,
     * because its fields are read directly. The minimum SDK row exists only on API 24 and above,
     * so the list has 22 rows there and 21 below.
     */
    public static ArrayList<DebugItemData> collectInfo(Context context) {
        ArrayList<DebugItemData> itemArray = new ArrayList<>();
        /********* 设备信息 ***********/
        DebugItemData device = createItem(
                "设备信息", false, 1,  "", null
        );
        DebugItemData deviceName = createItem(
                "设备名称", false, 1, android.os.Build.BRAND,
                new CopyClickListener()
        );
        DebugItemData phoneModel = createItem(
                "手机型号", false, 1, android.os.Build.MODEL,
                new CopyClickListener()
        );
        // Shows the release name followed by the SDK level in parentheses.
        DebugItemData systemVersion = createItem(
                "系统版本", false, 1, android.os.Build.VERSION.RELEASE + " (" + android.os.Build.VERSION.SDK_INT + ")",
                new CopyClickListener()
        );
        // Width comes from getMetrics and height from getRealMetrics by reflection, joined by an
        // asterisk, for example 1080*2400.
        DebugItemData resolution = createItem(
                "分辨率", false, 1, ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight(),
                new CopyClickListener()
        );
        // This cast throws ClassCastException unless the context is an Activity.
        DebugItemData inches = createItem(
                "屏幕尺寸", false, 1, String.valueOf(ScreenUtils.getScreenInches((Activity) context)),
                new CopyClickListener()
        );
        PackageInfo info = PackageUtils.getPackageInfo(context);
        DebugItemData app = createItem(
                "APP信息", false, 1, "", null
        );
        DebugItemData packageName = createItem(
                "包名", false, 1, info.packageName,
                new CopyClickListener()
        );
        DebugItemData versionCode = createItem(
                "version_code", false, 1, String.valueOf(info.versionCode),
                new CopyClickListener()
        );
        DebugItemData versionName = createItem(
                "version_name", false, 1, info.versionName,
                new CopyClickListener()
        );
        // Falls back to an empty string when DebugToolsManager has no config.
        DebugItemData buildVersion = createItem(
                "build_version", false, 1, DebugToolsManager.getInstance().getConfig() != null ? DebugToolsManager.getInstance().getConfig().getBuildVersion() : "",
                new CopyClickListener()
        );
        DebugItemData minSdkVersion = null;
        // ApplicationInfo.minSdkVersion is only available from API 24, so the row is built, and
        // later added, under the same check.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            minSdkVersion = createItem(
                    "最低版本号", false, 1, String.valueOf(context.getApplicationInfo().minSdkVersion),
                    new CopyClickListener()
            );
        }
        DebugItemData targetSdkVersion = createItem(
                "目标版本号", false, 1, String.valueOf(context.getApplicationInfo().targetSdkVersion),
                new CopyClickListener()
        );
        DebugItemData deviceId = createItem(
                "设备ID", false, 1, "",
                new CopyClickListener()
        );
        DebugItemData permission = createItem(
                "权限信息", false, 1, "", null
        );
        // Each permission row shows "true" or "false", and its title starts with a space.
        DebugItemData storagePermission = createItem(
                " 相册权限", false, 1, String.valueOf(PermissionUtils.hasStoragePermission(context)),
                new CopyClickListener()
        );
        DebugItemData cameraPermission = createItem(
                " 相机权限", false, 1, String.valueOf(PermissionUtils.hasCameraPermission(context)),
                new CopyClickListener()
        );
        DebugItemData recordPermission = createItem(
                " 录音权限", false, 1, String.valueOf(PermissionUtils.hasRecordAudioPermission(context)),
                new CopyClickListener()
        );
        DebugItemData notificationPermission = createItem(
                " 推送权限", false, 1, String.valueOf(PermissionUtils.hasNotificationPermission(context)),
                new CopyClickListener()
        );
        DebugItemData locationPermission = createItem(
                " 定位权限", false, 1, String.valueOf(PermissionUtils.hasLocationPermission(context)),
                new CopyClickListener()
        );
        DebugItemData contactsPermission = createItem(
                " 通讯录权限", false, 1, String.valueOf(PermissionUtils.hasContactsPermission(context)),
                new CopyClickListener()
        );
        DebugItemData phonePermission = createItem(
                " 打电话权限", false, 1, String.valueOf(PermissionUtils.hasCallPhonePermission(context)),
                new CopyClickListener()
        );

        // The order of these calls is the display order, with each header right before its group.
        itemArray.add(device);
        itemArray.add(deviceName);
        itemArray.add(phoneModel);
        itemArray.add(systemVersion);
        itemArray.add(resolution);
        itemArray.add(inches);
        itemArray.add(app);
        itemArray.add(packageName);
        itemArray.add(versionCode);
        itemArray.add(versionName);
        itemArray.add(buildVersion);
        // The same check as at creation time, so a null item is never added.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            itemArray.add(minSdkVersion);
        }
        itemArray.add(targetSdkVersion);
        itemArray.add(deviceId);
        itemArray.add(permission);
        itemArray.add(storagePermission);
        itemArray.add(cameraPermission);
        itemArray.add(recordPermission);
        itemArray.add(notificationPermission);
        itemArray.add(locationPermission);
        itemArray.add(contactsPermission);
        itemArray.add(phonePermission);
        return itemArray;
    }

    /**
     * Wraps the DebugItemData constructor with a fixed first argument of 0.
     */
    public static DebugItemData createItem(String title, boolean expanded, int type, String content, ValueListener valueListener) {
        return new DebugItemData(0, title, expanded, type, content, valueListener);
    }

    /**
     * Copies the row's value and shows a toast, ignoring the key.
     */
    public static class CopyClickListener implements ValueListener {
        @Override
        public void onValue(Context context, String key, String value) {
            ScreenUtils.copyToClipboard(context, value);
        }
    }
}
