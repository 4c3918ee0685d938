/*
 * Hosts the app's main screen in one SSWebView, held in a static field so other classes can reach
 * it. onCreate picks the start URL from the launching intent, may dial a pushed call, then wires
 * the bridge, clients and pull-to-refresh before loading. onResume replays a pending "axb_call"
 * intent and sends the page the current permission state. The web client, the refresh listener and
 * onBackPressed share the error state kept in ll_error, error_status and last_url_before_error. A
 * call code saved in the CRM_CALL_CODE preferences gates dialing, so a call runs only when its
 * code is numerically greater than the stored one.
 */
package com.bytedance.ad.crm.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Intents.Insert;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.dependencies.WsChannelHelper;
import com.bytedance.ad.crm.jsbridge.CommonBridge;
import com.bytedance.ad.crm.jsbridge.PhoneCall;
import com.bytedance.ad.crm.jsbridge.SetPhoneContact;
import com.bytedance.ad.crm.log.UILog;
import com.bytedance.ad.crm.model.H5PermissionModel;
import com.bytedance.ad.crm.model.Method1ResModel;
import com.bytedance.ad.utils.rom.RomUtils;
import com.bytedance.ad.crm.permission.utils.PermissionUtils;
import com.bytedance.ad.crm.utils.AppNetworkMgr;
import com.bytedance.ad.crm.utils.AppUtils;
import com.bytedance.ad.crm.utils.JsonUtils;
import com.bytedance.ad.crm.utils.KeyboardUtils;
import com.bytedance.ad.crm.utils.SystemUtils;
import com.bytedance.ad.crm.view.webview.SSWebSettings;
import com.bytedance.ad.crm.view.webview.SSWebView;
import com.bytedance.ad.videotool.upgrade.UpgradeManager;
import com.bytedance.ad.videotool.upgrade.model.UpgradeInfoResModel;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.web.WebViewBridgeDelegate;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.TeaAgent;

import java.util.Objects;

public class BrowserActivity extends BaseActivity implements DebugActivity.DebugModeListener {

    /**
     * Static, so it outlives the activity instance. onDestroy clears it only while it still points
     * at this activity's own view, so it never nulls a newer instance's view.
     */
    public static SSWebView ssWebView;
    private static final String TAG = "BrowserActivity";
    /**
     * Request code checked in onActivityResult. A RESULT_OK result with it refreshes the
     * permission state and may load a returned "url" extra.
     */
    public static final int TYPE_PERMISSION_REQ = 1001;
    String url;
    /**
     * Loaded when a request fails offline, so the WebView shows a blank page under the error
     * layout. onPageFinished ignores it, so it never replaces last_url_before_error.
     */
    public static final String EMPTY = "about:blank";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Enables pull-to-refresh and starts the spinner on create; onProgressChanged reads it too.
     */
    protected boolean showSwipeRefreshLayout = true;
    /**
     * Set when an upgrade APK finishes downloading. While it is non-null, every onResume offers
     * the upgrade dialog again.
     */
    private UpgradeInfoResModel upgradeInfoResModel;
    /**
     * Last page other than about:blank to finish loading. The refresh listener loads it again once
     * the network is back, because a plain reload would only reload the blank page.
     */
    String last_url_before_error;

