/*
 * Keeps one process-wide location helper that configures the BDLocation library once, runs
 * one-shot location requests per business tag, holds the last address in memory and in the
 * ss_location preferences file, and reports each request and result as analytics events. Every
 * public entry point first calls isAllowNetwork, which returns false when the IYZSupport service
 * forbids network and otherwise runs the one-time init, so nothing is configured or located until
 * network is allowed. tryLocaleOnce feeds its callback into mAddress and the timestamps, then
 * saveAddress writes fresh results that checkNeedToLoadAddressFromSP reads back once.
 * AppBackgroundHook sets mInBackground, stops all clients on background and relocates on
 * foreground when the last location is at least ten minutes old.
 */
package com.ss.android.common.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.bytedance.android.gaia.activity.AppHooks;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.article.dex.ILocationListener;
import com.bytedance.bdlocation.Address2;
import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.BDPoint;
import com.bytedance.bdlocation.utils.BackgroundProvider;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.frameworks.runtime.decouplingframework.ObserverManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.yuzhuang.IYZSupport;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class LocationUtils {

    public static final String SP_LOCATION = "ss_location";

    private static LocationUtils instance;
    /**
     * One client per business tag, created on first use by initLocaleOnceClient and then reused,
     * so per-call settings such as the cache time stay on the shared client until the next call
     * changes them.
     */
    private Map<String, BDLocationClient> mLocationClientMap = new HashMap<>(4);
    /**
     * Handed to BDLocationConfig in initBDLocation and told of each foreground/background switch
     * by AppBackgroundHook.
     */
    private BackgroundProvider mBackgroundProvider = new BackgroundProvider();
    private static final String TAG = "LocationUtils";
    /**
     * Wall-clock ms of the last location callback, or the saved KEY_FIX_TIME after loading
     * preferences; drives the foreground relocation check, the expiry in getLocationDataJson and
     * isDataNew.
     */
    private long mLastLocaleTime;
    private long mLocationTime;
    private long mLocaleIntervalTime = KeyConstants.LOCALE_INTERVAL_MILLS;
    /**
     * Set before any configuration in initBDLocation, so the nested isAllowNetwork call made by
     * checkToMockLocation sees it and does not re-enter init.
     */
    private volatile boolean mIsInit = false;
    /**
     * True once preferences have been read, even if the read found nothing or failed, so loading
     * is tried at most once.
     */
    private boolean mLoaded = false;
    private Address mAddress;
    private Application mApplication;
    /**
     * elapsedRealtime of the previous tryLocaleOnce call; 0 means there has been none yet.
     */
    private long mLastCallLocale = 0;
    /**
     * elapsedRealtime of the first request since the last callback; -1 means no request is
     * pending.
     */
    private long mStartInvokeTime = -1;
    /**
     * Written only by AppBackgroundHook; while true, tryLocaleOnce refuses to locate.
     */
    private boolean mInBackground = false;
    private LocationSaveListener mLocationSaveListener;
    /**
     * Main-thread handler used to deliver the library's change notifications to the
     * ILocationListener observer.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private LocationUtils() {
        // Called for its side effect: when network is allowed this runs init once, so the library
        // is configured while the singleton is built.
        isAllowNetwork();
    }

    /**
     * Falls back to the app-context service's application context when the service is not an
     * Application. Repeat calls do nothing because of the mIsInit guard.
     */
    private synchronized void init() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext != null && appCommonContext instanceof Application) {
            initBDLocation((Application) appCommonContext);
        } else {
            initBDLocation((Application) ServiceManager.getService(AppCommonContext.class).getContext().getApplicationContext());
        }
    }

    /**
     * A missing IYZSupport service counts as allowed. Because every entry point goes through here,
     * init happens on the first call made after network becomes allowed.
     */
    private boolean isAllowNetwork() {
        IYZSupport iyzSupport = ServiceManager.getService(IYZSupport.class);
        boolean allow = true;
        if (iyzSupport != null) {
            if (!iyzSupport.isAllowNetwork()) {
                allow = false;
            }
        }
        if (allow && !mIsInit) {
            init();
        }

        return allow;
    }

    /**
     * Double-checked lazy creation; the first caller pays for construction, which may configure
     * the library and start a mock-location request.
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;

    }

    private void checkToLocationForeground() {
        if (!isAllowNetwork()) {
            return;
        }
        // relocate if the last location is older than the interval
        if (System.currentTimeMillis() - mLastLocaleTime >= KeyConstants.LOCALE_INTERVAL_MILLS) {
            // Not forced, so a result still inside the client's ten-minute cache may answer.
            tryLocaleOnce("switch_foreground", false);
        }
    }

    private void initBDLocation(Application context) {
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        mApplication = context;
        // init locate
        BDLocationConfig.setDebug(false);
        BDLocationConfig.setChineseChannel(true);
        /**
         * 是否开启上传功能
         * */
        BDLocationConfig.setUpload(true);
        BDLocationConfig.setUploadMccAndSystemRegionInfo(true);
        /**
         * 上传GPS坐标
         * */
        BDLocationConfig.setIsUploadGPS(true);
        /**
         * 上传WiFi
         * */
        BDLocationConfig.setUploadWIFI(true);
        /**
         * 指定最大上传的WiFi热点
         * */
        BDLocationConfig.setWifiNum(10);

        /**
         * 上传poi 坐标
         * */
        BDLocationConfig.setUploadPoi(true);

        /**
         * 指定最大上传的POI
         * */
        BDLocationConfig.setPoiNum(10);

        /**
         * 上传基站信息 坐标
         * */
        BDLocationConfig.setUploadBaseSite(true);
        /**
         * 返回结果国际化标识
         * */
        BDLocationConfig.setLocale(Locale.CHINA);
        /**
         * 最大缓存有效时间
         * */
        BDLocationConfig.setMaxLocationTimeMs(600000L);
        /**
         * Main App 后台前台切换
         * */
        BDLocationConfig.setAppBackgroundProvider(mBackgroundProvider);
        // The listener sends each city change as an analytics event on the delivering thread, then
        // posts to the main thread to call the ILocationListener observer; any throwable from the
        // observer is printed and dropped so it does not escape the posted task.
        BDLocationConfig.addNotification(new BDLocationClient.LocationNotification() {
            @Override
            public void onLocationChanged(BDLocation oldLocation, BDLocation newLocation) {
                uploadBDLocationChange(oldLocation, newLocation);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((ILocationListener) ObserverManager.getCallBackInterface(ILocationListener.class))
                                    .onLocationChanged(oldLocation, newLocation);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
            }
        }, 4);
        BDLocationConfig.init(context);

        // Runs after init so a stored debug mock location, if any, is applied to the configured
        // library.
        checkToMockLocation();
    }

    private void uploadBDLocationChange(BDLocation oldLocation, BDLocation newLocation) {
        if (!isAllowNetwork()) {
            return;
        }
        JSONObject json = new JSONObject();
        // Old and new city names are added; a failing put is swallowed and the event is still sent
        // with whatever was added.
        try {
            json.put("oldLocation", oldLocation.getCity());
            json.put("newLocation", newLocation.getCity());
        } catch (Exception e) {
        }
        AppLogNewUtils.onEventV3("bdlocation_change_notify", json);
    }

    public void checkToMockLocation() {
        if (!isAllowNetwork()) {
            return;
        }
        final JSONObject data = MockLocationUtils.getLocationInterceptData();
        // Mocking happens only when the app context is in debug mode and intercept data is stored.
        if (!DebugUtils.isDebugMode(ServiceManager.getService(AppCommonContext.class).getContext()) || data == null) {
            return;
        }
        TTExecutors.getNormalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Missing coordinates default to 0. The point is geocoded as WGS coordinates
                // through a dedicated client, set as the library's mock location, then a forced
                // request under tag MOCK bypasses the cache.
                if (data.optBoolean(MockLocationUtils.KEY_NEED_INTERCEPT_LOCATE, false)) {
                    double latitude = data.optDouble(MockLocationUtils.KEY_INTERCEPT_LOCATION_LATITUDE, 0);
                    double longitude = data.optDouble(MockLocationUtils.KEY_INTERCEPT_LOCATION_LONGITUDE, 0);
                    BDLocationConfig.setMockLocation(new BDLocationClient("Mock_Location").geocode(new BDPoint(latitude, longitude), "wgs"));
                    tryLocaleOnce("MOCK", true);
                }
            }
        });
    }

    public void setLocationSaveListener(LocationSaveListener listener) {
        mLocationSaveListener = listener;
    }

    /**
     * Loads the saved address from preferences on the first call, then returns whatever the last
     * callback or that load stored; null when network is not allowed.
     */
    public Address getAddress() {
        if (!isAllowNetwork()) {
            return null;
        }
        checkNeedToLoadAddressFromSP();
        return mAddress;
    }

    /**
     * Requests one location for businessTag through that tag's cached client; forceReq sets the
     * client's cache time to 0 so no cached result is accepted, otherwise ten minutes. An empty
     * tag, disallowed network or background state returns without requesting.
     */
    public void tryLocaleOnce(String businessTag, boolean forceReq) {
        if (StringUtils.isEmpty(businessTag) || !isAllowNetwork()) {
            return;
        }

        if (mInBackground) {
            TLog.i(TAG, "can not location in background.");
            return;
        }

        TLog.i(TAG, "tryLocaleOnce, businessTag=" + businessTag + ", force=" + forceReq);
        // Only the first request since the last callback sets the start, so overlapping calls are
        // timed from the earliest one.
        if (mStartInvokeTime == -1) {
            mStartInvokeTime = SystemClock.elapsedRealtime();
        }

        // Records the gap since the previous call before the request is issued.
        reportInvoke(businessTag, forceReq);
        BDLocationClient locationClient = mLocationClientMap.get(businessTag);
        if (locationClient == null) {
            // The checks above already passed, so the client is created and the second lookup
            // finds it.
            initLocaleOnceClient(businessTag);
            locationClient = mLocationClientMap.get(businessTag);
        }

        if (forceReq) {
            locationClient.setMaxCacheTime(0);
        } else {
            locationClient.setMaxCacheTime(KeyConstants.MAX_CACHE_TIME);
        }

        final boolean finalForceReq = forceReq;
        locationClient.getLocation(new BDLocationClient.Callback() {
            @Override
            public void onLocationChanged(@Nullable BDLocation bdLocation) {
                if (bdLocation != null) {
                    // Null results are not reported as a completion; the cost runs from
                    // mStartInvokeTime.
                    reportInvokeComplete(true, finalForceReq, bdLocation.isCache(), SystemClock.elapsedRealtime() - mStartInvokeTime);
                }
                // Reset on every callback, with or without a result, so the next request starts a
                // new timing.
                mStartInvokeTime = -1;

                // The in-memory address and both timestamps change on every callback, cached or
                // null results included.
                mAddress = LocationUtil.locationToAddress2(bdLocation);
                mLastLocaleTime = System.currentTimeMillis();
                mLocationTime = mLastLocaleTime;
                // Only fresh, non-null results are written to preferences.
                if (bdLocation == null || bdLocation.isCache()) {
                    return;
                }

                saveAddress();
            }

            @Override
            public void onError(@Nullable BDLocationException bdLocationException) {
                TLog.w(TAG, "getlocation error.", bdLocationException);
                // An error reports a failed, non-cache completion and leaves the address and
                // timestamps as they were.
                reportInvokeComplete(false, finalForceReq, false, SystemClock.elapsedRealtime() - mStartInvokeTime);
                mStartInvokeTime = -1;
            }
        });
    }

    private void stopAllLocaleWhenSwitchToBackground() {
        if (!isAllowNetwork()) {
            return;
        }
        if (null == mLocationClientMap || mLocationClientMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, BDLocationClient> entry : mLocationClientMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            // Every cached client is told to stop when the app goes to background.
            entry.getValue().stopLocation();
        }
    }

    private void reportInvokeComplete(boolean success, boolean forceReq, boolean isCache, long costTime) {
        LocationReportHelper.reportInvokeLocaleWhenComplete(success, forceReq, mInBackground, isCache, costTime);
    }

    /**
     * sinceLast is the gap in ms between this call and the previous one, on elapsedRealtime so
     * wall-clock changes don't affect it; the first call reports MAX_CACHE_TIME. Example: calls at
     * 5000 and 65000 report 600000, then 60000.
     */
    private void reportInvoke(String businessTag, boolean forceReq) {
        long now = SystemClock.elapsedRealtime();
        long sinceLast = KeyConstants.MAX_CACHE_TIME;
        if (mLastCallLocale != 0) {
            sinceLast = now - mLastCallLocale;
        }
        mLastCallLocale = now;

        LocationReportHelper.reportInvokeLocale(businessTag, forceReq, mInBackground, sinceLast);
    }

    /**
     * Does nothing before the singleton exists. mInBackground is cleared before
     * checkToLocationForeground runs, so the foreground relocation is not refused by the old
     * background flag.
     */
    public static class AppBackgroundHook implements AppHooks.AppBackgroundHook {
        @Override
        public void onAppBackgroundSwitch(boolean background, boolean end) {
            if (instance == null || !instance.isAllowNetwork()) {
                return;
            }
            instance.mInBackground = background;
            if (instance.mBackgroundProvider != null) {
                instance.mBackgroundProvider.onAppBackgroundSwitch(background);
            }
            if (!background) {
                instance.checkToLocationForeground();
            } else {
                instance.stopAllLocaleWhenSwitchToBackground();
            }
        }
    }

    /**
     * Rebuilds an Address2 from the keys saveAddress writes, so any field added there must be read
     * back here as well.
     */
    private void checkNeedToLoadAddressFromSP() {
        if (mLoaded || !isAllowNetwork()) {
            return;
        }
        // Set before reading, so a missing or corrupt entry is not retried on later calls.
        mLoaded = true;
        SharedPreferences mSharedPreferences = mApplication.getSharedPreferences("ss_location", Context.MODE_PRIVATE);
        try {
            String latitude = mSharedPreferences.getString(KeyConstants.KEY_LATITUDE, null);
            String longitude = mSharedPreferences.getString(KeyConstants.KEY_LONGITUDE, null);
            // Without both coordinates nothing is restored and mAddress keeps its current value.
            if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
                return;
            }
            // An unparsable coordinate throws to the outer catch, which logs and restores nothing.
            double latitudeDouble = Double.parseDouble(latitude);
            double longitudeDouble = Double.parseDouble(longitude);
            String countryCode = mSharedPreferences.getString(KeyConstants.KEY_COUNTRY_CODE, "");
            String adminArea = mSharedPreferences.getString(KeyConstants.KEY_ADMIN_AREA, "");
            String locality = mSharedPreferences.getString(KeyConstants.KEY_LOCALITY, "");
            String countryName = mSharedPreferences.getString(KeyConstants.KEY_COUNTRY_NAME, "");
            String subLocality = mSharedPreferences.getString(KeyConstants.KEY_DISTRICT, "");
            String thoroughfare = mSharedPreferences.getString(KeyConstants.KEY_ADDRESS, "");
            float speed = mSharedPreferences.getFloat(KeyConstants.KEY_SPEED, 0);
            float accuracy = mSharedPreferences.getFloat(KeyConstants.KEY_ACCURACY, 0);
            double altitude = 0;
            // Altitude is stored as text and parsed in its own try, so a bad value falls back to 0
            // without dropping the other fields.
            try {
                String altitudeStr = mSharedPreferences.getString(KeyConstants.KEY_ALTITUDE, "0");
                altitude = Double.parseDouble(altitudeStr);
            } catch (NumberFormatException e) {
            }
            float verticalAccuracy = mSharedPreferences.getFloat(KeyConstants.KEY_VERTICAL_ACCURACY, 0);
            float horizontalAccuracy = mSharedPreferences.getFloat(KeyConstants.KEY_HORIZONTAL_ACCURACY, 0);
            long fixTime = mSharedPreferences.getLong(KeyConstants.KEY_FIX_TIME, 0);
            long locationTime = mSharedPreferences.getLong(KeyConstants.KEY_LOCATION_TIME, 0);
            Address2 address = new com.bytedance.bdlocation.Address2(Locale.getDefault());
            address.setLatitude(latitudeDouble);
            address.setLongitude(longitudeDouble);
            address.setCountryCode(countryCode);
            address.setAdminArea(adminArea);
            address.setLocality(locality);
            address.setCountryName(countryName);
            address.setSubLocality(subLocality);
            address.setThoroughfare(thoroughfare);
            address.setSpeed(speed);
            address.setVerticalAccuracy(verticalAccuracy);
            address.setHorizontalAccuracy(horizontalAccuracy);
            address.setAltitude(altitude);
            address.setAccuracy(accuracy);
            Logger.d(TAG, "parse addr : " + address);
            mAddress = address;
            long now = System.currentTimeMillis();
            // Saved times later than now are clamped to now; a saved KEY_FIX_TIME an hour ahead
            // would otherwise make now minus it negative and block the foreground relocation
            // check.
            mLastLocaleTime = fixTime;
            if (mLastLocaleTime > now) {
                mLastLocaleTime = now;
            }

            mLocationTime = locationTime;
            if (mLocationTime > now) {
                mLocationTime = now;
            }
        } catch (Exception e) {
            Logger.d(TAG, "load saved location exception: " + e);
        }

    }

    private void saveAddress() {
        if (!isAllowNetwork()) {
            return;
        }
        Logger.d(TAG, "saveAddress() called, save Address2 to Sp");
        if (null == mAddress) {
            Logger.d(TAG, "saveAddress() called, save Address2 to Sp nut address data is null");
            return;
        }
        // The cast relies on mAddress holding an Address2.
        Address2 address = (Address2) mAddress;
        SharedPreferences sharedPreferences = mApplication.getSharedPreferences(SP_LOCATION, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Coordinates and altitude are stored as strings and null text fields as empty strings,
        // matching what checkNeedToLoadAddressFromSP parses back.
        editor.putString(KeyConstants.KEY_LATITUDE, String.valueOf(address.getLatitude()));
        editor.putString(KeyConstants.KEY_LONGITUDE, String.valueOf(address.getLongitude()));
        String tmp = address.getCountryCode();
        editor.putString(KeyConstants.KEY_COUNTRY_CODE, tmp == null ? "" : tmp);
        tmp = address.getAdminArea();
        editor.putString(KeyConstants.KEY_ADMIN_AREA, tmp == null ? "" : tmp);
        tmp = address.getLocality();
        editor.putString(KeyConstants.KEY_LOCALITY, tmp == null ? "" : tmp);
        tmp = address.getCountryName();
        editor.putString(KeyConstants.KEY_COUNTRY_NAME, tmp == null ? "" : tmp);
        tmp = address.getThoroughfare();
        editor.putString(KeyConstants.KEY_ADDRESS, tmp == null ? "" : tmp);
        tmp = address.getSubLocality();
        editor.putString(KeyConstants.KEY_DISTRICT, tmp == null ? "" : tmp);

        editor.putFloat(KeyConstants.KEY_SPEED, address.getSpeed());
        editor.putFloat(KeyConstants.KEY_ACCURACY, address.getAccuracy());
        editor.putString(KeyConstants.KEY_ALTITUDE, String.valueOf(address.getAltitude()));
        editor.putFloat(KeyConstants.KEY_VERTICAL_ACCURACY, address.getVerticalAccuracy());
        editor.putFloat(KeyConstants.KEY_HORIZONTAL_ACCURACY, address.getHorizontalAccuracy());
        editor.putLong(KeyConstants.KEY_FIX_TIME, mLastLocaleTime);
        editor.putLong(KeyConstants.KEY_LOCATION_TIME, mLocationTime);
        // apply writes asynchronously; the listener is notified right after, without waiting for
        // the write.
        editor.apply();
        notifySaveHook();

    }

    /**
     * Exceptions from the listener are logged and swallowed so saving is not interrupted by it.
     */
    private void notifySaveHook() {
        try {
            if (mLocationSaveListener != null) {
                mLocationSaveListener.notifyLocationSave(mAddress.getLatitude(), mAddress.getLongitude());
            }
        } catch (Exception e) {
            TLog.e(TAG, "hook.onSaveLocation meet err, exception is " + e);
        }
    }

    private void initLocaleOnceClient(String businessTag) {
        if (StringUtils.isEmpty(businessTag) || !isAllowNetwork()) {
            return;
        }
        BDLocationClient bdLocationClient = new BDLocationClient(businessTag);
        // Mode 2, a 30000 ms (30 s) timeout and a ten-minute cache; tryLocaleOnce overwrites the
        // cache time on every call.
        bdLocationClient.setLocationMode(2)
                .setLocationTimeOut(30000L)
                .setMaxCacheTime(KeyConstants.MAX_CACHE_TIME);
        mLocationClientMap.put(businessTag, bdLocationClient);
    }

    /**
     * Returns null when network is disallowed, the address lacks a coordinate, the last location
     * is older than LOC_EXPIRE_SECONDS, or any put fails.
     */
    public JSONObject getLocationDataJson() {
        if (!isAllowNetwork()) {
            return null;
        }
        Address2 addr = (Address2) getAddress();
        if (addr == null || !addr.hasLatitude() || !addr.hasLongitude()) {
            return null;
        }
        long now = System.currentTimeMillis();
        // Example: a location 6 days old gives 518,400,000 ms, above 432,000,000 (five days), so
        // null.
        if ((now - mLastLocaleTime) > (KeyConstants.LOC_EXPIRE_SECONDS * 1000L)) {
            return null;
        }
        JSONObject locationObj = null;
        try {
            locationObj = new JSONObject();
            locationObj.put(KeyConstants.KEY_LATITUDE, addr.getLatitude());
            locationObj.put(KeyConstants.KEY_LONGITUDE, addr.getLongitude());
            locationObj.put("country", addr.getCountryName());
            locationObj.put("province", addr.getAdminArea());
            locationObj.put("city", addr.getLocality());
            locationObj.put("district", addr.getSubLocality());
            locationObj.put("address", addr.getThoroughfare());

            locationObj.put("speed", addr.getSpeed());
            locationObj.put("accuracy", addr.getAccuracy());
            locationObj.put("altitude", addr.getAltitude());
            locationObj.put("verticalAccuracy", addr.getVerticalAccuracy());
            locationObj.put("horizontalAccuracy", addr.getHorizontalAccuracy());
            // loc_time comes from getLocTime, which may differ from the mLastLocaleTime used for
            // the expiry check above.
            locationObj.put("loc_time", getLocTime());
        } catch (Exception ignored) {
            locationObj = null;
        }
        return locationObj;
    }

    /**
     * Prefers mLocationTime when positive; the two are equal after a callback and differ only
     * after loading preferences, where a missing KEY_LOCATION_TIME reads as 0 and KEY_FIX_TIME is
     * used.
     */
    public long getLocTime() {
        long fixTime = mLastLocaleTime;
        if (mLocationTime > 0) {
            fixTime = mLocationTime;
        }
        return fixTime;
    }

    /**
     * True when newTime is at most ten minutes after the last location; e.g. last 1,000,000 and
     * newTime 1,500,000 gives true, 1,700,000 gives false. Any newTime before the last location
     * also gives true.
     */
    public boolean isDataNew(long newTime) {
        if ((mLastLocaleTime + KeyConstants.MAX_CACHE_TIME) >= newTime) {
            return true;
        }
        return false;
    }

    //define default sp key
    public static class KeyConstants {
        private static final String SP_LOCATION = "ss_location";
        private static final String KEY_LATITUDE = "latitude";
        private static final String KEY_LONGITUDE = "longitude";
        private static final String KEY_COUNTRY_CODE = "country_code";
        private static final String KEY_ADMIN_AREA = "admin_area";
        private static final String KEY_LOCALITY = "locality";
        private static final String KEY_COUNTRY_NAME = "country_name";
        private static final String KEY_ADDRESS = "address";
        private static final String KEY_DISTRICT = "district";
        private static final String KEY_SPEED = "speed";
        private static final String KEY_ACCURACY = "accuracy";
        private static final String KEY_ALTITUDE = "altitude";
        private static final String KEY_VERTICAL_ACCURACY = "verticalAccuracy";
        private static final String KEY_HORIZONTAL_ACCURACY = "horizontalAccuracy";
        private static final String KEY_FIX_TIME = "fix_time";
        private static final String KEY_LOCATION_TIME = "location_time";

        //地理位置缓存时间
        private static final long MAX_CACHE_TIME = 10 * 60 * 1000;
        /**
         * Equals MAX_CACHE_TIME above: 600000 ms, ten minutes.
         */
        private static final long LOCALE_INTERVAL_MILLS = 10 * 60 * 1000L;
        /**
         * In seconds, 432000 (five days); multiplied by 1000 before comparing with ms times.
         */
        public static final long LOC_EXPIRE_SECONDS = 5 * 24 * 60 * 60L;

    }

    /**
     * Called after each save with the saved latitude and longitude.
     */
    public interface LocationSaveListener {
        void notifyLocationSave(double lat, double log);
    }
}
