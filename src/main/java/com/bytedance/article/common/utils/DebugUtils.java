/*
 * Classifies the running build from two sources: Logger's debug switch and the app channel string.
 * The channel is read from AppCommonContext or, when that service is absent, from a packaged
 * properties entry. isPublishSignature hashes the first signing certificate with MD5 and compares
 * the hex form to a fixed value, caching only a positive answer in a static flag.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.TtProperties;

import java.security.MessageDigest;

public class DebugUtils {
    private static boolean isPublishSign = false;

    public DebugUtils() {
    }

    /**
     * True for a debug logger build or the "local_test" channel. isLocalRelease covers the case
     * where the channel is "local_test" but the logger is not in debug.
     */
    public static boolean isDebugMode(Context context) {
        return Logger.debug() || isDebugChannel(context);
    }

    public static boolean isLocalRelease(Context context) {
        return !Logger.debug() && isDebugChannel(context);
    }

    /**
     * Accepts "local_test" or "local_dev", unlike isDebugChannel, which accepts only "local_test".
     * Any lookup failure counts as false.
     */
    public static boolean isTestChannel() {
        boolean result = false;

        try {
            String channel = ServiceManager.getService(AppCommonContext.class).getChannel();
            if("local_test".equals(channel) || "local_dev".equals(channel)) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static boolean isDebugChannel(Context context) {
        AppCommonContext commonContext = ServiceManager.getService(AppCommonContext.class);
        String dchannel = commonContext != null?commonContext.getChannel():(String)TtProperties.inst(context).get("meta_umeng_channel");
        return "local_test".equals(dchannel);
    }

    public static boolean isPublishSignature(Context context) {
        try {
            // Once a match has been seen, later calls return true without touching PackageManager;
            // a mismatch is recomputed on each call.
            if(isPublishSign) {
                return true;
            }

            String name = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(name, 64);
            if(info == null) {
                return false;
            }

            Signature[] signatures = info.signatures;
            if(signatures == null || signatures.length < 1) {
                return false;
            }

            Signature signature = signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signature.toByteArray());
            isPublishSign = "aea615ab910015038f73c47e45d21466".equalsIgnoreCase(DigestUtils.toHexString(digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return isPublishSign;
    }
}
