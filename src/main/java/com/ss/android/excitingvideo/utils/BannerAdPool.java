/*
 * Keeps a per-game pool of banner ads and answers ad requests from that pool or from one network
 * call. The pool is a map from game id to a map from request-type string to a FIFO list of cached
 * ads. requestAd first tries the pool. On a miss it builds a GET URL whose display_types is a
 * bitmask of the wanted types and hands the request to a SerialExecutor. When the reply arrives,
 * handleResponse gives the first valid ad to the main request and caches the rest. Up to
 * CACHE_COUNT requests that queued meanwhile are then served from the pool, or all get the network
 * error.
 */
package com.ss.android.excitingvideo.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ss.android.excitingvideo.INetworkListener;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.ExcitingAdParamsModel;
import com.ss.android.excitingvideo.model.FeedAdRequestModel;
import com.ss.android.excitingvideo.model.FeedAdType;
import com.ss.android.excitingvideo.model.RequestModel;
import com.ss.android.excitingvideo.model.ValidCacheAd;
import com.ss.android.excitingvideo.model.VideoAd;
import com.ss.android.excitingvideo.sdk.IBannerAdInfo;
import com.ss.android.excitingvideo.sdk.InnerVideoAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小游戏Banner广告池
 */
public class BannerAdPool {
    private static final String TAG = "ExcitingVideoSdk";
    /**
     * Base endpoint; requestAd appends the query string to it.
     */
    private static final String URL = "https://ads.example/api/ad/v1/banner/";
    private static volatile BannerAdPool sInstance;
    /**
     * Single-bit flags. getRequestType ORs them into display_types, so BIG_IMAGE plus VIDEO gives
     * 2|4 = 6. The pool keys each ad by the decimal string of one flag: "1", "2" or "4".
     */
    private static final int REQUEST_SMALL_IMAGE = 1;
    private static final int REQUEST_BIG_IMAGE = 1 << 1;
    private static final int REQUEST_VIDEO = 1 << 2;
    /**
     * How many queued requests each network reply drains after the main request is answered.
     */
    private static final int CACHE_COUNT = 5;
    /**
     * Outer key is the game id; inner key is the request-type string. The inner LinkedHashMap
     * keeps insertion order, so getCacheAd checks types in the order they were first cached.
     */
    private Map<String, Map<String, List<ValidCacheAd>>> mGameIdRequestTypeAdMap = new LinkedHashMap<>();
    private SerialExecutor mSerialExecutor;

    private BannerAdPool() {
        mSerialExecutor = new SerialExecutor();
    }