    LinearLayout ll_error;
    /**
     * True while the offline error layout is up. onBackPressed then skips WebView history and
     * falls through to the default back action.
     */
    boolean error_status;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes 100 and 101 resume a pending contact write or phone call, but only when no
        // entry was denied. Example: code 100 with {GRANTED, DENIED} sets isDenied, and nothing is
        // written. An empty array counts as not denied, so the action runs. Code 1000, used in
        // onCreate, matches neither branch and does nothing here.
        if (grantResults == null) {
            return;
        }
        if (requestCode == 100 || requestCode == 101) {
            boolean isDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isDenied = true;
                }
            }
            if (!isDenied) {
                if (requestCode == 100) {
                    SetPhoneContact.invokeWriteAction();
                } else if (requestCode == 101) {
                    PhoneCall.doPhoneCall(this);
                }
            }
        }
    }

    @Override
    public void onDebugOpen(boolean enable) {
        // Called by DebugActivity through its listener. Turns remote inspection of WebView
        // contents on or off for the whole process.
        WebView.setWebContentsDebuggingEnabled(enable);
    }

    /**
     * Reads ssWebView and ll_error, so it has to run after onCreate has looked up the WebView.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setEnabled(showSwipeRefreshLayout);
        // Reports that the child can still scroll up whenever the page is scrolled down, so a pull
        // starts a refresh only at the very top.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> ssWebView.getScrollY() > 0);
        if (showSwipeRefreshLayout) {
            // Posted so the spinner is set after layout. onProgressChanged stops it at 100.
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        }
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (AppNetworkMgr.isNetworkConnected(BrowserActivity.this)) {
                // Online: if the error layout is showing and a good URL is known, hide the error,
                // load that URL directly and clear the error flag. In every other online case, a
                // plain reload is enough.
                if (ll_error.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(last_url_before_error)) {
                    ll_error.setVisibility(View.GONE);
                    ssWebView.loadUrl(last_url_before_error);
                    Log.e(TAG, "onRefresh: " + last_url_before_error);
                    error_status = false;
                } else {
                    ssWebView.reload();
                }
            } else {
                // Offline with no error showing: the page is reloaded anyway, and the failure it
                // hits brings up the error layout through onReceivedError. If the error is already
                // showing, it stays, and in both cases the spinner stops and a toast appears.
                if (ll_error.getVisibility() == View.GONE) {
                    ssWebView.reload();
                } else {
                    error_status = true;
                    ll_error.setVisibility(View.VISIBLE);
                }

                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                Toast.makeText(BrowserActivity.this, "请检查网络连接后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which must already have inflated the layout for this to
        // be non-null.
        ssWebView = findViewById(R.id.ss_web_view);
        // The update check is skipped while an APK download is already running.
        if (!UpgradeManager.getInstance().isDownloadingApk()) {
            UpgradeManager.getInstance().checkUpdate(new UpgradeManager.UpgradeListener() {
                @Override
                public void onVersionInfoSuccess(boolean hasNewVersion, final UpgradeInfoResModel resModel) {

                }

                @Override
                public void onNetError(String error) {
                    Log.i(TAG, "onNetError: " + error);
                }

                @Override
                public void onApkDownloadSuccess(final UpgradeInfoResModel resModel) {
                    // Kept so onResume can offer the dialog if the fragment can't be shown now.
                    // When it can, the dialog is posted to the decor view.
                    upgradeInfoResModel = resModel;
                    if (canShowFragment()) {
                        getWindow().getDecorView().post(() -> UpgradeManager.getInstance().showUpgradeDialogIfNeed(getSupportFragmentManager(), resModel));
                    }
                }
            }, false);
        }

        Log.i(TAG, "onCreate: did =" + TeaAgent.getServerDeviceId());

        // The ShakeListener opens the debug screen; the sensor manager is fetched alongside it.
        shakeListener = new ShakeListener();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("type");
            // Push launch: push_extra carries the call to record and possibly dial.
            if ("crm_push".equals(type)) {
                String pushExtra = intent.getStringExtra("push_extra");
                try {
                    if (!TextUtils.isEmpty(pushExtra)) {
                        Method1ResModel method1Res = JsonUtils.fromJson(pushExtra, Method1ResModel.class);
                        if (method1Res != null) {
                            UILog.create("PC_AXB_app_activate")
                                    .putString("callerNumber", method1Res.callerNumber)
                                    .putString("virtualNumber", method1Res.virtualNumber)
                                    .putString("calleeNumber", method1Res.calleeNumber)
                                    .putString("crmCallCode", method1Res.crmCallCode)
                                    .build().record();
                            // expireTime is compared with wall-clock milliseconds; an expired call
                            // only shows a toast.
                            if (System.currentTimeMillis() > method1Res.expireTime) {
                                SystemUtils.showToast("该通电话已超时");
                            }else {
                                // Only dial calls whose code is newer than the last one handled
                                SharedPreferences cur = getSharedPreferences("CRM_CALL_CODE", Context.MODE_PRIVATE);
                                // The stored code defaults to "0", so the first positive code
                                // dials. Example: stored "41", pushed "42": 42 > 41, so the
                                // method-5 request is sent with 12, the call runs and "42" is
                                // saved. A repeated push of 42 is then ignored. A non-numeric code
                                // throws, the catch below swallows it, and no call is made.
                                int originCharCode = Integer.parseInt(Objects.requireNonNull(cur.getString("crmCallCode", "0")));
                                int servCharCode = Integer.parseInt(method1Res.crmCallCode);
                                if (servCharCode > originCharCode) {
                                    WsChannelHelper.sendMethod5Request(method1Res, 12);
                                    WsChannelHelper.execCall(method1Res);
                                    cur.edit().putString("crmCallCode", method1Res.crmCallCode).apply();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    //nothing
                }

                // push_url is used only if isAppUrl accepts it; otherwise the default app URL
                // loads.
                url = intent.getStringExtra("push_url");
                if (TextUtils.isEmpty(url) || !isAppUrl(url)) {
                    url = "https://crm.example/app/";
                }
            } else {
                // Non-push launch: the extras may carry "host" and "path".
                Bundle bundle = intent.getExtras();
                String path = null;
                String host = null;
                if (bundle != null) {
                    path = bundle.getString("path");
                }
                if (bundle != null) {
                    host = bundle.getString("host");
                }
                // A "close" host ends the activity before anything is loaded.
                if (!TextUtils.isEmpty(host) && TextUtils.equals("close", host)) {
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(path)) {
                    url = "https://crm.example/app/";
                } else {
                    // Only the text after the first '=' is appended. Example: path
                    // "page=orders/list" loads the base URL plus "orders/list". With no '=',
                    // indexOf returns -1, so the whole path is appended.
                    url = "https://crm.example/app/" + path.substring(path.indexOf("=") + 1);
                }
            }
            // Set for any non-null intent, not only pushes; onPageFinished then resumes the
            // WebView after every load.
            fromPush = true;
        }
        initSwipeRefreshLayout();
        // Sends the page an "onInputMethodShow" event with the keyboard height, or 0 when the
        // keyboard hides.
        KeyboardUtils.addKeyboardToggleListener(this, (isVisible, keyboardHeight) -> {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("height", isVisible ? keyboardHeight : 0);
            BridgeHost.sendEvent(ssWebView, "onInputMethodShow", BridgeJson.toJsonElement(jsonObject));
        });
        SSWebSettings.with(this).apply(ssWebView);
        // The persisted debug_mode flag turns web debugging back on at every start.
        if (preferenceManager.getBoolean("debug_mode", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Installs the hybrid bridge on the WebView. The client below also passes URLs to the
        // bridge before the default handling.
        WebViewBridgeDelegate.delegate(BrowserActivity.this, ssWebView);
        ssWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                curUrl = url;
                if (url != null && url.startsWith("feiyu.crm.app://")) {
                    Uri uri = Uri.parse(url);
                    handleFeiYuScheme(view, uri);
                    return true;
                }
                return WebViewBridgeDelegate.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.e(TAG, "onPageStarted: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG, "onPageFinished: " + url);
                // Skipping the blank placeholder keeps the last real URL available for recovery.
                if (TextUtils.equals(url, EMPTY)) {
                    return;
                }
                last_url_before_error = url;
                if (fromPush && ssWebView != null) {
                    ssWebView.onResume();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures while offline swap in the blank page and the error layout; errors
                // while online are left to the WebView.
                if (!AppNetworkMgr.isNetworkConnected(BrowserActivity.this)) {
                    ssWebView.loadUrl(EMPTY);
                    error_status = true;
                    ll_error.setVisibility(View.VISIBLE);
                }
            }

        });
        ssWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        ssWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (showSwipeRefreshLayout) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        if (newProgress == 100) {
                            Log.e(TAG, "onProgressChanged: " + newProgress);
                            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                        }
                    }
                }
                // Stops the spinner at 100 whether or not showSwipeRefreshLayout is set.
                if (newProgress == 100) {
                    swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        Log.e(TAG, "onCreate: " + url);
        ssWebView.loadUrl(url);
        // On Android M and later, when RomUtils reports a match, CALL_PHONE is requested with code
        // 1000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RomUtils.isXiaomi()) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1000);
            }
        }
        showOpenNotificationDialogIfNeed();
    }

    private boolean isAppUrl(String candidate) {
        String appHost = Uri.parse("https://crm.example/app/").getHost();
        Uri target = Uri.parse(candidate.trim());
        return "https".equalsIgnoreCase(target.getScheme())
                && appHost != null && appHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * When notifications are off, offers the settings dialog once per app version. The marker
     * "Notification" plus the version code (e.g. "Notification57") is saved after the check, even
     * when the activity is finishing and no dialog is shown. So the dialog comes back only after
     * the version code changes.
     */
    private void showOpenNotificationDialogIfNeed() {
        boolean isNotificationEnabled = NotificationManagerCompat.from(BrowserActivity.this).areNotificationsEnabled();
        if (!isNotificationEnabled) {
            SharedPreferences sp = getSharedPreferences("CRM_NOTIFICATION_STATE", Context.MODE_PRIVATE);
            if (sp != null) {
                String state = sp.getString("NOTIFICATION_STATE_VALUE", "");
                String cur = "Notification" + SystemUtils.getAppVersionCode(BrowserActivity.this);
                if (!cur.equals(state)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage(getString(R.string.notification_setting_toast))
                            .setNegativeButton("取消", null)
                            .setPositiveButton("开启", (dialog, which) -> {
                                try {
                                    PermissionUtils.toOpenNotification(BrowserActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                    if (!isFinishing()) {
                        builder.show();
                    }
                    sp.edit().putString("NOTIFICATION_STATE_VALUE", cur).apply();
                }
            }
        }
    }

    /**
     * The URI host picks the action: close, open (base URL plus the "path" parameter), browser,
     * phoneContact, sms, or the messaging app. Any exception is swallowed, so a malformed link
     * does nothing.
     */
    private void handleFeiYuScheme(WebView view, Uri uri) {
        try {
            String host = uri.getHost();
            if ("close".equals(host)) {
                finish();
            } else if ("open".equals(host)) {
                view.loadUrl("https://crm.example/app/" + uri.getQueryParameter("path"));
            } else if ("browser".equals(host)) {
                String url = uri.getQueryParameter("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                openBrowserActivity(url.trim());
            } else if ("phoneContact".equals(host)) {
                Log.e(TAG, "handleFeiYuScheme: phoneContact");
                String action = uri.getQueryParameter("action");
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                String phone = uri.getQueryParameter("phone");
                String name = uri.getQueryParameter("name");
                // "create" opens the contact insert screen with the name and phone. "add" opens
                // insert-or-edit with the phone typed as work.
                if ("create".equals(action)) {
                    Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION,
                            Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                    intent.setType("vnd.android.cursor.dir/person");
                    intent.setType("vnd.android.cursor.dir/contact");
                    intent.setType("vnd.android.cursor.dir/raw_contact");
                    intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                    startActivity(intent);
                } else if ("add".equals(action)) {
                    Intent addIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                    addIntent.setType("vnd.android.cursor.item/contact");
                    addIntent.putExtra(Insert.PHONE, phone);
                    addIntent.putExtra(Insert.PHONE_TYPE, Phone.TYPE_WORK);
                    addIntent.putExtra(Insert.NAME, name);
                    // Started only when some activity can handle it. Other branches rely on the
                    // surrounding catch if nothing resolves.
                    if (addIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(addIntent);
                    }
                }
            } else if ("sms".equals(host)) {
                Log.e(TAG, "handleFeiYuScheme: sms");
                String phone = uri.getQueryParameter("phone");
                String content = uri.getQueryParameter("content");
                // Opens the SMS composer with the address and body filled in from the query
                // parameters.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.putExtra("address", phone);
                intent.putExtra("sms_body", content);
                intent.setType("vnd.android-dir/mms-sms");
                startActivity(intent);
            } else if ("micromessenger".equals(host)) {
                // Copies "content" to the clipboard first, so the user can paste it after the
                // app's launcher activity opens. Without the app installed, only a toast appears.
                if (AppUtils.isWeixinAvilible(BrowserActivity.this)) {
                    String content = uri.getQueryParameter("content");
                    Intent intent = new Intent();
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("content", content);
                    clipboardManager.setPrimaryClip(clipData);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } else {
                    UIUtils.displayToast(BrowserActivity.this, "请先安装微信");
                }
            }
        } catch (Exception e) {
            //nothing
        }
    }

    /**
     * Hands the URL to the system with ACTION_VIEW. If no activity handles it, startActivity
     * throws, and the exception is caught and printed.
     */
    private void openBrowserActivity(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uptime timestamps of the last three strong shakes, oldest first; ShakeListener shifts and
     * resets it.
     */
    long[] mHits = new long[3];
    /**
     * Updated on every navigation the WebView client intercepts.
     */
    private String curUrl = null;
    private boolean fromPush = false;

    @Override
    public void onBackPressed() {
        // Back steps through WebView history unless the offline error screen is showing.
        if (!error_status && ssWebView != null && ssWebView.canGoBack()) {
            ssWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // Three strong shakes within a second open the debug screen
    public class ShakeListener implements SensorEventListener {
        static final int UPDATE_INTERVAL = 100;
        long mLastUpdateTime;
        float mLastX;
        float mLastY;
        float mLastZ;
        public int shakeThreshold = 1500;

        @Override
        public void onSensorChanged(SensorEvent event) {
            long currentTime = System.currentTimeMillis();
            long timeInterval = (currentTime - mLastUpdateTime);
            // Samples are throttled to one per 100 ms. The first sample compares against zeroed
            // fields and a zero timestamp.
            if (timeInterval < UPDATE_INTERVAL) {
                return;
            }
            mLastUpdateTime = currentTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float deltaX = x - mLastX;
            float deltaY = y - mLastY;
            float deltaZ = z - mLastZ;

            mLastX = x;
            mLastY = y;
            mLastZ = z;

            // Speed is the distance between successive readings divided by the elapsed
            // milliseconds, times 10000. Example: deltas (3,4,0) over 100 ms give 5/100*10000 =
            // 500. Deltas (9,12,0) give exactly 1500, which is still not above the threshold.
            float speed = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000);
            if (speed > shakeThreshold) {
                // Shifts the window left and stores the newest hit. It fires when the oldest of
                // three is within 1000 ms of now. The array is then reset, so another trigger
                // needs three fresh shakes, and DebugActivity opens with request 1000 and this
                // activity registered as its listener.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
                    mHits = null;
                    mHits = new long[3];
                    readyGoForResult(DebugActivity.class, 1000);
                    DebugActivity.setDebugModeListener(BrowserActivity.this);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private ShakeListener shakeListener;
    private SensorManager sensorManager;

    @Override
    protected void onPause() {
        super.onPause();
        if (ssWebView != null) {
            // Pauses page timers and media, then syncs state over the channel helper.
            ssWebView.onPause();
        }
        WsChannelHelper.synStateMsg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ssWebView != null) {
            ssWebView.onResume();
        }
        if (upgradeInfoResModel != null) {
            UpgradeManager.getInstance().showUpgradeDialogIfNeed(getSupportFragmentManager(), upgradeInfoResModel);
        }
        // A pending "axb_call" intent is handled on every resume. Only the non-expired path
        // removes the extras, so a dialed call is not replayed on the next resume.
        Intent intentOnR = getIntent();
        if (intentOnR != null) {
            String type = intentOnR.getStringExtra("type");
            if (!TextUtils.isEmpty(type) && "axb_call".equals(type)) {
                String jsonData = intentOnR.getStringExtra("json_data");
                if (!TextUtils.isEmpty(jsonData)) {
                    Method1ResModel method1Res = JsonUtils.fromJson(jsonData, Method1ResModel.class);
                    if (method1Res != null) {
                        UILog.create("PC_AXB_notification_click")
                                .putString("callerNumber", method1Res.callerNumber)
                                .putString("virtualNumber", method1Res.virtualNumber)
                                .putString("calleeNumber", method1Res.calleeNumber)
                                .putString("crmCallCode", method1Res.crmCallCode)
                                .build().record();

                        if (System.currentTimeMillis() > method1Res.expireTime) {
                            UILog.create("PC_AXB_phone_success_expire")
                                    .putString("callerNumber", method1Res.callerNumber)
                                    .putString("virtualNumber", method1Res.virtualNumber)
                                    .putString("calleeNumber", method1Res.calleeNumber)
                                    .putString("crmCallCode", method1Res.crmCallCode)
                                    .putString("type", "弹窗点击")
                                    .build().record();
                            SystemUtils.showToast("该通电话已超时");
                        } else {
                            try {
                                SharedPreferences cur = getSharedPreferences("CRM_CALL_CODE", Context.MODE_PRIVATE);
                                // Same code gate as the push path in onCreate, for example stored
                                // "7" and incoming "8" dials and stores "8". Parse failures are
                                // swallowed, and no call is made.
                                int originCharCode = Integer.parseInt(Objects.requireNonNull(cur.getString("crmCallCode", "0")));
                                int servCharCode = Integer.parseInt(method1Res.crmCallCode);

                                if (servCharCode > originCharCode) {
                                    WsChannelHelper.sendMethod5Request(method1Res, 12);
                                    WsChannelHelper.execCall(method1Res);
                                    cur.edit().putString("crmCallCode", method1Res.crmCallCode).apply();
                                }
                            } catch (Exception e) {
                                //nothing
                            }
                            UILog.create("PC_AXB_notification_click").build().record();

                            intentOnR.removeExtra("type");
                            intentOnR.removeExtra("json_data");
                        }
                    }
                }
            }
        }
        // Refreshed on every resume, so the page sees permission changes made while the activity
        // was in the background.
        onAuthorizationChange();
        WsChannelHelper.synStateMsg();
    }

    /**
     * Builds a snapshot of granted permissions and sends it to the page as an
     * "onAuthorizationChange" event. process_outgoing_calls is always true. notification and push
     * both come from areNotificationsEnabled, using the application and activity contexts.
     */
    private void onAuthorizationChange() {
        if (ssWebView != null) {
            H5PermissionModel permissionModel = new H5PermissionModel();
            permissionModel.call = PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.CALL_PHONE);
            permissionModel.call_record = PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.READ_CALL_LOG);
            permissionModel.device_status_and_id = PermissionUtils.hasPermission(CRMApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE);
            permissionModel.float_layer = PermissionUtils.checkFloatWindowPermission(BrowserActivity.this);
            permissionModel.notification = NotificationManagerCompat.from(CRMApplication.getAppContext()).areNotificationsEnabled();
            permissionModel.run_in_background = PermissionUtils.isIgnoringBatteryOptimizations(CRMApplication.getAppContext());
            permissionModel.process_outgoing_calls = true;
            permissionModel.push = NotificationManagerCompat.from(BrowserActivity.this).areNotificationsEnabled();

            BridgeHost.sendEvent(ssWebView, "onAuthorizationChange", BridgeJson.toJsonElement(permissionModel));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses this activity's own view rather than the static field, which may already hold
        // another instance's view.
        SSWebView webView = findViewById(R.id.ss_web_view);
        destroyWebView(webView);
        if (ssWebView == webView) {
            ssWebView = null;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_brower_avtivity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape switches to fullscreen and portrait leaves it, each clearing the opposite flag
        // first.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == TYPE_PERMISSION_REQ) {
            onAuthorizationChange();
            if (data != null) {
                url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    ssWebView.loadUrl(url);
                    CommonBridge.createAppLog();
                }
            }
        }

        // Request 1000 comes from DebugActivity. Index 1 swaps the domain and port of the current
        // URL for "content", and index 2 replaces the whole URL. Any other index keeps url as it
        // is, and the result is saved as last_url and loaded.
        if (requestCode == 1000 && data != null) {
            int index = data.getIntExtra("index", -1);
            String content = data.getStringExtra("content");
            if (index == 1) {
                url = AppUtils.replaceDomainAndPort(content, url);
                Log.e(TAG, "onActivityResult: " + url);
            } else if (index == 2) {
                url = content;
            }
            preferenceManager.edit().putString("last_url", url).apply();
            ssWebView.loadUrl(url);
        }
    }
}
