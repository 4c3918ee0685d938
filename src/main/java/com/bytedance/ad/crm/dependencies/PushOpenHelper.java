/*
 * Turns a push payload or a matching deep-link Uri into a BrowserActivity launch from the
 * application context, tagging both kinds of launch with the same push type extra. A non-empty
 * payload takes precedence and the Uri is then ignored; otherwise the Uri's url query parameter is
 * forwarded.
 */
package com.bytedance.ad.crm.dependencies;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.view.activity.BrowserActivity;

public class PushOpenHelper {

    public static final String CRM_SCHEME = "snssdk2454";
    public static final String CRM_HOST = "host";
    public static final String BUNDLE_KEY_PUSH_TYPE = "type";
    public static final String BUNDLE_KEY_PUSH_URL = "push_url";
    public static final String BUNDLE_KEY_PUSH_EXTRA = "push_extra";
    public static final String PUSH_TYPE = "crm_push";

    /**
     * Nothing is launched when pushExtra is empty and the Uri is null, has another scheme or host,
     * or lacks a non-empty url parameter.
     */
    @SuppressLint("WrongConstant")
    public static void handlePushUrl(Uri uri, String pushExtra){
        if(!TextUtils.isEmpty(pushExtra)){
            Intent intent = new Intent();
            intent.setClass(CRMApplication.getAppContext(), BrowserActivity.class);
            // Required because the launch starts from the application context rather than from an
            // activity, so there is no existing task to join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BUNDLE_KEY_PUSH_TYPE, PUSH_TYPE);
            intent.putExtra(BUNDLE_KEY_PUSH_EXTRA, pushExtra);
            CRMApplication.getAppContext().startActivity(intent);
        }else {
            // Deep link of the form snssdk2454://host?url=...
            if(uri != null && CRM_SCHEME.equals(uri.getScheme()) && CRM_HOST.equals(uri.getHost()) ){
                String url = uri.getQueryParameter("url");
                if(!TextUtils.isEmpty(url)){
                    Intent intent = new Intent(CRMApplication.getApplication(), BrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(BUNDLE_KEY_PUSH_TYPE, PUSH_TYPE);
                    intent.putExtra(BUNDLE_KEY_PUSH_URL, url);
                    CRMApplication.getAppContext().startActivity(intent);
                }
            }
        }
    }
}
