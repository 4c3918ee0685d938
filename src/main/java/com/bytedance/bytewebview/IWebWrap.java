/*
 * Declares a package-private web view contract that copies the method shapes of
 * android.webkit.WebView. Settings, clients and listener types come from this package, while
 * history lists, web messages, certificates, print adapters and text classifiers stay platform
 * types. A platform view is bound with attachWebView and released with detachWebView, both marked
 * for the UI thread, and getWebView returns the bound view or null. Beyond those annotations and
 * the nullability marks, the interface fixes no call order.
 */
package com.bytedance.bytewebview;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintDocumentAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.textclassifier.TextClassifier;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import java.util.Map;

interface IWebWrap {

    void setNetworkAvailable(boolean networkUp);

    boolean isPrivateBrowsingEnabled();

    WebBackForwardList saveState(Bundle outState);

    /**
     * Nullable return, so callers must check it before reading or changing settings.
     */
    @Nullable
    WebSettings getSettings();

    void setWebChromeClient(@Nullable WebChromeClient client);

    WebChromeClient getWebChromeClient();

    void setWebViewClient(@Nullable WebViewClient client);

    WebViewClient getWebViewClient();

    void setDownloadListener(DownloadListener listener);

    int getProgress();

    void clearHistory();

    PrintDocumentAdapter createPrintDocumentAdapter();

    PrintDocumentAdapter createPrintDocumentAdapter(String documentName);

    void postWebMessage(WebMessage message, Uri targetOrigin);

    WebMessagePort[] createWebMessageChannel();

    /**
     * Same two-part shape as the platform setRendererPriorityPolicy; the two getters below read
     * back the requested priority and the waive-when-invisible flag.
     */
    void setRendererPriorityPolicy(int rendererRequestedPriority, boolean waivedWhenNotVisible);

    int getRendererRequestedPriority();

    boolean getRendererPriorityWaivedWhenNotVisible();

    void freeMemory();

    WebBackForwardList restoreState(Bundle inState);

    void zoomBy(float zoomFactor);

    void invokeZoomPicker();

    void goBackOrForward(int steps);

    boolean canGoBackOrForward(int steps);

    /**
     * The result callback may be null, letting a caller run a script without reading its result.
     */
    void evaluateJavascript(String script, @Nullable ValueCallback<String> resultCallback);

    WebBackForwardList copyBackForwardList();

    boolean canZoomIn();

    boolean canZoomOut();

    void documentHasImages(Message response);

    void requestImageRef(Message msg);

    /**
     * PictureListener, VisualStateCallback, FindListener and HitTestResult are resolved as nested
     * types of this package's WebView, not android.webkit.WebView, so implementations deal in this
     * package's types there.
     */
    void setPictureListener(WebView.PictureListener listener);

    void onPause();

    void savePassword(String host, String username, String password);

    void setHttpAuthUsernamePassword(
            String host, String realm, String username, String password);

    String[] getHttpAuthUsernamePassword(String host, String realm);

    void destroy();

    void flingScroll(int vx, int vy);

    void onResume();

    boolean pageDown(boolean bottom);

    boolean pageUp(boolean top);

    void postUrl(String url, byte[] postData);

    void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback);

    /**
     * Both loadData forms accept null for mimeType and encoding; loadDataWithBaseURL also accepts
     * null for the base and history URLs.
     */
    void loadData(String data, @Nullable String mimeType,
                  @Nullable String encoding);

    void loadDataWithBaseURL(@Nullable String baseUrl, String data,
                             @Nullable String mimeType,
                             @Nullable String encoding,
                             @Nullable String historyUrl);

    void saveWebArchive(String filename);

    void saveWebArchive(String basename, boolean autoname,
                        @Nullable ValueCallback<String> callback);

    void stopLoading();

    void reload();

    boolean canGoBack();

    void goBack();

    boolean canGoForward();

    void goForward();

    @Nullable
    String getOriginalUrl();

    @Nullable
    String getUrl();

    void clearView();

    Bitmap getFavicon();

    float getScale();

    void requestFocusNodeHref(@Nullable Message hrefMsg);

    void clearFormData();

    void setHorizontalScrollbarOverlay(boolean overlay);

    void setVerticalScrollbarOverlay(boolean overlay);

    boolean overlayHorizontalScrollbar();

    boolean overlayVerticalScrollbar();

    int getContentHeight();

    void pauseTimers();

    void resumeTimers();

    void clearCache(boolean includeDiskFiles);

    @Nullable
    String getTitle();

    void addJavascriptInterface(Object object,
                                String name);

    void removeJavascriptInterface(@NonNull String name);

    WebView.HitTestResult getHitTestResult();

    void findAllAsync(String find);

    boolean showFindDialog(@Nullable String text,
                           boolean showIme);

    void setFindListener(WebView.FindListener listener);

    void findNext(boolean forward);

    int findAll(String find);

    void clearMatches();

    void setInitialScale(int scaleInPercent);

    /**
     * This overload sends extra HTTP headers with the request; the single-argument form below
     * accepts a null URL.
     */
    void loadUrl(String url,
            Map<String, String> additionalHttpHeaders);

    void loadUrl(@Nullable String url);

    void clearSslPreferences();

    void setMapTrackballToArrowKeys(boolean setMap);

    boolean zoomIn();

    boolean zoomOut();

    Picture capturePicture();

    SslCertificate getCertificate();

    void setCertificate(SslCertificate certificate);

    void setTextClassifier(@Nullable TextClassifier textClassifier);

    @UiThread
    void attachWebView(@NonNull android.webkit.WebView webView);

    @UiThread
    void detachWebView();

    @Nullable
    android.webkit.WebView getWebView();

    /**
     * Read side of setTextClassifier above; both use the platform TextClassifier type, which
     * exists from API 26.
     */
    TextClassifier getTextClassifier();

}
