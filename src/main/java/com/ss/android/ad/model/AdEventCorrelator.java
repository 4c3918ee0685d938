/*
 * Tracks, per ad id, the latest show and click correlation strings in a static map capped at 50
 * entries, and makes new strings by hashing event details; getters return null when nothing is
 * stored.
 */
package com.ss.android.ad.model;

import android.support.annotation.Nullable;

import com.bytedance.common.utility.DigestUtils;
import com.ss.android.common.applog.AppLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告事件关联器
 *
 * 可以将广告事件与其相关联的事件关联起来
 */
public class AdEventCorrelator {

    /**
     * Kept in insertion order, so once a 51st distinct id is added the earliest-inserted one is
     * dropped; updating an existing id does not move it.
     */
    private static Map<Long, AdColleratorInfo> sEventMap = new EventCorrelatorMap<>();

    /**
     * Clears only the show string; the entry and its click string remain.
     */
    public static void removeShowEventInfo(long adId) {
        if (adId <= 0) {
            return;
        }
        AdColleratorInfo info = sEventMap.get(adId);
        if (info != null) {
            info.setShowColleratorInfo(null);
        }
    }

    public static void setShowEventInfo(long adId, String logExtra) {
        if (adId <= 0) {
            return;
        }
        AdColleratorInfo old = sEventMap.get(adId);
        if (old == null) {
            old = new AdColleratorInfo();
        }
        old.setShowColleratorInfo(logExtra);
        sEventMap.put(adId, old);
    }

    public static void setClickEventInfo(long adId, String logExtra) {
        if (adId <= 0) {
            return;
        }
        AdColleratorInfo old = sEventMap.get(adId);
        if (old == null) {
            old = new AdColleratorInfo();
        }
        old.setClickColleratorInfo(logExtra);
        sEventMap.put(adId, old);
    }

    /**
     * Returns an MD5 hex digest of the type, id, server device id, current time, source and
     * category joined without separators; the time makes repeated calls differ, and the result is
     * not stored here.
     */
    public static String generateEventInfo(long adId, String type, String adFrom, String category) {
        String logExtra;
        String mixedStr = type + adId + AppLog.getServerDeviceId() + System.currentTimeMillis()
                + adFrom + category;
        logExtra = DigestUtils.md5Hex(mixedStr);
        return logExtra;
    }

    /**
     * Ids of zero or below always yield null, since the setters never store them.
     */
    @Nullable
    public static String getShowEventInfo(long adId) {
        String info = sEventMap.get(adId) == null ? null : sEventMap.get(adId).getShowColleratorInfo();
        return info;
    }

    @Nullable
    public static String getClickEventInfo(long adId) {
        String info = sEventMap.get(adId) == null ? null : sEventMap.get(adId).getClickColleratorInfo();
        return info;
    }

    private static class EventCorrelatorMap<K, V> extends LinkedHashMap<K, V> {
        private static final int EVENT_MAP_MAX_SIZE = 50;

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > EVENT_MAP_MAX_SIZE;
        }
    }
}
