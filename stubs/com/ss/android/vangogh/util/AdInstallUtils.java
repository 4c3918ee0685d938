// Stand-in for the VanGogh SDK's install check: whether an installed app opens the URL (its scheme).
package com.ss.android.vangogh.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AdInstallUtils {

    public static boolean isThirdAppInstalled(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
