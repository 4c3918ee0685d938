/*
 * Callbacks the account module needs from the host app: web view loading and SSL errors, theming
 * and night mode, dialogs, image picking and camera, navigation intents, the remembered login
 * mobile, and hooks for account refresh and API errors. The interface fixes only the signatures;
 * each implementation decides the behavior.
 */
package com.ss.android.account;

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

public interface IAccountDepend {

    void loadWebViewUrl(String url, WebView webView);

    InputFilter[] getUserNameFilter();

    boolean isNightModeToggled();

    Application getInst();

    WebViewClient getWebViewClientDelegate();

    Intent getBrowserIntent(Context context);

    /**
     * Counterpart of getLastLoginMobile; the two must share storage for a saved number to be read
     * back.
     */
    void saveLastLoginMobile(String mobile);

    String getLastLoginMobile();

    void startGalleryActivity(Activity activity, Fragment fragment, int requestCode);

    void startImageChooserActivity(Activity activity, Fragment fragment, int requestCode);

    /**
     * Unlike the gallery and chooser calls, this one also takes a path and file name for the
     * captured image, and requestCode identifies the result when it comes back.
     */
    void startCameraActivity(Activity activity, Fragment fragment, int requestCode, String path, String name);

    String convertUriToPath(Context context, Uri uri);

    Uri convertPathToUri(Context context, String path);

    Intent getFeedBackIntent(Context context, boolean inWep);

    Intent getProfileAddFriendIntent(Context context);

    void startActivity(Context context, String scheme, String name);

    int getNotLoginSharePlatformDrawableId(PlatformItem item);

    ColorFilter getNightColorFilter();

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    void onAccountRefresh(boolean mIsLogin, int mErrorCode);

    boolean useBgForBackBtn();

    boolean useIconForBackBtn();

    String getWxAppId();

    int checkApiException(Context context, Throwable e);

    AlertDialog.Builder getThemedAlertDlgBuilder(Context context);

    ProgressDialog getThemedProgressDialog(Context context);

    int getWebViewDestroyMode();

    void onFollowUserHook();
}
