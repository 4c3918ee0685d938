/*
 * Adapts the preload data cached for an immersive ad into the ImmersiveAdData interface.
 * newInstance returns null when the PreloadImmersiveAdManager cache has no wrapper for the key;
 * otherwise the constructor reads the cache again and fills three lists in one pass: image infos,
 * video infos, and the image keys the first page needs. The layout, colour and create-data getters
 * read the wrapper's canvas on each call. The readiness checks combine the layout JSON with the
 * image manager's download state.
 */
package com.ss.android.ad.preload;

import android.support.annotation.Nullable;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.immersive.ImmersiveAdData;
import com.ss.android.ad.immersive.ImmersiveAdManager;
import com.ss.android.ad.model.VideoInfo;
import com.ss.android.ad.preload.model.PreloadCanvas;
import com.ss.android.ad.preload.model.PreloadModelV2;
import com.ss.android.ad.preload.model.PreloadWrapper;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImmersivePreloadImpl implements ImmersiveAdData {

    private final List<ImageInfo> mImageInfo = new ArrayList<>();

    private final List<String> mMustPreloadImageInfoKeys =  new ArrayList<>();

    private final List<VideoInfo> mVideoInfo = new ArrayList<>();

    private PreloadWrapper mPreloadWrapper;

    private PreloadImmersiveAdManager mPreloadManager;

    private ImmersivePreloadImpl(String key) {
        mPreloadManager = PreloadImmersiveAdManager.getInstance();
        // The cache is read again here, so if the entry was removed after newInstance checked it,
        // the wrapper is null, every list stays empty and the canvas getters return null or false.
        mPreloadWrapper = mPreloadManager.getPreloadDataFromCache(key);
        extractImageInfo();
        extractVideoInfo();
    }

    @Nullable
    public static ImmersivePreloadImpl newInstance(String key) {
        PreloadWrapper preloadWrapper = PreloadImmersiveAdManager.getInstance().getPreloadDataFromCache(key);
        if (preloadWrapper == null) {
            return null;
        }
        return new ImmersivePreloadImpl(key);
    }

    @Nullable
    private List<PreloadModelV2> getFirstPageResources() {
        if (mPreloadWrapper == null) {
            return null;
        }

        PreloadCanvas canvas = mPreloadWrapper.getCanvas();
        if (canvas == null) {
            return null;
        }
        Map<String, PreloadModelV2> resourcesMap = mPreloadWrapper.getPreloadModels();
        Set<String> keys = canvas.getFirstPageResources();
        // A null result stands for both missing data and empty data, and callers skip extraction
        // in either case.
        if (resourcesMap == null || keys == null || resourcesMap.isEmpty() || keys.isEmpty()) {
            return null;
        }

        List<PreloadModelV2> result = new ArrayList<>();
        // Keys listed by the canvas but missing from the resource map are skipped, so the result
        // can be shorter than the key set.
        for (String key : canvas.getFirstPageResources()) {
            PreloadModelV2 model = resourcesMap.get(key);
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }

    private Collection<PreloadModelV2> getAllPreloadModels() {
        // The result is a live values view of the wrapper's map, or null when the wrapper or its
        // map is missing.
        return  (mPreloadWrapper == null) ? null : ((mPreloadWrapper.getPreloadModels() != null) ? mPreloadWrapper.getPreloadModels().values() : null);
    }

    private void extractImageInfo() {
        // 提取全部的图片资源（资源类型2为图片）
        if (getAllPreloadModels() != null) {
            for (PreloadModelV2 model : getAllPreloadModels()) {
                if (model.getResourceType() == 2 && model.getImageInfo() != null) {
                    mImageInfo.add(model.getImageInfo());
                }
            }
        }

        // 提取首页必须下载的图片资源
        if (getFirstPageResources() != null) {
            for (PreloadModelV2 model : getFirstPageResources()) {
                if (model.getResourceType() == 2 && model.getImageInfo() != null) {
                    // The image key is recorded rather than the ImageInfo, because
                    // isMustResourcesPreloaded looks up download state by key.
                    mMustPreloadImageInfoKeys.add(model.getImageKey());
                }
            }
        }

    }

    private void extractVideoInfo() {
        // 提取全部的视频资源（资源类型3为视频）
        if (getAllPreloadModels() != null) {
            for (PreloadModelV2 model : getAllPreloadModels()) {
                if (model.getResourceType() == 3 && model.getVideoInfo() != null) {
                    mVideoInfo.add(model.getVideoInfo());
                }
            }
        }
    }

    @Override
    public String getRootViewColor() {
        return (mPreloadWrapper == null) ? null : ((mPreloadWrapper.getCanvas() != null) ? mPreloadWrapper.getCanvas().getRootColor() : null);
    }

    @Override
    public boolean isJsonPreloaded() {
        return !StringUtils.isEmpty(getLayoutJson());
    }

    @Override
    public boolean isAllResourcesPreloaded() {
        // This requires the same things as isMustResourcesPreloaded and nothing more.
        if (!isMustResourcesPreloaded()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isMustResourcesPreloaded() {
        // Without layout JSON nothing is ready, even if the image list is empty.
        if (StringUtils.isEmpty(getLayoutJson())) {
            return false;
        }

        if (!mMustPreloadImageInfoKeys.isEmpty()) {
            for (String key : mMustPreloadImageInfoKeys) {
                // The check stops at the first image key that is not downloaded. With no required
                // images, non-empty layout JSON alone is enough.
                boolean result = ImmersiveAdManager.getInstance().getImageManager().isImageDownloaded(key);
                if (!result) {
                    return false;
                }
            }
            return true;
        }

        return true;
    }

    @Override
    public List<ImageInfo> getImageInfoList() {
        // The internal list itself is returned, so changes made by a caller affect this instance.
        return mImageInfo;
    }

    @Override
    public List<VideoInfo> getVideoInfoList() {
        return mVideoInfo;
    }

    @Override
    public String getLayoutJson() {
        return (mPreloadWrapper == null) ? null : ((mPreloadWrapper.getCanvas() != null) ? mPreloadWrapper.getCanvas().getLayoutData() : null);
    }

    @Override
    public boolean hasCreateData() {
        // The result is false when either the wrapper or its canvas is missing.
        return (mPreloadWrapper == null) ? false : ((mPreloadWrapper.getCanvas() != null) && mPreloadWrapper.getCanvas().hasCreateData());
    }
}
