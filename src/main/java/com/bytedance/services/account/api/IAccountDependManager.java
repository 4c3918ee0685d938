/*
 * Declares the hooks the account code needs from its host application: night-mode theming, path
 * and Uri conversion, and camera and gallery launching. It also covers intents and themed dialogs,
 * web view handling, and getting and saving the last login mobile. It does not extend IService;
 * IAccountService hands it out through getAccountDependManager.
 */
package com.bytedance.services.account.api;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.dialog.AlertDialog;

public interface IAccountDependManager
{
    boolean isNightModeToggled();
    ColorFilter getNightColorFilter();
    Uri convertPathToUri(Context context, String path);
    String convertUriToPath(Context context, Uri uri);
    void startCameraActivity(Activity activity, Fragment fragment, int requestCode, String firstExtra, String secondExtra);
    void startGalleryActivity(Activity activity, Fragment fragment, int req);
    Intent getBrowserIntent(Context context);
    Intent getProfileAddFriendIntent(Context context);
    void onAccountRefresh(boolean succ, int type);
    void startActivity(Context context, String phoneNumber, String isTicket);
    ProgressDialog getThemedProgressDialog(Context context);
    Intent getFeedBackIntent(Context context, boolean flag);
    WebViewClient getWebViewClientDelegate();
    AlertDialog.Builder getThemedAlertDlgBuilder(Context context);
    int checkApiException(Context context, Throwable ex);
    InputFilter[] getUserNameFilter();
    Application getInst();
    String getWxAppId();
    int getNotLoginSharePlatformDrawableId(PlatformItem item);
    String getLastLoginMobile();
    void saveLastLoginMobile(String mobile);
    void onFollowUserHook();
    boolean useBgForBackBtn();
    boolean useIconForBackBtn();
    int getWebViewDestroyMode();
    /**
     * Has the same parameters as WebViewClient.onReceivedSslError, so an implementation can
     * forward that callback here.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
    void loadWebViewUrl(String url, WebView webView);
}
