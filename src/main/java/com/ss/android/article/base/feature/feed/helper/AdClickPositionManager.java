/*
 * Process-wide singleton that carries an ad's click position, keyed by ad id, from the code that
 * records it to the code that later reads it. Each stored entry is returned at most once, because
 * reading it removes it.
 */
package com.ss.android.article.base.feature.feed.helper;

import com.ss.android.ad.model.AdClickPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于传递广告点击位置信息
 */

public class AdClickPositionManager {

    // 单实例
    private volatile static AdClickPositionManager sInstance;

    // 用map保存广告点击的坐标信息
    private Map<Long, AdClickPosition> mClickPositionMap = new HashMap<>();

    private AdClickPositionManager(){
        ;
    }

    public static AdClickPositionManager inst(){
        if(sInstance == null){

            synchronized (AdClickPositionManager.class){
                if(sInstance == null){
                    sInstance = new AdClickPositionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 添加广告点击点的坐标信息
     */
    public void addPositionInfo(long adId, AdClickPosition adClickPosition){
        // Null positions are not stored, so a later read returns null. A second add for the same
        // id replaces the first.
        if(adClickPosition != null)
            mClickPositionMap.put(adId, adClickPosition);
    }

    /**
     * 获取并移除指定广告Id的坐标信息
     */
    public AdClickPosition getAndRemovePositionInfo(long adId){
        AdClickPosition result = mClickPositionMap.get(adId);
        if(result != null){
            mClickPositionMap.remove(adId);
        }
        return result;
    }

}
