/*
 * Hands out immersive ads and shared helpers. A lazy singleton caches a file manager and an image
 * manager behind weak references, rebuilding either once it is collected. Static getImmersiveAd
 * parses extra data and returns it only at the requested preload level, else records why;
 * findImageInfo searches cached preload data, and downloadLayoutJson fetches a layout
 * asynchronously.
 */
package com.ss.android.ad.immersive;

import android.text.TextUtils;

import com.ss.android.ad.file.BaseFileManager;
import com.ss.android.ad.preload.ImmersivePreloadImpl;
import com.ss.android.ad.preload.PreloadImmersiveAdManager;
import com.ss.android.ad.preload.model.PreloadModelV2;
import com.ss.android.ad.preload.model.PreloadWrapper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.model.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ImmersiveAdManager {
    private static final String TAG = "ImmersiveAdManager";

    private static ImmersiveAdManager mInstance;

    private WeakReference<BaseFileManager> mFileMgrWR;
    private WeakReference<BaseImageManager> mImageMgrWR;

    private ImmersiveAdManager() {
        super();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ImmersiveAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImmersiveAdManager();
        }

        return mInstance;
    }

    /**
     * Rebuilt from the app context whenever the weakly held manager is absent or collected, so
     * callers should hold their own reference while using it.
     */
    public BaseFileManager getFileManager() {
        BaseFileManager fileMgr = mFileMgrWR != null ? mFileMgrWR.get() : null;
        if (fileMgr == null) {
            fileMgr = new BaseFileManager(ServiceManager.getService(AppCommonContext.class).getContext());
            mFileMgrWR = new WeakReference<>(fileMgr);
        }

        return fileMgr;
    }

    /**
     * Same weak caching as getFileManager, but the instance comes from
     * BaseImageManager.getInstance.
     */
    public BaseImageManager getImageManager() {
        BaseImageManager imageMgr = mImageMgrWR != null ? mImageMgrWR.get() : null;
        if (imageMgr == null) {
            imageMgr = BaseImageManager.getInstance(ServiceManager.getService(AppCommonContext.class).getContext());
            mImageMgrWR = new WeakReference<>(imageMgr);
        }

        return imageMgr;
    }

    /**
     * Returns the first image info, in wrapper list order, whose mOpenUrl equals openUrl, or null
     * if none matches; TextUtils.equals treats two nulls as equal, so a null openUrl matches an
     * image with no open URL.
     */
    public ImageInfo findImageInfo(String openUrl) {
        List<PreloadWrapper> preloadWrappers = PreloadImmersiveAdManager.getInstance()
                .getAllPreloadDataFromCache();

        for (PreloadWrapper wrapper : preloadWrappers) {
            if (wrapper.getPreloadModels() == null) {
                continue;
            }

            for (PreloadModelV2 model : wrapper.getPreloadModels().values()) {
                if (model.getImageInfo() == null) {
                    continue;
                }

                if (TextUtils.equals(model.getImageInfo().mOpenUrl, openUrl)) {
                    return model.getImageInfo();
                }
            }
        }

        return null;
    }

    /**
     * Returns the parsed ad only if it passes getIsCanvasAdValid for preloadType; otherwise
     * returns null and records NULL_PRELOAD_DATA when extraData did not parse, or INVALID_CPC_DATA
     * when the requested level is not preloaded.
     */
    public static ImmersiveAdData getImmersiveAd(String extraData, ImmersiveAdErrorInfo errorInfo, int preloadType) {
        ImmersiveAdData adData = null;
        ImmersivePreloadImpl preLoad = ImmersivePreloadImpl.newInstance(extraData);
        if (preLoad != null) {
            if (getIsCanvasAdValid(preLoad, preloadType)) {
                adData = preLoad;
            } else {
                ImmersiveAdErrorInfo.setErrorCode(errorInfo, ImmersiveAdErrorInfo.INVALID_CPC_DATA);
            }
        } else {
            ImmersiveAdErrorInfo.setErrorCode(errorInfo, ImmersiveAdErrorInfo.NULL_PRELOAD_DATA);
        }

        return adData;
    }

    /**
     * Maps the level to one readiness check, e.g. PRELOAD_MUST (1) asks isMustResourcesPreloaded;
     * any value other than 0, 1 or 2 counts as invalid.
     */
    private static boolean getIsCanvasAdValid(ImmersiveAdData preload, int preloadType) {
        boolean isCanvasAdValid = false;
        switch (preloadType) {
            case ImmersiveAdData.PRELOAD_JSON:
                isCanvasAdValid = preload.isJsonPreloaded();
                break;
            case ImmersiveAdData.PRELOAD_MUST:
                isCanvasAdValid = preload.isMustResourcesPreloaded();
                break;
            case ImmersiveAdData.PRELOAD_ALL:
                isCanvasAdValid = preload.isAllResourcesPreloaded();
                break;
            default:
                isCanvasAdValid = false;
                break;
        }

        return isCanvasAdValid;
    }

    /**
     * Queues a GET on a fresh OkHttpClient and returns at once; OkHttp runs callBack on its own
     * worker thread, so UI work there must be posted to the main thread. An unparsable url throws
     * while the request is built.
     */
    public static void downloadLayoutJson(String url, Callback callBack) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(callBack);
    }
}
