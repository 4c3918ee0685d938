/*
 * Wires the smart-phone SDK to the host app's services. It first initializes the manager with the
 * app context, then installs callbacks for common request parameters, ad event logging, a no-op
 * monitor, permission checks and an HTTP client. It finishes by setting the SIM-absent toast text
 * and marking initialization done. The SDK calls back into these objects later: the network
 * callback posts JSON bodies through a Retrofit-style service bound to the configured host, runs
 * the call on a background executor and waits at most the configured timeout for it. Common
 * parameters and the user agent are looked up from registered services on each call, so they
 * reflect the app state at that moment.
 */
package com.ss.android.sdk.smartphone;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.services.ad.api.IAdService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.JsonParser;
import com.ss.android.ad.R;
import com.ss.android.ad.smartphone.CommonParams;
import com.ss.android.ad.smartphone.SmartPhoneManager;
import com.ss.android.ad.smartphone.config.IPermissionCallback;
import com.ss.android.ad.smartphone.config.SmartAppInfoGetter;
import com.ss.android.ad.smartphone.config.SmartEventLogger;
import com.ss.android.ad.smartphone.config.SmartNetwork;
import com.ss.android.ad.smartphone.config.SmartPermissionChecker;
import com.ss.android.ad.smartphone.config.SmartPhoneMonitor;
import com.ss.android.ad.smartphone.config.SmartPhoneNetworkCallBack;
import com.ss.android.ad.smartphone.config.model.SmartPhoneHTTPResponseModel;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.applog.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化 SmartPhoneSdk
 */
public class SmartPhoneSdkInitializer {

    /**
     * Timeout in milliseconds. It is passed to the SDK as its request timeout and also bounds
     * future.get below, so a post slower than 1400 ms is reported as a failure even if it
     * completes later.
     */
    private static final int SMART_PHONE_REQUEST_TIME_OUT = 1400;
    /**
     * Base host handed to the SDK, also used to build the network service and stripped from
     * request URLs before posting.
     */
    private static final String REQUEST_SMART_PHONE_HOST_URL = "https://api.example";
    private static String TAG = SmartPhoneSdkInitializer.class.getSimpleName();

    /**
     * Set to true only at the very end of initSmartPhoneSdk, after every callback is installed,
     * and never reset.
     */
    private static boolean mHasInit = false;

    /**
     * Order matters here: the manager is initialized with the app context before its instance is
     * configured, and mHasInit flips only after all setup, so isSmartPhoneSdkInit reports true
     * only once every callback is in place.
     */
    @MainThread
    public static void initSmartPhoneSdk() {
        SmartPhoneManager.initSmartPhone(ServiceManager.getService(AppCommonContext.class).getContext());
        SmartPhoneManager.getInstance()
                .getSmartInitializerFactory()
                .setAppInfoGetter(new SmartAppInfoGetter() {
                    @Override
                    public CommonParams getCommonParams() {
                        // Built fresh on every call, and null when the app context service is not
                        // registered.
                        CommonParams commonParams = SmartPhoneSdkInitializer.constructParams();
                        return commonParams;
                    }
                })
                .setEventLogger(new SmartEventLogger() {
                    @Override
                    public void onEvent(String group_id, String category, String label,
                            String extras_str, JSONObject params) {
                        // A null params object is replaced so the two ad fields can always be
                        // attached.
                        if (params == null) {
                            params = new JSONObject();
                        }

                        // putOpt skips a null value, so a null extras_str leaves log_extra out
                        // while is_ad_event is still set to the string 1.
                        try {
                            params.putOpt("log_extra", extras_str)
                                    .putOpt("is_ad_event", "1");
                        } catch (JSONException e) {
                            TLog.e(TAG, "[onEvent] json op error . ", e);
                        }

                        // group_id is parsed as a decimal long, so a null or non-numeric id throws
                        // NumberFormatException out of onEvent.
                        MobAdClickCombiner.onAdEvent(ServiceManager.getService(AppCommonContext.class).getContext(), category, label,
                                Long.valueOf(group_id), 0, params, 0);
                    }
                })
                .setMonitor(new SmartPhoneMonitor() {
                    // Monitoring events from the SDK are discarded.
                    @Override
                    public void monitor(String eventName, int eventType, JSONObject monitorMeta,
                            JSONObject extraParams) {
                        // Do nothing.
                    }
                })
                .setPermissionChecker(new SmartPermissionChecker() {
                    @Override
                    public void checkPermission(@Nullable Activity activity,
                            @NonNull final String[] permissions,
                            final IPermissionCallback permissionCallback) {
                        // Delegates to the app's permission manager and translates its result
                        // action into the SDK callback; a null callback simply drops the outcome.
                        PermissionsManager.getInstance()
                                .requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        if (permissionCallback != null) {
                                            permissionCallback.onPermissionGranted();
                                        }
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        if (permissionCallback != null) {
                                            // The whole requested array is reported, not only the
                                            // single permission named in onDenied.
                                            permissionCallback.onPermissionDenied(permissions);
                                        }
                                    }
                                });
                    }

