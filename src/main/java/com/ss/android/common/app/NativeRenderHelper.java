/*
 * Wires the native render engine for article web views into the app's image loading, logging and
 * settings. init builds a config once and hands it to the shared manager. buildNativeRender calls
 * init itself before building a renderer for a WebView and Fragment. The enable methods combine a
 * local switch with the remote WebView config to decide whether native render, and its detail
 * image or video parts, are on. The two nested classes are the image callbacks the engine calls.
 */
package com.ss.android.common.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.ImageUtils;
import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.ImageLoader;
import com.bytedance.bytewebview.nativerender.NativeRender;
import com.bytedance.bytewebview.nativerender.NativeRenderConfig;
import com.bytedance.bytewebview.nativerender.NativeRenderManger;
import com.bytedance.bytewebview.nativerender.component.image.ImageComponentInterface;
import com.bytedance.bytewebview.nativerender.component.image.ImageConfig;
import com.bytedance.bytewebview.nativerender.component.image.ResultContext;
import com.bytedance.news.common.settings.SettingsManager;
import com.facebook.drawee.controller.BaseControllerListener;
import com.ss.android.image.BusinessAsyncImageView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.settings.WebViewConfig;
import com.ss.android.settings.WebViewLocalSettings;
import com.ss.android.settings.WebViewSettings;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeRenderHelper {

    private static final String TAG = "NativeRenderHelper";

    /**
     * Set only after the manager's init returns, so a failed init leaves it false and a later call
     * will retry.
     */
    private static volatile boolean mIsInited;

    public static void init(@NonNull Context context) {
        if (mIsInited || context == null) {
            return;
        }
        // The logger routes each engine log level to the matching TLog call.
        NativeRenderConfig.Builder builder = new NativeRenderConfig.Builder();
        builder.imageComponentInterface(new ImageComponentInterfaceImpl())
                .imageLoader(new ImageLoaderImpl())
                .logger(new ByteLog.ILogger() {
                    @Override
                    public void logD(String tag, String msg) {
                        TLog.d(tag, msg);
                    }

                    @Override
                    public void logI(String tag, String msg) {
                        TLog.i(tag, msg);
                    }

                    @Override
                    public void logW(String tag, String msg) {
                        TLog.w(tag, msg);
                    }

                    @Override
                    public void logE(String tag, String msg) {
                        TLog.e(tag, msg);
                    }

                    @Override
                    public void logE(String tag, String msg, Throwable throwable) {
                        TLog.e(tag, msg, throwable);
                    }
                });
        NativeRenderManger.getInstance().init(context, builder.build());
        mIsInited = true;
    }

    public static NativeRender buildNativeRender(@NonNull WebView webView, @NonNull Fragment fragment) {
        // Lazy init here means callers need not call init first, since the first render built sets
        // up the manager.
        init(webView.getContext());
        NativeRender.Builder builder = new NativeRender.Builder();
        builder.setFragment(fragment).setWebView(webView);
        return builder.build();
    }

    private static WebViewConfig getWebViewConfig() {
        WebViewSettings settings = SettingsManager.obtain(WebViewSettings.class);
        return settings.getWebViewCommonConfig();
    }

    /**
     * Returns 0 whenever the master switch is off, which makes all three detail checks false
     * regardless of the remote detail value.
     */
    private static int getDetailNativeRender() {
        if (!enableNativeRender()) {
            return 0;
        }
        WebViewConfig webViewConfig = getWebViewConfig();
        return webViewConfig.getDetailNativeRender();
    }

    /**
     * Both the local switch and the remote config must allow it, and a missing remote config
     * counts as disabled.
     */
    public static boolean enableNativeRender() {
        WebViewLocalSettings webViewLocalSettings = SettingsManager.obtain(WebViewLocalSettings.class);
        if (!webViewLocalSettings.enableNativeRender()) {
            return false;
        }

        WebViewConfig webViewConfig = NativeRenderHelper.getWebViewConfig();
        if (webViewConfig == null) {
            return false;
        }
        return webViewConfig.getEnableNativeRender();
    }

    public static boolean enableDetailNativeRender() {
        // Any positive detail value counts as enabled, including ones outside the four named
        // constants.
        return getDetailNativeRender() > 0;
    }

    public static boolean enableDetailImage() {
        int detailNativeRender = getDetailNativeRender();
        // The detail value acts like two flags, so 3 turns on both images and video, while 2 turns
        // on only video.
        return detailNativeRender == ENABLE_IMAGE || detailNativeRender == ENABLE_BOTH;
    }

    public static boolean enableDetailVideo() {
        int detailNativeRender = getDetailNativeRender();
        return detailNativeRender == ENABLE_VIDEO || detailNativeRender == ENABLE_BOTH;
    }

    /**
     * Values for the remote detail setting: 1 images only, 2 video only, 3 both.
     */
    private final static int ENABLE_NONE = 0;

    private final static int ENABLE_IMAGE = 1;

    private final static int ENABLE_VIDEO = 2;

    private final static int ENABLE_BOTH = 3;

    static class ImageLoaderImpl implements ImageLoader {

        @Override
        public void loadImage(Context context, final String url, final CallBack callBack) {
            // An empty url returns without calling either callback, so the caller gets no result
            // for it.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            FrescoUtils.fetchImage(Uri.parse(url), new FrescoUtils.ImageFetchCallback() {
                @Override
                public void onFetched(@Nullable Bitmap bitmap) {
                    if (callBack != null) {
                        // Wraps the fetched bitmap in a BitmapDrawable without a Resources object.
                        callBack.onLoadSuccess(url, new BitmapDrawable(bitmap));
                    }
                }

                @Override
                public void onFailed(@Nullable Throwable throwable) {
                    if (callBack != null) {
                        callBack.onLoadFail(url);
                    }
                }
            });
        }
    }

    static class ImageComponentInterfaceImpl implements ImageComponentInterface {

        @Override
        public View createView(Context context) {
            TLog.i(TAG, "createView");
            return new BusinessAsyncImageView(context);
        }

        @Override
        public void onViewRecycled(View view) {
            TLog.i(TAG, "onViewRecycled");
            if (view instanceof BusinessAsyncImageView) {
                BusinessAsyncImageView imageView = (BusinessAsyncImageView) view;
                imageView.setImageDrawable(null);
                imageView.setLastRequestTag(null);
            }
        }

        @Override
        public void bindData(View view, final ImageConfig imageConfig, final ResultContext resultContext) {
            if (imageConfig == null) {
                TLog.e(TAG, "bindData imageConfig is null");
                // There is no config to take a url from, so the failure is reported with an empty
                // url.
                onFail(resultContext, "");
                return;
            }
            TLog.i(TAG, "bindData imageConfig: "
                    + "id=" + imageConfig.id
                    + " url=" + imageConfig.url
                    + " dataExtra=" + imageConfig.dataExtra);
            // Only views made by createView can show images; any other view type is reported as a
            // failure.
            if (!(view instanceof BusinessAsyncImageView)) {
                onFail(resultContext, imageConfig.url);
                return;
            }
            BusinessAsyncImageView imageView = (BusinessAsyncImageView) view;
            imageView.setScaleType(imageConfig.mScaleType);
            // Stays empty when there is no dataExtra or it fails to parse, so binding then uses
            // only the main url.
            String urlList = "";
            if (imageConfig.dataExtra != null) {
                try {
                    JSONObject jsonObject = new JSONObject(imageConfig.dataExtra);
                    urlList = jsonObject.optString("srcs");
                    urlList = convertUrlList(urlList);
                } catch (Exception e) {
                    TLog.e(TAG, e);
                }
            }
            // The listener turns the image load result into a success with the image's size or a
            // failure, both keyed by the config url.
            ImageUtils.bindImage(imageView, new ImageInfo(imageConfig.url, urlList),
                    new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.image.ImageInfo imageInfo, @Nullable Animatable animatable) {
                            // A final image with no info cannot give a size, so it is reported as
                            // a failure.
                            if (imageInfo == null) {
                                onFail(resultContext, imageConfig.url);
                                return;
                            }
                            onSuccess(resultContext, imageConfig.url, imageInfo);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            onFail(resultContext, imageConfig.url);
                        }
                    });
        }

        @Override
        public void onLocationChange(View view, final int left, final int top, final int width, final int height) {
            // Only logs the new position; layout is left to the engine.
            TLog.i(TAG, "onLocationChange left=" + left + " top=" + top + " width=" + width + " height=" + height);
        }

        /**
         * Turns a JSON array of url strings into an array of url objects, for example ["a","b"]
         * becomes [{"url":"a"},{"url":"b"}]. If parsing fails midway, the entries added so far are
         * still returned, and an input that is not an array gives "[]".
         */
        private String convertUrlList(String urlList) {
            if (TextUtils.isEmpty(urlList)) {
                return "";
            }
            JSONArray srcs = new JSONArray();
            try {
                JSONArray array = new JSONArray(urlList);
                for (int i = 0; i < array.length(); i++) {
                    // optString turns a non-string element into its string form, and a null
                    // element becomes an empty string.
                    String url = array.optString(i);
                    JSONObject object = new JSONObject();
                    object.put("url", url);
                    srcs.put(object);
                }
            } catch (Exception e) {
                TLog.e(TAG, e);
            }
            return srcs.toString();
        }

        private void onSuccess(ResultContext resultContext, String url, com.facebook.imagepipeline.image.ImageInfo imageInfo) {
            // Without image info there is no width or height to report, so nothing is sent.
            if (resultContext == null || imageInfo == null) {
                return;
            }
            resultContext.success(url, imageInfo.getWidth(), imageInfo.getHeight());
        }

        /**
         * With no result context there is nowhere to report the failure, so it is dropped.
         */
        private void onFail(ResultContext resultContext, String url) {
            if (resultContext == null) {
                return;
            }
            resultContext.fail(url);
        }
    }

}
