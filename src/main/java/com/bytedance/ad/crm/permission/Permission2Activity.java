/*
 * Full-screen activity that takes a JSON array of permission keys in the "jsonArr" extra and tries
 * to get them granted. Keys call, call_record and device_status_and_id become runtime permissions
 * requested with code 1. If none of these is present, only the first key picks a system settings
 * page: overlay, notifications or battery optimization. checkReqPermission rechecks all keys after
 * a grant, or on entry when the runtime permissions are already held. A failure opens app settings
 * or a guide dialog, depending on the "toSetPermission" extra, and state is reported through
 * WsChannelHelper on resume and after the permission flow.
 */
package com.bytedance.ad.crm.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.dependencies.WsChannelHelper;
import com.bytedance.ad.crm.jsbridge.CommonBridge;
import com.bytedance.ad.crm.permission.utils.PermissionUtils;
import com.bytedance.ad.crm.utils.CrmJsonUtils;
import com.bytedance.ad.crm.utils.Density;
import com.bytedance.ad.crm.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Permission2Activity extends AppCompatActivity {
    /**
     * Runtime permission names built from the keys; set only when at least one key maps to one.
     */
    String[] permissions;
    /**
     * Raw keys from the intent; checkReqPermission treats null as not granted.
     */
    List<String> allReqMissionList = null;
    /**
     * Read from the "toSetPermission" extra. When true, a failed check opens app permission
     * settings instead of the guide dialog.
     */
    private boolean toSetPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Density.setCustomDensity(this, getApplication());
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        if (intent != null) {
            String jsonArray = intent.getStringExtra("jsonArr");
            toSetPermission = intent.getBooleanExtra("toSetPermission", false);
            if (!TextUtils.isEmpty(jsonArray)) {
                // A parse result that is null or empty ends in finish.
                allReqMissionList = CrmJsonUtils.fromJsonArr(jsonArray, String.class);
                if(allReqMissionList != null && allReqMissionList.size() > 0) {
                    List<String> permList = new ArrayList<>();
                    for (String permission : allReqMissionList) {
                        // Only these three keys map to runtime permissions; the others go to the
                        // settings branch or to checkReqPermission.
                        switch (permission) {
                            case "call":
                                permList.add(Manifest.permission.CALL_PHONE);
                                break;
                            case "call_record":
                                permList.add(Manifest.permission.READ_CALL_LOG);
                                break;
                            case "device_status_and_id":
                                permList.add(Manifest.permission.READ_PHONE_STATE);
                                break;
                        }
                    }
                    //权限数量大于0，走权限申请
                    if(permList.size() > 0){
                        permissions = new String[permList.size()];
                        permList.toArray(permissions);
                        // When the check fails, the system permission dialog opens and its outcome
                        // arrives in onRequestPermissionsResult with code 1.
                        if (!PermissionUtils.hasPermission(this, permissions)) {
                            ActivityCompat.requestPermissions(this, permissions, 1); // 请求权限
                        } else {
                            // The runtime permissions are held, but checkReqPermission also covers
                            // settings keys. For ["call","float_layer"] with CALL_PHONE granted
                            // and no overlay permission, this check fails.
                            if (!checkReqPermission()) { // if failed
                                if (toSetPermission) {
                                    // If opening settings throws, the error is printed and the
                                    // activity stays open.
                                    try {
                                        PermissionUtils.toPermissionSetting(Permission2Activity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showGuidDialog();
                                }
                            } else {
                                finish();
                            }
                        }
                    } else {
                        //拿第一个检测
                        String firstota = allReqMissionList.get(0);
                        // The value stays -1 for an unrecognized first key, which falls through to
                        // the final finish.
                        int from = -1;//触发该权限检测的入口
                        switch (firstota){
                            case "float_layer":
                                from = 0;
                                break;
                            case "notification":
                                from = 1;
                                break;
                            case "push":
                                from = 2;
                                break;
                            case "run_in_background":
                                from = 3;
                                break;
                        }
                        // Each settings branch finishes right after launching the page, or after
                        // failing to, so no result comes back to this activity.
                        if (from == 0) { //0 表示悬浮窗权限
                            if (!PermissionUtils.checkFloatWindowPermission(this)) {
                                try {
                                    PermissionUtils.toPermissionSetting(Permission2Activity.this);
                                    SystemUtils.showToast("请在设置-应用-权限管理-飞鱼里打开“悬浮窗”权限");
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else if (from == 1 || from == 2) {
                            if(!NotificationManagerCompat.from(this).areNotificationsEnabled()){
                                try {
                                    PermissionUtils.toOpenNotification(Permission2Activity.this);
                                    SystemUtils.showToast("请在设置-通知中心-飞鱼里打开“允许通知”权限");
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else if(from == 3){
                            // The battery-optimization exemption exists only from API 23, so older
                            // devices just finish.
                            if(Build.VERSION.SDK_INT >= 23){
                                if(!PermissionUtils.isIgnoringBatteryOptimizations(this)){
                                    try {
                                        PermissionUtils.requestIgnoreBatteryOptimizations(this);
                                        SystemUtils.showToast("请在设置-应用-应用启动管理设置应用后台运行权限");
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        finish();
                                    }
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, including after the system
        // permission dialog closes.
        CommonBridge.createAppLog();
        WsChannelHelper.synStateMsg();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in onCreate. grantResults is not read; checkReqPermission
        // rechecks every key instead.
        if (requestCode == 1) {
            if (checkReqPermission()) {
                finish();
            } else {
                showGuidDialog();
            }
            //权限流程上报
            WsChannelHelper.synStateMsg();
        }
    }

    /**
     * The dialog is made non-cancelable below, so only its buttons or a dismissal close it, and
     * every one of these exits finishes the activity.
     */
    private void showGuidDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("提示")
                .setMessage("请继续开启剩余权限，确保手机能及时收到桌面电话请求，完成桌面端外呼功能。")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (toSetPermission) {
                            try {
                                PermissionUtils.toPermissionSetting(Permission2Activity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Without toSetPermission, the caller gets RESULT_OK with a "url"
                            // extra instead of a settings page.
                            Intent intent = new Intent();
                            intent.putExtra("url", "https://crm.example/app/call_center/auth");
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    }
                }).create();
        // Finishing on dismiss covers closes that go through neither button handler.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // The dialog is not shown on an activity that is already finishing; the state report below
        // still runs.
        if (!isFinishing()) {
            dialog.setCancelable(false);
            dialog.show();
        }
        //权限流程上报
        WsChannelHelper.synStateMsg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered here is passed on unchanged to this activity's caller before it
        // closes.
        setResult(resultCode, data);
        finish();
    }

    /**
     * Walks the keys in order and returns false at the first one not granted. Keys with no case
     * here, such as push, are skipped, so an empty list or one holding only such keys returns
     * true.
     */
    public boolean checkReqPermission() {
        if (allReqMissionList == null) {
            return false;
        }
        for (int i = 0; i < allReqMissionList.size(); i++) {
            String permission = allReqMissionList.get(i);
            switch (permission) {
                case "call":
                    if (PermissionUtils.hasPermission(this, Manifest.permission.CALL_PHONE)) {

                    } else {
                        return false;
                    }
                    break;
                case "call_record":
                    if (PermissionUtils.hasPermission(this, Manifest.permission.READ_CALL_LOG)) {

                    } else {
                        return false;
                    }
                    break;
                case "device_status_and_id":
                    if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)){

                    } else {
                        return false;
                    }
                    break;
                case "float_layer":
                    if (PermissionUtils.checkFloatWindowPermission(this)) {

                    } else {
                        return false;
                    }
                    break;
                case "notification":
                    if(NotificationManagerCompat.from(this).areNotificationsEnabled()){
                    } else {
                        return false;
                    }
                    break;
                case "run_in_background":
                    if(PermissionUtils.isIgnoringBatteryOptimizations(this)){

                    } else {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }
}
