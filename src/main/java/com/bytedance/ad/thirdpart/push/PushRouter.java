/*
 * Routes push notifications either at once or after the splash screen. dispatchPush handles two
 * cases. When AccountManager has no CRM user, or the app has no usable foreground activity, it
 * stores the uri and data in two static pending fields and opens SplashActivity. Otherwise it
 * raises the mini-app handling-push flag for one second and routes at once. dispatchPending later
 * routes whatever was stored and clears it. routeUri checks a payload that passes validation
 * before the uri, then tries app links, then RouterManager, and falls back to the splash screen on
 * any exception.
 */
package com.bytedance.ad.thirdpart.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.activity.ActivityStack;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.network.im.entity.Method1ResModel;
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.ad.thirdpart.router.RouterManager;
import com.bytedance.ad.thirdpart.zlink.AppLinkHelper;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.push.notification.PushActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class PushRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and single-slot: a second deferred push before dispatchPending overwrites the first,
     * and every caller shares the pair.
     */
    private static Uri pendingUri;
    private static String pendingData;

    public static void dispatchPush(Context context, Uri uri, String data) {
        if (PatchProxy.proxy(new Object[]{context, uri, data}, null, changeQuickRedirect, true, 4269).isSupported) {
            return;
        }
        if (AccountManager.getInstance().getCrmUser() == null) {
            pendingUri = uri;
            pendingData = data;
            openSplash(context);
        } else if (!(ActivityStack.getTopAliveActivity() != null && (ActivityStack.getActivityList().size() != 1 || (!(ActivityStack.getTopAliveActivity() instanceof PushActivity))))) {
            pendingUri = uri;
            pendingData = data;
            openSplash(context);
        } else {
            MiniAppGlobalControl.INSTANCE.setHandlingPush(true);
            // A main-looper callback clears the flag 1000 ms later whatever routeUri does, so the
            // flag marks a time window, not completion.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetHandlingPush();
                }
            }, 1000);
            routeUri(context, uri, data);
        }
    }

    private static void resetHandlingPush() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4267).isSupported) {
            return;
        }
        MiniAppGlobalControl.INSTANCE.setHandlingPush(false);
    }

    public static void openSplash(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4265).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean dispatchPending(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4268);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Either field alone counts as pending; both are cleared after routing, so a later call
        // returns false.
        if (pendingUri != null || pendingData != null) {
            routeUri(context, pendingUri, pendingData);
            pendingUri = null;
            pendingData = null;
            return true;
        }
        return false;
    }

    private static void routeUri(Context context, Uri uri, String data) {
        if (PatchProxy.proxy(new Object[]{context, uri, data}, null, changeQuickRedirect, true, 4270).isSupported) {
            return;
        }
        // A non-empty payload that validates ends routing here without touching the uri. If
        // validation throws a JsonSyntaxException, it is logged and routing continues with the
        // uri.
        if (!TextUtils.isEmpty(data)) {
            try {
                validatePushPayload(data);
                return;
            } catch (JsonSyntaxException e) {
                LogUtils.logException(e);
            }
        }
        try {
            if (uri != null) {
                // An app link that handles the uri stops routing; otherwise RouterManager gets it,
                // and a null uri is routed nowhere.
                if (AppLinkHelper.INSTANCE.handleOpenAppLink(uri, "push")) {
                    return;
                }
                RouterManager.INSTANCE.handleUri(uri);
            }
        } catch (Exception e) {
            openSplash(context);
        }
    }

    // Throws when the payload lacks any of the number fields
    private static void validatePushPayload(String data) throws JsonSyntaxException {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 4266).isSupported) {
            return;
        }
        Gson gson = new Gson();
        Method1ResModel method1ResModel = gson.fromJson(data, Method1ResModel.class);
        if (method1ResModel.callerNumber == null || method1ResModel.calleeNumber == null || method1ResModel.virtualNumber == null) {
            throw new JsonSyntaxException("");
        }
    }
}