    /**
     * Double-checked locking; the volatile field makes sure a thread outside the lock sees the
     * fully built instance.
     */
    public static BannerAdPool getInstance() {
        if (sInstance == null) {
            synchronized (BannerAdPool.class) {
                if (sInstance == null) {
                    sInstance = new BannerAdPool();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取同一游戏创建的广告
     */
    private Pair<BaseAd, String> getCacheAd(String gameId, List<String> requestTypeList) {
        // Walks the game's types in insertion order. It removes the head ad of the first matching
        // non-empty list and returns it with its type. If that head is invalid, it is dropped and
        // reported, and the loop moves to the next type rather than trying the next ad in the same
        // list. A null or empty filter matches every type.
        if (null == mGameIdRequestTypeAdMap || mGameIdRequestTypeAdMap.isEmpty()) {
            return null;
        }
        Map<String, List<ValidCacheAd>> requestTypeAdMap = mGameIdRequestTypeAdMap.get(gameId);
        if (null == requestTypeAdMap || requestTypeAdMap.isEmpty()) {
            return null;
        }

        Iterator<Map.Entry<String, List<ValidCacheAd>>> iterator = requestTypeAdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ValidCacheAd>> entry = iterator.next();

            String requestType = entry.getKey();
            List<ValidCacheAd> baseAdList = entry.getValue();

            // An entry with a null key and a non-empty list is skipped but kept. Null or empty
            // lists are pruned here.
            if (null == requestType
                    || null == baseAdList
                    || baseAdList.isEmpty()) {
                if (null == baseAdList
                        || baseAdList.isEmpty()) {
                    iterator.remove();
                }
                continue;
            }

            if (null != requestTypeList && !requestTypeList.isEmpty()
                    && !requestTypeList.contains(requestType)) {
                continue;
            }
            // The head leaves the pool whether or not it is still valid, so each cached ad is
            // handed out at most once.
            ValidCacheAd ad = baseAdList.remove(0);
            if (null != ad && ad.isValid()) {
                return Pair.create(ad.getAd(), requestType);
            }

            if (null != ad && !ad.isValid()) {
                // 缓存广告无效，上报
                MonitorUtil.monitor(5, 1024, "cache invalid", 0);
            }

            // Prunes the type once its last ad has been taken.
            if (null == baseAdList
                    || baseAdList.isEmpty()) {
                iterator.remove();
            }
        }
        return null;
    }

    /**
     * 将响应广告放入缓存池
     */
    public void putAdToCache(String gameId, String requestType, ValidCacheAd ad) {
        // Appends without any size limit or duplicate check; ads for a type are later taken oldest
        // first.
        if (null == ad) {
            return;
        }

        Map<String, List<ValidCacheAd>> requestTypeAdMap = mGameIdRequestTypeAdMap.get(gameId);
        if (null == requestTypeAdMap) {
            requestTypeAdMap = new LinkedHashMap<>();
        }

        // Both branches end with the ad appended to the type's list. An empty inner map simply
        // starts a new list.
        if (requestTypeAdMap.size() > 0) {
            List<ValidCacheAd> baseAdList = requestTypeAdMap.get(requestType);
            if (null == baseAdList) {
                baseAdList = new ArrayList<>();
            }
            baseAdList.add(ad);
            requestTypeAdMap.put(requestType, baseAdList);
        } else {
            List<ValidCacheAd> baseAdList = new ArrayList<>();
            baseAdList.add(ad);
            requestTypeAdMap.put(requestType, baseAdList);
        }
        // Needed because a newly created inner map is not yet in the outer map.
        mGameIdRequestTypeAdMap.put(gameId, requestTypeAdMap);
    }

    /**
     * 如果缓存里有广告，直接丢给上层
     */
    private boolean getFromCache(String gameId, ExcitingAdParamsModel paramsModel, IBannerAdInfo bannerAdListener) {
        // 获取缓存
        List<FeedAdRequestModel> requestModelList = paramsModel.getFeedAdRequestModelList();
        // Builds the type filter from the request models. For example, VIDEO becomes "4", and any
        // unlisted type becomes "2". If every model is null, the filter stays empty and getCacheAd
        // matches any type. Returns true when a cached ad was found, even if there is no listener
        // to receive it.
        if (null != requestModelList && !requestModelList.isEmpty()) {
            List<String> requestTypeList = new ArrayList<>();
            for (FeedAdRequestModel model : requestModelList) {
                if (null == model) {
                    continue;
                }
                requestTypeList.add(String.valueOf(convertAdType2RequestType(model.getFeedAdType())));
            }
            Pair<BaseAd, String> cacheAd = getCacheAd(gameId, requestTypeList);
            // This path also requires a non-null ad and type; the unfiltered path below checks
            // only the pair.
            if (null != cacheAd && cacheAd.first != null && cacheAd.second != null) {
                if (null != bannerAdListener) {
                    Log.d(TAG, "get ad from cache, requestType: " + cacheAd.second);
                    bannerAdListener.success(cacheAd.first, cacheAd.second);
                }
                MonitorUtil.monitor(8, 1024, "cache valid", 0);
                return true;
            }
        } else {
            // 全类型缓存查询
            Pair<BaseAd, String> cacheAd = getCacheAd(gameId, null);
            if (null != cacheAd) {
                if (null != bannerAdListener) {
                    Log.d(TAG, "get ad from cache, request type: " + cacheAd.second);
                    bannerAdListener.success(cacheAd.first, cacheAd.second);
                }
                MonitorUtil.monitor(8, 1024, "cache valid", 0);
                return true;
            }
        }
        return false;
    }

    /**
     * ORs the flags of all non-null models, so SMALL_IMAGE plus VIDEO gives 1|4 = 5. Returns 0 for
     * a null or empty list or all-null models.
     */
    private int getRequestType(ExcitingAdParamsModel paramsModel) {
        int requestType = 0;

        List<FeedAdRequestModel> requestModelList = paramsModel.getFeedAdRequestModelList();
        if (null != requestModelList && !requestModelList.isEmpty()) {
            for (FeedAdRequestModel model : requestModelList) {
                if (null == model) {
                    continue;
                }
                requestType |= convertAdType2RequestType(model.getFeedAdType());
            }
        }
        return requestType;
    }

    /**
     * Null or any other type falls back to BIG_IMAGE.
     */
    private int convertAdType2RequestType(FeedAdType myRequestType) {
        int requestType;
        if (myRequestType == FeedAdType.BIG_IMAGE) {
            requestType = REQUEST_BIG_IMAGE;
        } else if (myRequestType == FeedAdType.VIDEO) {
            requestType = REQUEST_VIDEO;
        } else if (myRequestType == FeedAdType.SMALL_IMAGE) {
            requestType = REQUEST_SMALL_IMAGE;
        } else {
            requestType = REQUEST_BIG_IMAGE;
        }
        return requestType;
    }

    /**
     * The lock covers only the cache lookup and the enqueue. The network callbacks run later,
     * outside it.
     */
    public synchronized void requestAd(final String gameId, ExcitingAdParamsModel paramsModel, final IBannerAdInfo bannerAdListener) {
        MonitorUtil.monitor(1, 1024, "upstream request", 0);

        if (getFromCache(gameId, paramsModel, bannerAdListener)) {
            Log.d(TAG, "get from cache");
            return;
        }
        int requestType = getRequestType(paramsModel);
        // Zero means no type was asked for, so request all three: 1|2|4 = 7.
        if (requestType == 0) {
            requestType = REQUEST_BIG_IMAGE | REQUEST_SMALL_IMAGE | REQUEST_VIDEO;
        }

        // The extra parameters from ToolUtils are appended directly after the game id with no
        // separator. For game "g1" and type 6, the URL ends "creator_id=g1" + params +
        // "&display_types=6".
        final String url = URL + String.format("?ad_from=applet_feed&creator_id=%1$s%2$s&display_types=%3$d", gameId, ToolUtils.constructReqParams(paramsModel), requestType);
        Log.d(TAG, "begin to request, url: " + url);
        // The RequestModel is queued with the executor so the callbacks can retrieve it.
        // pollMainRequest returns the request that triggered this call, and poll returns ones that
        // queued behind it.
        mSerialExecutor.offer(new RequestModel(gameId, paramsModel, bannerAdListener), new Runnable() {
            @Override
            public void run() {
                InnerVideoAd.inst().getNetwork().requestGet(url, new INetworkListener.NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        RequestModel mainRequestModel = mSerialExecutor.pollMainRequest();
                        if (null == mainRequestModel) {
                            Log.e(TAG, "Error!! requestModel should not null");
                            MonitorUtil.monitor(4, 1027, "request model null", 0);
                            return;
                        }
                        // Extra ads from the reply are cached under the main request's game id.
                        handleResponse(mainRequestModel.getGameId(), response, mainRequestModel.getBannerAdListener());

                        // Queued requests are answered only from the pool just filled. A request
                        // for another game, or for types the reply lacked, gets error 4. A null
                        // poll continues the loop instead of stopping it.
                        for (int i = 0; i < CACHE_COUNT; i++) {
                            RequestModel queuedModel = mSerialExecutor.poll();
                            if (null == queuedModel) {
                                continue;
                            }
                            if (!getFromCache(queuedModel.getGameId(),
                                    queuedModel.getExcitingAdParamsModel(),
                                    queuedModel.getBannerAdListener())) {
                                if (null != queuedModel.getBannerAdListener()) {
                                    queuedModel.getBannerAdListener().error(4, "没有广告");
                                }
                                MonitorUtil.monitor(9, 1024,
                                        "no cache data for sub-request", 0);
                            }
                        }
                        // Runs on both the success and failure paths, only after the main and
                        // queued requests have been answered.
                        mSerialExecutor.scheduleNext();
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        // The same message goes to the main request and to every drained queued
                        // request.
                        String errInfo = String.format("网络请求错误，errorCode = %d, message: %s", errorCode, message);
                        RequestModel mainModel = mSerialExecutor.pollMainRequest();
                        if (null != mainModel && null != mainModel.getBannerAdListener()) {
                            mainModel.getBannerAdListener().error(1, errInfo);
                        }
                        MonitorUtil.monitor(6, errorCode, message, 0);

                        for (int i = 0; i < CACHE_COUNT; i++) {
                            RequestModel queuedModel = mSerialExecutor.poll();
                            if (null == queuedModel) {
                                continue;
                            }
                            if (null != queuedModel.getBannerAdListener()) {
                                queuedModel.getBannerAdListener().error(1, errInfo);
                            }
                            MonitorUtil.monitor(7, errorCode, message, 0);
                        }
                        mSerialExecutor.scheduleNext();
                        SSLog.error("JSON 数据解析异常\nresponse:" + errInfo);
                    }
                });
            }
        });
    }

    /**
     * Empty response gives error 7. A non-zero "code" passes the server code through. A missing or
     * empty "ad_item" gives error 4. Otherwise each item is typed by display_type: 5 is video, 2
     * is small image, 3 is big image, and anything else is skipped. With items of types 3, 5 and 2
     * all valid, the listener gets the big image with "2", and the video and small image are
     * cached under "4" and "1".
     */
    private void handleResponse(String gameId, String response, IBannerAdInfo bannerAdListener) {
        if (TextUtils.isEmpty(response)) {
            if (null != bannerAdListener) {
                bannerAdListener.error(7, "response is empty");
            }
            MonitorUtil.monitor(4, 1025, "response is empty", 0);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code reads as 0 and is treated as success.
            int errorCode = jsonObject.optInt("code");
            if (errorCode != 0) {
                String message = jsonObject.optString("message");
                String errInfo = "服务端错误, errorCode = " + errorCode + ", message: " + message;
                if (null != bannerAdListener) {
                    bannerAdListener.error(errorCode, errInfo);
                }
                SSLog.error(errInfo + "\n" + "response: " + response);
                MonitorUtil.monitor(4, errorCode, message, 0);
                return;
            }
            JSONArray adArray = jsonObject.optJSONArray("ad_item");
            if (null == adArray || adArray.length() == 0) {
                if (null != bannerAdListener) {
                    bannerAdListener.error(4, "服务端没有返回广告");
                }
                SSLog.error("服务端没有返回广告" + "\nresponse: " + response);
                MonitorUtil.monitor(4, errorCode, "adArray is empty", 0);
                return;
            }
            MonitorUtil.monitor(3, errorCode, "response success", adArray.length());

            boolean setMainRequest = false;
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject jsonObject1 = adArray.optJSONObject(i);
                if (null != jsonObject1) {
                    BaseAd ad;
                    int displayType = jsonObject1.optInt("display_type");
                    int requestType;

                    if (displayType == 5) {
                        ad = new VideoAd(jsonObject1);
                        requestType = REQUEST_VIDEO;
                    } else {
                        ad = new BaseAd(jsonObject1);
                        if (displayType == 2) {
                            requestType = REQUEST_SMALL_IMAGE;
                        } else if (displayType == 3) {
                            requestType = REQUEST_BIG_IMAGE;
                        } else {
                            SSLog.error("!!Warning: should not enter this scope, display_type: " + displayType + "\nresponse: " + response);
                            continue;
                        }
                    }

                    // Invalid ads are neither delivered nor cached.
                    if (!ad.isValid()) {
                        SSLog.error("无效的广告" + "\nresponse: " + response + ", index: " + i);
                    } else if (setMainRequest) {
                        putAdToCache(gameId, String.valueOf(requestType), new ValidCacheAd(ad));
                        Log.d(TAG, "put response ad to cache, requestType: " + requestType);
                    } else {
                        // 第一条有效广告返回给最先发起的请求
                        if (null != bannerAdListener) {
                            bannerAdListener.success(ad, String.valueOf(requestType));
                        }
                        setMainRequest = true;
                    }
                }
            }
            // Reached when no item was a valid ad of a known display type.
            if (!setMainRequest) {
                if (null != bannerAdListener) {
                    bannerAdListener.error(5, "无效的广告");
                }
            }
        } catch (Exception e) {
            // Also catches exceptions thrown while building ads or inside listener callbacks. A
            // listener that already got success here can then also receive this error.
            if (null != bannerAdListener) {
                bannerAdListener.error(3, "JSON 数据解析异常");
            }
            SSLog.error("JSON 数据解析异常" + "\nresponse: " + response);
            MonitorUtil.monitor(4, 1026, "json parse failed", 0);
        }
    }

}
