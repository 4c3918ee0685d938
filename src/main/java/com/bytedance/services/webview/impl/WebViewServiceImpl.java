/*
 * Implements the web view service in two ways: it hands the JavaScript-disable decision to the
 * defense config in WebViewSettings, and it launches BrowserActivity on a download or update page
 * built from MAYA_BASE_PATH.
 */
package com.bytedance.services.webview.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.ttwebview.api.IWebViewService;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.settings.WebViewSettings;

public class WebViewServiceImpl implements IWebViewService {

    public static final String MAYA_BASE_PATH = "https://www.maya.example/";
    public static final String MAYA_NEED_UPDATE = "?update=1";

    @Override
    public boolean willDisableJs(String url) {
        // The settings are fetched on every call instead of being held in a field.
        return SettingsManager.obtain(WebViewSettings.class).getDefenseConfig().willDisableJs(url);
    }

    /**
     * Opens the Maya download page, or its update page when the installed version is outdated.
     */
    @Override
    public boolean goDownloadMaya(Context context, boolean isInstalled, boolean mayaVersionValid) {
        try {
            String url = "";
            // When nothing is installed, the base page opens. When it is installed but outdated,
            // the update query is appended, giving the base path followed by "?update=1".
            if (!isInstalled) {
                url = MAYA_BASE_PATH;
            } else if (!mayaVersionValid) {
                url = MAYA_BASE_PATH + MAYA_NEED_UPDATE;
            }

            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("use_swipe", true);
            intent.putExtra("bundle_user_webview_title", true);
            intent.putExtra("bundle_support_download", true);
            intent.putExtra("bundle_disable_download_dialog", true);
            // NEW_TASK is needed because context may not be an Activity, and starting an activity
            // from a non-Activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            return false;
        }
        return true;
    }
}
