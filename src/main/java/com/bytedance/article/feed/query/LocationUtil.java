/*
 * Collects the device's location mode and serving cell tower ids into a shared three-slot cache,
 * then turns that cache plus the last known address into feed request URL parameters.
 * tryGetLocInfo refreshes the cache at most once every ten minutes while networking is allowed,
 * and otherwise returns the last cached values. buildLocationParams takes that array as its
 * locInfo argument. Every read and write of the cache synchronizes on the array itself, and
 * callers always receive a copy.
 */
package com.bytedance.article.feed.query;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.article.feed.query.model.TTFeedRequestParams;
import com.bytedance.article.feed.util.NewUserLaunchMonitor;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.common.yuzhuang.IYZSupport;

import java.util.concurrent.atomic.AtomicLong;

public class LocationUtil {
    
    private static final String TAG = "LocationUtil";
    
    /**
     * Slot 0 holds the location mode, slot 1 the area code (lac, or the CDMA network id) and slot
     * 2 the cell id (or the CDMA base station id). A value of -1 means not yet known. The array is
     * also the lock for all access to these slots.
     */
    final static int[] sLocInfo = new int[]{-1, -1, -1};
    /**
     * Time in milliseconds of the last refresh attempt; it starts at 0, so the first call always
     * refreshes.
     */
    private static AtomicLong sGetLocTime = new AtomicLong();
    
    /**
     * 如果需要隐私管控，客户端在关闭联网权限以后，保存上一次获取的定位信息，请求的时候带上。
     */
    public static int[] tryGetLocInfo(Context context) {
        IYZSupport yzSupport = ServiceManager.getService(IYZSupport.class);
        boolean allowNetwork = yzSupport == null || yzSupport.isAllowNetwork();
        // With networking disallowed no new query is made, and the saved values are returned
        // unchanged.
        if (!allowNetwork) {
            synchronized (sLocInfo) {
                int[] result = new int[sLocInfo.length];
                System.arraycopy(sLocInfo, 0, result, 0, sLocInfo.length);
                return result;
            }
        }
        long curTime = System.currentTimeMillis();
        // Refreshes only when more than 600000 ms have passed since the last attempt; a call five
        // minutes after the last one skips straight to returning the cached copy.
        if (curTime - sGetLocTime.get() > 10 * 60 * 1000) { // 10min
            // The timestamp is set before the query, so a failed query still counts as an attempt
            // and is not retried for ten minutes.
            sGetLocTime.set(curTime);
            int locMode = -1;
            int lac = -1;
            int cid = -1;
            try {
                locMode = ToolUtils.getLocationMode(context);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation cellLocation = tm.getCellLocation();
                // Any other cell location type, including null, leaves lac and cid at -1.
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                    lac = gsmCellLocation.getLac();
                    cid = gsmCellLocation.getCid();
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                    lac = cdmaCellLocation.getNetworkId();
                    cid = cdmaCellLocation.getBaseStationId();
                }
                NewUserLaunchMonitor.reportGpsPerformance(curTime, true);
            } catch (Throwable e) {
                NewUserLaunchMonitor.reportGpsPerformance(curTime, false);
                TLog.e(TAG, "[tryGetLocInfo] get loc info exception: " + e);
            }
            synchronized (sLocInfo) {
                // The mode is always overwritten, even with -1 when the query threw. Negative lac
                // and cid values are skipped, so the last known tower survives a failed or empty
                // lookup.
                sLocInfo[0] = locMode;
                if (lac >= 0) {
                    sLocInfo[1] = lac;
                }
                if (cid >= 0) {
                    sLocInfo[2] = cid;
                }
            }
            if (TLog.debug()) {
                TLog.d(TAG, "[tryGetLocInfo] loc info " + locMode + " " + lac + " " + cid);
            }
        }
        synchronized (sLocInfo) {
            // Copying under the lock gives callers a consistent set of three values that cannot
            // alter the shared cache.
            int[] result = new int[sLocInfo.length];
            System.arraycopy(sLocInfo, 0, result, 0, sLocInfo.length);
            return result;
        }
    }
    
    public static void buildLocationParams(TTFeedQueryRequest queryRequest, int[] locInfo) {
        FeedLoadStatusBean loadStatus = queryRequest.getLoadStatus();
        UrlBuilder ub = queryRequest.ub;
        TTFeedRequestParams params = queryRequest.getParams();
    
        LocationHelper locationHelper = LocationHelper.getInstance(queryRequest.getContext());
        Address address = locationHelper.getAddress();
        long timeMillis = locationHelper.getLocTime();
        // gps_mode is sent only when the first slot holds a non-negative mode; -1 from a failed or
        // never-run lookup is left out.
        if (locInfo != null && locInfo.length > 0) {
            if (locInfo[0] >= 0) {
                ub.addParam("gps_mode", locInfo[0]);
            }
        }
    
        int loc_mode = 0;
        // loc_mode is 1 only when both location permissions are granted
        String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        loc_mode = (PermissionsManager.getInstance().hasAllPermissions(queryRequest.getContext(), permission)) ? 1 : 0;
        if (loadStatus != null) {
            loadStatus.locMode = loc_mode;
        }
        ub.addParam("loc_mode", loc_mode);
        // Coordinates, time and city are sent only when the cached address has both latitude and
        // longitude, and only then is loadStatus marked as location-authorized.
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            // The location time is stored in milliseconds and sent in seconds: 2500 becomes 2,
            // while any value under 1000 rounds to 0 and loc_time is left out.
            if (timeMillis > 0) {
                timeMillis = timeMillis / 1000;
            }
            if (timeMillis > 0) {
                ub.addParam("loc_time", timeMillis);
            }
            ub.addParam("latitude", address.getLatitude());
            ub.addParam("longitude", address.getLongitude());
            String city = address.getLocality();
            if (!StringUtils.isEmpty(city)) {
                ub.addParam("city", city);
                if (loadStatus != null) {
                    loadStatus.city = city;
                }
            }
            
            if (loadStatus != null) {
                loadStatus.isLocationAuthorize = true;
            }
        }
        if (!StringUtils.isEmpty(params.mFrom)) {
            ub.addParam("tt_from", params.mFrom);
        }
        // user_city is added only for the "news_local" category, and only when the params carry a
        // non-empty city.
        if ("news_local".equals(params.mCategory)) {
            if (!StringUtils.isEmpty(params.mCity)) {
                ub.addParam("user_city", params.mCity);
            }
        }
        
        // cell tower info (lac, cid)
        if (locInfo != null) {
            // Missing slots default to -1 and negative values are never sent, so an array of
            // length 2 yields at most lac.
            int lac = locInfo != null && locInfo.length > 1 ? locInfo[1] : -1;
            int cid = locInfo != null && locInfo.length > 2 ? locInfo[2] : -1;
            if (lac >= 0) {
                ub.addParam("lac", lac);
            }
            if (cid >= 0) {
                ub.addParam("cid", cid);
            }
        }
    }
    
}
