/*
 * Bridges a web page's request for a rewarded video ad to the ad library's player activity, then
 * reports the result back to that page through a JavaScript bridge call. The eagerly created
 * singleton configures the ad library once, in init, which each non-empty public method calls
 * first. The JSON entry point parses the first ad item and keeps its id in a field. It registers a
 * listener and launches the activity. When playback completes, the listener sends either an
 * unfinished marker or an RSA-encrypted, Base64-encoded record of the play times to the WebView.
 * The other overload launches the activity for an ad already held by InnerVideoAd.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.excitingvideo.ExcitingVideoAd;
import com.ss.android.excitingvideo.ExcitingVideoListener;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExcitingVideoSdk {

    private static final String TAG = "ExcitingVideoSdk";
    /**
     * Base64 text of an X.509-encoded RSA public key; encryptBuPublicKey decodes it on every call.
     */
    private static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLKOWXJeLxqLR0+FU04q6zdXDE\n" +
            "D3jze6FXgo/N/DWhlhISA1M1QSzfUSgHlrW7+O9HlYlPjumd0KPfv9YNlW4EwbS1\n" +
            "gmaNijxZAzcLgWQdzAvxeaeZTns6gDeA0k1ueCx1hOa1wDgn848BQQdlbueTGhm6\n" +
            "mggGjWki4q7DHaHZXwIDAQAB";
    /**
     * Plaintext bytes per RSA block; each block must stay under the PKCS#1 limit of modulus bytes
     * minus 11.
     */
    private static final int MAX_LENGTH = 64;

    private static ExcitingVideoSdk sInstance = new ExcitingVideoSdk();

    /**
     * Set only after ExcitingVideoAd.init returns, so if a constructor there throws, the next call
     * retries the setup.
     */
    private boolean isInit;

    private String mLogExtra;
    /**
     * Overwritten by every JSON-driven start; the completion listener reads it when playback ends,
     * so it reports whichever ad was parsed last.
     */
    private long mAdId;

    public static ExcitingVideoSdk inst() {
        return sInstance;
    }

    private void init() {
        if (isInit) {
            return;
        }
        ExcitingVideoAd.init(new ExcitingVideoNetworkImpl(ServiceManager.getService(AppCommonContext.class).getContext()),
                new ExcitingVideoImageLoadFactory(), new ExcitingVideoAdDownloadImpl(),
                new ExcitingVideoOpenWebImpl(true), new ExcitingVideoAdEventImpl());
        ExcitingVideoAd.setCreativeOpenListener(new ExcitingVideoCreativeImpl());
        isInit = true;
    }

    /**
     * Expects adJson with an "ad_item" array, whose first element is the ad, and an optional
     * "ad_callback_info" object; any parse or launch failure is caught, so no activity starts and
     * the page gets no message.
     */
    public void startExcitingVideoAd(Context context, final WebView webView, String adJson) {
        init();
        try {
            JSONObject jsonObject = new JSONObject(adJson);
            // May be null; putting null into a JSONObject drops the key, so the completion record
            // then has no ad_callback_info.
            final JSONObject callbackObject = jsonObject.optJSONObject("ad_callback_info");
            JSONArray adItems = jsonObject.optJSONArray("ad_item");
            VideoAd ad = new VideoAd(adItems.optJSONObject(0));

            mAdId = ad.getId();
            mLogExtra = ad.getLogExtra();
            InnerVideoAd.inst().setVideoAd(ad);
            InnerVideoAd.inst().setVideoListener(new ExcitingVideoListener() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String errorMsg) {
                    Log.e(TAG, code + " onError: " + errorMsg);
                }

                @Override
                public void onComplete(int curPlayTime, int inspirePlayTime, int totalPlayTime) {
                    // Reaching the required time is what counts as finished: play 10 against
                    // inspire 15 sends the unfinished marker, while 15 against 15 builds the
                    // encrypted record.
                    if (curPlayTime < inspirePlayTime) {
                        if (webView != null) {
                            sendEventMsg(webView, null);
                        }
                        return;
                    }
                    // Builds {"ad_id", "time_info": {"duration", "effective_inspire_time",
                    // "play_time"}, "ad_callback_info"}.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ad_id", mAdId);

                        JSONObject timeObject = new JSONObject();
                        timeObject.put("duration", totalPlayTime);
                        timeObject.put("effective_inspire_time", inspirePlayTime);
                        timeObject.put("play_time", curPlayTime);
                        jsonObject.put("time_info", timeObject);
                        jsonObject.put("ad_callback_info", callbackObject);
                    } catch (JSONException e) {
                    }
                    // Returns null if encryption fails, and sendEventMsg then reports
                    // ad_unfinished as well.
                    String encryptString = encryptBuPublicKey(jsonObject.toString());
                    if (webView != null) {
                        sendEventMsg(webView, encryptString);
                    }
                }
            });
            Intent intent = new Intent(context, ExcitingVideoActivity.class);
            // A non-Activity context can only start an activity with NEW_TASK; setFlags comes
            // before addFlags because it replaces all flags and would otherwise drop SINGLE_TOP.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Works only if an ad was stored earlier, for example by the JSON overload, and is still
     * valid; otherwise it returns without calling the listener.
     */
    public void startExcitingVideoAd(Context context, ExcitingVideoListener videoListener) {
        init();
        VideoAd videoAd = InnerVideoAd.inst().getVideoAd();
        if (videoAd == null || !videoAd.isValid()) {
            return;
        }
        InnerVideoAd.inst().setVideoListener(videoListener);
        Intent intent = new Intent(context, ExcitingVideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public void requestExcitingVideo(String codeId, String extra, ExcitingVideoListener listener) {
        init();
        ExcitingVideoAd.requestExcitingVideo(codeId, extra, null, listener);
    }

    public void inspireVideoSucceed(Context context) {
    }

    // RSA-encrypts the data in blocks of MAX_LENGTH bytes and returns the Base64 result
    private String encryptBuPublicKey(String data) {
        // Every chunk encrypts to one block of the key's modulus size, and the blocks are simply
        // concatenated, so the reader splits them by that size. A 150-byte payload is encrypted as
        // 64, 64 and 22 bytes, giving three blocks.
        try {
            X509EncodedKeySpec x509EncodedKeySpec =
                    new X509EncodedKeySpec(Base64.decode(PUB_KEY.getBytes(), Base64.DEFAULT));
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int offset = 0;
            byte[] cache;
            int i = 1;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Uses the platform default charset, which is UTF-8 on Android.
            byte[] dataBytes = data.getBytes();
            int dataLen = dataBytes.length;

            while (dataLen - offset > 0) {
                if (dataLen - offset > MAX_LENGTH) {
                    cache = cipher.doFinal(dataBytes, offset, MAX_LENGTH);
                } else {
                    cache = cipher.doFinal(dataBytes, offset, dataLen - offset);
                }
                out.write(cache, 0, cache.length);
                // Moves to the next chunk: offsets run 0, 64, 128 and so on.
                offset = i * MAX_LENGTH;
                i++;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            // DEFAULT wraps lines with newline characters; JSONObject.toString later escapes them
            // inside the event string.
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, "encryptBuPublicKey: ", e);
        }
        return null;
    }

    /**
     * An empty or null token becomes {"ad_unfinished":1}; otherwise the token is sent as
     * "novel_token". Both are wrapped as a "videoInspireAdFinished" event and passed to the page's
     * ToutiaoJSBridge handler through a javascript: URL.
     */
    private void sendEventMsg(WebView webView, String encryptString) {
        try {
            JSONObject eventParams = new JSONObject();
            if (TextUtils.isEmpty(encryptString)) {
                eventParams.put("ad_unfinished", 1);
            } else {
                eventParams.put("novel_token", encryptString);
            }

            JSONObject paramsObject = new JSONObject();
            paramsObject.put("__msg_type", "event");
            paramsObject.put("__event_id", "videoInspireAdFinished");
            paramsObject.put("__params", eventParams);
            LoadUrlUtils.loadUrl(webView, "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + paramsObject.toString() + ")");
        } catch (Exception e) {
        }
    }

}
