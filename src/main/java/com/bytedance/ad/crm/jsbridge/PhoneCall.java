/*
 * Places a phone call for the page. It stores the requested number in a static field, then dials
 * at once if CALL_PHONE is already granted, or asks for the permission with request code 101.
 * doPhoneCall dials whatever number was stored last, so it only does something useful after call
 * has run. In either case the page gets code 1 at once.
 */
package com.bytedance.ad.crm.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PhoneCall extends PublicBridgeMethod {

    /**
     * Shared by all instances and calls; each call overwrites it, and doPhoneCall reads whatever
     * was written last.
     */
    private static String tel;

    public PhoneCall() {
        super();
    }
    public static String[] permissions = new String[]{
            Manifest.permission.CALL_PHONE
    };

    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        // A missing "tel" field stores an empty string, which gives the URI "tel:".
        tel = BridgeJson.optString(jsonObject, "tel", "");
        List<String> mPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Only permissions not yet granted are collected, but the request below passes the
            // whole array; since the array has one entry, the two are the same here.
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        //申请权限
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissions, 101);
        } else {
            //说明权限都已经通过，可以直接拨打电话
            try {
                Uri telUrl = Uri.parse("tel:" + tel);
                Intent intent = new Intent(Intent.ACTION_CALL, telUrl);
                // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE. Any
                // exception, such as no activity handling the intent, is printed and dropped, and
                // the page still gets code 1.
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }

    public static void doPhoneCall(Activity activity) {
        try {
            Uri telUrl = Uri.parse("tel:" + tel);
            Intent intent = new Intent(Intent.ACTION_CALL, telUrl);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