                    @Override
                    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
                        return PermissionsManager.getInstance().hasPermission(context, permission);
                    }
                })
                .setSmartReHost(REQUEST_SMART_PHONE_HOST_URL)
                .setNetworkRequestTimeoutInterval(SMART_PHONE_REQUEST_TIME_OUT)
                .setSmartNetwork(new SmartNetwork() {

                    @Override
                    public void postNetworkRequest(final String requestUrl,
                            final HashMap<String, String> headParams,
                            final String bodyParams,
                            final SmartPhoneNetworkCallBack callBack) {
                        // Invalid input fails synchronously on the caller's thread with a null
                        // argument, before any work is queued; an empty header map is still
                        // accepted.
                        if (TextUtils.isEmpty(requestUrl) ||
                                TextUtils.isEmpty(bodyParams) ||
                                headParams == null) {
                            callBack.onFailure(null);
                            return;
                        }

                        // The outer task keeps the caller from blocking: it runs on the executor
                        // and itself waits for the inner request with a timeout.
                        TTExecutors.getNormalExecutor().submit(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        Future<SmartPhoneHTTPResponseModel> future = TTExecutors.getNormalExecutor().submit(new Callable<SmartPhoneHTTPResponseModel>() {
                                            @Override
                                            public SmartPhoneHTTPResponseModel call() throws Exception {
                                                // A new service bound to the fixed host is created
                                                // for each request.
                                                SmartPhoneNetworkApi service = RetrofitUtils.createSsService(REQUEST_SMART_PHONE_HOST_URL, SmartPhoneNetworkApi.class);

                                                // Strip the host so only the relative path is posted
                                                String cut = requestUrl;
                                                // Example: for the host followed by /api/x the index
                                                // is 0, it advances by the host length and cut
                                                // becomes /api/x; a URL that does not contain the
                                                // host is posted unchanged.
                                                int index = requestUrl.indexOf(REQUEST_SMART_PHONE_HOST_URL);

                                                if (index >= 0) {
                                                    index += REQUEST_SMART_PHONE_HOST_URL.length();
                                                    cut = requestUrl.substring(index);
                                                }

                                                List<Header> headers = new ArrayList<>();

                                                try {
                                                    // The encoded user agent goes first and is left out
                                                    // when no ad service is registered, since the
                                                    // fallback is an empty string.
                                                    String userAgent = getEncodedUserAgent();
                                                    if (!TextUtils.isEmpty(userAgent)) {
                                                        headers.add(new Header("User-Agent", userAgent));
                                                    }

                                                    // Caller-supplied headers are appended after it, in
                                                    // map iteration order.
                                                    for(Map.Entry<String, String> entry : headParams.entrySet()){
                                                        headers.add(new Header(entry.getKey(), entry.getValue()));
                                                    }

                                                    // bodyParams must parse as a JSON object; malformed
                                                    // or non-object JSON throws here and is caught
                                                    // below, which leads to a null result.
                                                    SsResponse<String> response = service.executePost(cut, headers, new JsonParser().parse(bodyParams).getAsJsonObject()).execute();
                                                    // An unsuccessful response falls through to return
                                                    // null, which the waiting task turns into onFailure.
                                                    if (response.isSuccessful()) {
                                                        return new SmartPhoneHTTPResponseModel(response.body().toString(), response.code());
                                                    }
                                                } catch (Exception e) {
                                                    TLog.e(TAG, "[call] ERROR. ", e);
                                                }

                                                return null;
                                            }
                                        });

                                        try {
                                            // Waits at most SMART_PHONE_REQUEST_TIME_OUT ms; a
                                            // timeout, an interruption or an exception from the
                                            // task is logged and treated like a null result.
                                            SmartPhoneHTTPResponseModel responseModel = future.get(SMART_PHONE_REQUEST_TIME_OUT, TimeUnit.MILLISECONDS);
                                            if (responseModel != null) {
                                                callBack.onSuccess(responseModel);
                                                return;
                                            }
                                        } catch (Exception e) {
                                            TLog.e(TAG, "[call] ERROR. ", e);
                                        }
                                        // Reached on a null result or on any caught exception, so
                                        // a request that did not succeed is still reported to the
                                        // SDK.
                                        callBack.onFailure(null);
                                    }
                                });
                    }
                });

        // Supplies the app's own string resource for the toast shown when no SIM card is present.
        SmartPhoneManager.getInstance().getSmartPhoneUIConfiguration().setSimCardAbsentToastResId(R.string.sim_card_error);
        mHasInit = true;
    }

    /**
     * SmartPhoneManager是否已经init
     */
    @MainThread
    public static boolean isSmartPhoneSdkInit() {
        return mHasInit;
    }

    /**
     * Returns null when the context service is missing; otherwise the numeric app id and version
     * code are turned into strings for the builder, and the device id comes from the app log.
     */
    private static CommonParams constructParams() {
        AppCommonContext ctx = ServiceManager.getService(AppCommonContext.class);
        if (ctx == null) {
            return null;
        }
        CommonParams commonParams = new CommonParams
                .Builder()
                .appId(String.valueOf(ctx.getAid()))
                .appVersion(ctx.getVersion())
                .deviceId(AppLog.getServerDeviceId())
                .versionCode(String.valueOf(ctx.getVersionCode()))
                .build();
        return commonParams;
    }

    /**
     * Falls back to an empty string when the ad service is not registered.
     */
    private static String getEncodedUserAgent() {
        IAdService adService = ServiceManager.getService(IAdService.class);
        return adService != null ? adService.getEncodedUserAgent() : "";
    }
}
