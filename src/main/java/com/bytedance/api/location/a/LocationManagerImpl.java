/*
 * Runs one of three location strategies chosen by the client option and reports the outcome
 * through a ByteLocationListenerWrapper. The GPS-only path registers Android LocationManager
 * listeners plus a GPS status listener whose countdown can raise a timeout error. The
 * battery-saving and high-accuracy paths send a network location request through LocationUtil and
 * convert the response. The high-accuracy path may first ask GPS for a single fix, which is cached
 * and attached to later requests. Repeating rounds and delayed GPS removal are queued as messages
 * on a main-Looper TimerHandler, and stopLocation clears that queue and the registered listeners.
 */
package com.bytedance.api.location.a;

import android.Manifest;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bytedance.api.location.ByteLocationClientOption;
import com.bytedance.api.location.ByteLocationListener;
import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.callback.LocationUploadCallback;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDPoint;
import com.bytedance.bdlocation.entity.GPSCacheEntity;
import com.bytedance.bdlocation.entity.UploadLogEntity;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.network.model.LocationUploadExtra;
import com.bytedance.bdlocation.network.response.LocInfoRspData;
import com.bytedance.bdlocation.network.response.LocationResp;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.store.LocationCache;
import com.bytedance.bdlocation.thread.AppExecutors;
import com.bytedance.bdlocation.utils.json.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class LocationManagerImpl implements ByteLocationManager {

    private Context context;
    /**
     * Set only once startLocation passes its checks. stopLocation uses its non-null state to
     * decide whether updates need removing, and the GPS countdown reads its timeout from it.
     */
    private ByteLocationClientOption clientOption;
    /**
     * Fetched in the constructor and again on each GPS-only start. While it is null,
     * removeLocationUpdates and the status listener do nothing.
     */
    private LocationManager locationManager;
    /**
     * Each listener field is null when nothing is registered; removeLocationUpdates unregisters
     * and nulls them, so a new start never leaves an old one attached.
     */
    private GpsStatusListener gpsStatusListener;
    private LocationListener deviceSensorsListener;
    private LocationListener highAccuracyListener;
    private ByteLocationListenerWrapper listenerWrapper;
    /**
     * Carries delayed round, high-accuracy and GPS-removal messages onto the main Looper.
     */
    private TimerHandler handler;

    /**
     * Creates the wrapper with the shared AppExecutors and the handler; no location work starts
     * until startLocation.
     */
    public LocationManagerImpl(Context context) {
        this.context = context;
        this.listenerWrapper = new ByteLocationListenerWrapper(AppExecutors.getInstance());
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        handler = new TimerHandler(this);
    }

    @Override
    public void addListener(ByteLocationListener listener) {
        listenerWrapper.addListener(listener);
    }

    /**
     * Checks run in a fixed order: location permission (code 30), then the system location service
     * for the requested mode (code 1), then a null option (code 68). Each failure is dispatched as
     * an error and nothing starts.
     */
    @Override
    public void startLocation(ByteLocationClientOption option) {
        if(!PermissionManager.hasLocationPermissions(this.context)) {
            Logger.i("ByteLocationManagerImpl: startLocation() but has no location permission!");
            BDLocationException locException = new BDLocationException("No Location Permission", getSdkName()
                    , "30");
            listenerWrapper.dispatchError(locException);
            return;
        }

        //如果没有开启GPS定位服务，则提示用户打开设置
        if (option != null && shouldPromptLocationService(this.context, option.b())) {
            Logger.i("ByteLocationManagerImpl: startLocation() but need GPS location service!");
            BDLocationException locException = new BDLocationException("定位服务没有开启，请在设置中打开定位服务开关",
                    getSdkName(), "1");
            listenerWrapper.dispatchError(locException);
            return;
        }
        if (option == null) {
            Logger.i("ByteLocationManagerImpl: startLocation() but option is null!");
            BDLocationException locException = new BDLocationException("option is null", getSdkName(), "68");
            listenerWrapper.dispatchError(locException);
            return;
        }

        this.clientOption = option;

        Logger.i("ByteLocationManagerImpl: startLocation() and locationMode: %s, geocodeMode: %s, intervalMs: %dms.",
                option.b(), option.c(), option.a());

        // Modes other than the three listed start nothing and dispatch nothing.
        switch (option.b()) {
            case Device_Sensors:
                startDeviceSensorsLocation(option);
                break;
            case Hight_Accuracy:
                startHighAccuracyLocation(option);
                break;
            case Battery_Saving:
                startBatterySavingLocation(option);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one network request, using a network-provider BDLocation as the base for the result.
     * The callback only acts while option.j() returns 1.
     */
    private void startBatterySavingLocation(ByteLocationClientOption option) {
        Logger.i("ByteLocationManagerImpl: startLocationInternalForBatterySaving() is executed.");

        option.c(1);

        BDLocation lastKnownLocation = transformLocation(null);
        uploadLocationRequest(option, new BatterySavingLocationCallback(option, lastKnownLocation));
    }

    /**
     * GPS-only path: it needs fine location permission and an enabled GPS provider, otherwise it
     * dispatches code 30 or code 1. Results come straight from the platform through
     * DeviceSensorsListener, with no network request.
     */
    private void startDeviceSensorsLocation(ByteLocationClientOption option) {

        if (!PermissionManager.hasAnyPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForDeviceSensors() but has no location permission!");
            BDLocationException locException = new BDLocationException("No Location Permission", getSdkName()
                    , "30");
            listenerWrapper.dispatchError(locException);
            return;
        }

        if (!LocationUtil.isGpsProviderEnabled(context)) {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForDeviceSensors() but need GPS location service!");
            BDLocationException locException = new BDLocationException("定位服务没有开启，请在设置中打开定位服务开关",
                    getSdkName(), "1");
            listenerWrapper.dispatchError(locException);
            return;
        }

        option.c(2);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Unregisters any listeners left by an earlier start, so callbacks do not stack up across
        // repeated calls.
        removeLocationUpdates();
        // option.k() decides two things: whether one fix or continuous updates are requested, and
        // whether the status listener starts its timeout countdown once GPS starts.
        gpsStatusListener = new GpsStatusListener(option.k());
        locationManager.addGpsStatusListener(gpsStatusListener);

        deviceSensorsListener = new DeviceSensorsListener(option);
        if (PermissionManager.hasAnyPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {

            Logger.i("ByteLocationManagerImpl: startLocationInternalForDeviceSensors() is executed.");

            try {
                if (option.k()) {
                    // A null Looper makes the single update arrive on the calling thread's Looper.
                    locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, deviceSensorsListener, null);
                } else {
                    // The interval is clamped to at least 1000 ms, so an option.a() of 300 becomes
                    // 1000 while 5000 stays 5000. A minimum distance of 0 means every fix is
                    // reported.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Math.max(option.a(), 1000), 0, deviceSensorsListener);
                }
            } catch (Exception e) {
                Logger.i("ByteLocationManagerImpl startLocationInternalForDeviceSensors requestUpdate exception"+ e.toString() + option.k());
            }


        }
    }

    /**
     * With fine permission and GPS enabled, a single GPS fix may be requested to refresh the GPS
     * cache. In every case a network request follows, carrying whatever cache getGpsCache accepts
     * at send time, so a GPS fix that arrives after sending only joins later requests.
     */
    private void startHighAccuracyLocation(ByteLocationClientOption option) {
        //如果开启了GPS权限，则首先使用GPS定位
        if (PermissionManager.hasAnyPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                LocationUtil.isGpsProviderEnabled(context)) {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForHightAccuracy() and has location permission.");

            // GPS is asked for a fix here only when option.k() is true; otherwise this path
            // registers no GPS listener.
            if (option.k()) {
                removeLocationUpdates();
                highAccuracyListener = new HighAccuracyListener(option);
                Logger.d("ByteLocationManagerImpl:startLocationInternalForHightAccuracyStep1 requestLocationUpdates minTime:");
                try {
                    locationManager.requestSingleUpdate("gps", highAccuracyListener, null);
                } catch (Exception e) {
                    Logger.i("ByteLocationManagerImpl startLocationInternalForHightAccuracyStep requestSingleUpdate exception"+ e.toString());

                }

            }
            // option.c receives 3 when GPS is usable and 1 when it is not;
            // WifiCellLocationCallback compares option.j() against 3, 1 and 2.
            option.c(3);
        } else {
            Logger.i("ByteLocationManagerImpl: startLocationInternalForHightAccuracy() and has no location permission.");
            option.c(1);
        }

        uploadLocationRequest(option, new WifiCellLocationCallback(option));
    }

    /**
     * Cancels every pending TimerHandler message first, so no later round or delayed GPS removal
     * fires. Listener removal only happens while an option is active.
     */
    public void stopLocation() {
        try {
            Logger.i("ByteLocationManagerImpl: stopLocation() is executed.");
            handler.removeCallbacksAndMessages(null);
            if (clientOption != null) {
                removeLocationUpdates();
                clientOption.c(6);
                clientOption = null;
            }
        }catch (Exception e){
            Logger.i("ByteLocationManagerImpl: stopLocation() throw an exception! The message is " + e.getMessage());

        }

    }

    /**
     * Each listener is removed and nulled on its own, so a second call does nothing. The status
     * listener's countdown is cancelled before it is detached, so no timeout error fires
     * afterwards. If any removal throws, the exception is logged and the remaining removals in the
     * try block are skipped.
     */
    public void removeLocationUpdates() {
        if(locationManager!=null) {
            try {
                if(deviceSensorsListener!=null){
                    locationManager.removeUpdates(deviceSensorsListener);
                    deviceSensorsListener = null;
                }
                if (highAccuracyListener!=null) {
                    locationManager.removeUpdates(highAccuracyListener);
                    highAccuracyListener = null;
                    Logger.i("ByteLocationManagerImpl removeUpdates mHightAccuracyLocationListener");
                }
                if (gpsStatusListener != null) {
                    gpsStatusListener.stopCountDownTimer2();
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                    gpsStatusListener = null;
                }

            } catch (Exception e) {
                Logger.i("ByteLocationManagerImpl: removeGPSLocationListener() throw an exception! The message is " + e.getMessage());

            }
        }
    }

    /**
     * Stops location and then drops all registered listeners, so later callbacks reach no one.
     */
    @Override
    public void release() {
        stopLocation();
        listenerWrapper.clearListeners();
    }

    /**
     * Posts REMOVE_GPS_UPDATES to run after option.i() milliseconds; at that point it unregisters
     * any GPS listeners still attached.
     */
    private void scheduleGpsRemoval(ByteLocationClientOption option){
        Message m = Message.obtain(handler, TimerHandler.REMOVE_GPS_UPDATES, option);
        Logger.i("ByteLocationManagerImpl removeGPSLocationListenerDelay:"+option.i());
        handler.sendMessageDelayed(m, option.i());
    }


    /**
     * Only when option.k() is false: startHighAccuracyLocation runs again after option.a()
     * milliseconds. For example, 10000 repeats the round ten seconds after each handled response.
     */
    private void scheduleNextLocation(ByteLocationClientOption option) {
            if(!option.k()) {
                Message m = Message.obtain(handler, TimerHandler.DO_HIGHT_ACCURACY, option);
                handler.sendMessageDelayed(m, option.a());
                Logger.i("ByteLocationManagerImpl performNextLocationIfNecessary2 interval:"+option.a());
            }
    }

    /**
     * Copies the option's upload settings into a LocationUploadExtra and starts the request
     * through LocationUtil; the outcome reaches the given callback.
     */
    private void uploadLocationRequest(ByteLocationClientOption option, LocationUploadCallback callback) {
        Logger.i("ByteLocationManagerImpl: doLocationUpload() is executed.");

        LocationUploadExtra extra = new LocationUploadExtra();
        extra.setUploadInterval(option.d());
        extra.setNetworkStatusList(option.e());
        extra.setUploadSource(option.f());
        extra.setTriggerType(option.g());
        extra.setGPSCache(getGpsCache());
        extra.setLatestAdminVersion(option.m());
        LocationUtil.startGetLocate(extra, callback);
    }

    /**
     * Returns the stored GPS fix only when both it and the upload log entity exist and their
     * timestamps differ by at most 5, then stamps the fix with the log's logId. Timestamps 100 and
     * 104 keep the fix; 100 and 106 discard it.
     */
    private GPSCacheEntity getGpsCache() {
        UploadLogEntity logEntity = BDLocationConfig.getUploadLogEntity();
        GPSCacheEntity entity = BDLocationConfig.getGPSCacheEntity();
        if(logEntity ==null||entity ==null){
            Logger.i("getGPSCache cache is null");
            return null;
        }
        if(Math.abs(logEntity.timestamp - entity.timestamp) > 5){
            Logger.i("getGPSCache cache time exceed 5s");
            return null;
        }
        entity.logId = logEntity.logId;
        return entity;
    }

    /**
     * A device Location yields a type 1 BDLocation built from it. Null yields an empty
     * network-provider BDLocation of type 2, used as the base for network results.
     */
    private BDLocation transformLocation(Location deviceLocation) {
        BDLocation geocodeLocation;
        if (deviceLocation != null) {
            geocodeLocation = new BDLocation(deviceLocation, getSdkName());
            geocodeLocation.setLocationType(1);
        } else {
            geocodeLocation = new BDLocation(LocationManager.NETWORK_PROVIDER, getSdkName());
            geocodeLocation.setLocationType(2);
        }

        geocodeLocation.setGeocodeSDKName(getSdkName());
        Logger.i("ByteLocationManagerImpl: transform() is executed and the result is " + geocodeLocation);

        return geocodeLocation;
    }

    /**
     * Returns true only when the system location service is off and the mode needs it: always for
     * the GPS-only and high-accuracy modes, and for battery saving only on API 26 and above.
     */
    private boolean shouldPromptLocationService(Context context,
                                                ByteLocationClientOption.LocationMode mode) {
        boolean enableLocationService = LocationUtil.isEnableLocationService(context);
        if (enableLocationService) {
            return false;
        }
        switch (mode) {
            case Device_Sensors:
            case Hight_Accuracy:
                return true;

            // Below API 26 this case falls through to default and returns false.
            case Battery_Saving:
                if (Build.VERSION.SDK_INT >= 26) { // 8.0以上，提示打开GPS服务
                    return true;
                }
            default:
                return false;
        }
    }
    public String getSdkName() {
        return "ByteLocation";
    }

    /**
     * Forwards each GPS fix to listeners and keeps receiving fixes until removeLocationUpdates
     * detaches it.
     */
    private class DeviceSensorsListener extends BaseLocationListener {
        private ByteLocationClientOption option;

        public DeviceSensorsListener(ByteLocationClientOption option) {
            this.option = option;
        }

        @Override
        public void onLocationChanged(Location location) {
            Logger.i("ByteLocationManagerImpl: DeviceSensorsLocationListener onLocationChanged() and the location is " + location);

            // Any callback, even one with a null location, cancels the GPS timeout countdown, so a
            // timeout error cannot follow a delivered result.
            if(gpsStatusListener!=null){
                gpsStatusListener.stopCountDownTimer2();
            }

            if(location!=null){
                BDLocation geocodeLocation = transformLocation(location);
                listenerWrapper.dispatchLocation(geocodeLocation);
            }else{
                // Error code 26 marks a null fix from the platform.
                BDLocationException locException = new BDLocationException("byte device location is null", getSdkName(), "26");
                listenerWrapper.dispatchError(locException);
            }

        }



    }

    /**
     * Collects one GPS fix to feed later network requests; it dispatches nothing to listeners.
     */
    private class HighAccuracyListener extends BaseLocationListener{
        private ByteLocationClientOption option;

        public HighAccuracyListener(ByteLocationClientOption option) {
            this.option = option;
        }

        @Override
        public void onLocationChanged(Location location) {
            Logger.i("ByteLocationManagerImpl: HightAccuracyLocationListener onLocationChanged() and the location is " + location);

            // Removing all updates first makes this listener one-shot, and it also detaches any
            // GPS-only listeners.
            removeLocationUpdates();

            if(location!=null){
                // If the GCJ-02 conversion returns null, nothing is cached and the previous cache
                // stays in place.
                BDPoint gcj02 = LocationUtil.convertGCJ02(new BDPoint(location.getLatitude(), location.getLongitude(),location.getProvider()));
                if(gcj02==null){
                    Logger.i("HightAccuracyLocationListener convertGCJ02 error");
                    return;
                }
                GPSCacheEntity entity = new GPSCacheEntity();
                entity.latitude = gcj02.getLatitude();
                entity.longitude = gcj02.getLongitude();
                entity.accuracy = location.getAccuracy();
                entity.coordinateSystem = "gcj02";
                entity.provider = location.getProvider();
                // Stored in seconds, the unit of the 5-second tolerance that getGpsCache logs.
                entity.timestamp = System.currentTimeMillis() / 1000L;
                BDLocationConfig.setGPSCacheEntity(entity);
                // Also persisted as JSON in LocationCache under location_upload_gps.
                LocationCache.getInstance().setStringValue("location_upload_gps", JsonUtil.sGson.toJson(entity));
            }
        }


    }

    /**
     * Tracks satellite visibility for the GPS-only path. When built with true, it starts the
     * timeout countdown on GPS_EVENT_STARTED.
     */
    private class GpsStatusListener implements GpsStatus.Listener {
        private CountDownTimer countdownTimer;
        private boolean countdownOnStart;
        /**
         * Highest satellite count seen across status events. validSatelliteCount holds only the
         * latest event's count of satellites with SNR above 25, and that count appears in the
         * timeout message.
         */
        private int maxSatelliteCount;
        private int validSatelliteCount;

        public GpsStatusListener(boolean countdownOnStart) {
            this.countdownOnStart = countdownOnStart;
        }

        @Override
        public void onGpsStatusChanged(int event) {
            if (locationManager == null) {
                return;
            }
            switch (event) {

                case GpsStatus.GPS_EVENT_STARTED: // 监视开始
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_STARTED");
                    if (countdownOnStart) {
                        startCountDownTimer2();
                    }

                    break;
                case GpsStatus.GPS_EVENT_STOPPED: // 监视停止
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_STOPPED");
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX: // 定位启动
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_FIRST_FIX");
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 卫星状态改变
                    //获取当前状态
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);

                    //获取卫星颗数的默认最大值
                    int maxSatellites = gpsStatus.getMaxSatellites();

                    //创建一个迭代器保存所有卫星
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();

                    int count = 0;
                    int validCount = 0;
                    // Counts at most getMaxSatellites entries, and a satellite is valid when its
                    // SNR exceeds 25. With SNRs 30, 20 and 40, count is 3 and validCount is 2.
                    while (iters.hasNext() && count < maxSatellites) {
                        GpsSatellite s = iters.next();
                        if (s.getSnr() > 25) {
                            validCount++;
                        }
                        count++;
                    }

                    maxSatelliteCount = Math.max(count, maxSatelliteCount);
                    validSatelliteCount = validCount;

                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener onLocationChanged() and receive GPS_EVENT_SATELLITE_STATUS, satellite count: %d", count);
                    break;
                default:
                    break;
            }
        }

        /**
         * The timeout is 30000 ms, or clientOption.h() milliseconds while an option is active.
         * Ticks are ignored; only onFinish acts.
         */
        private void startCountDownTimer2() {
            long timeout = 30 * 1000L;
            if(clientOption!=null) {
                timeout = clientOption.h() ;
            }
            Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener startCountDownTimer() is executed.");
            countdownTimer = new CountDownTimer(timeout, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener countdown times finish.");
                    String msg = "locate timeout because of receive valid satellite count is " + validSatelliteCount;
                    // Error code 0 marks the satellite timeout.
                    notifyLocationFailed2(msg, "0");
                }
            }.start();
        }

        private void stopCountDownTimer2() {
            if (countdownTimer != null) {
                Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener stopCountDownTimer() is executed.");
                countdownTimer.cancel();
            }
        }

        /**
         * Cancels the countdown and dispatches the error. When the countdown was enabled at
         * construction, it also stops location entirely.
         */
        private void notifyLocationFailed2(String message, String errorCode) {
            stopCountDownTimer2();
            Logger.i("ByteLocationManagerImpl: LocationGpsStatusListener notifyLocationFailed() and the message is " + message);
            BDLocationException locException = new BDLocationException(message, getSdkName(), errorCode);

            listenerWrapper.dispatchError(locException);
            if (countdownOnStart) {
                stopLocation();
            }

        }

    }

    /**
     * Shared handling of provider and status callbacks, which are only logged.
     */
    private abstract class BaseLocationListener implements LocationListener {
        protected String tag;

        public BaseLocationListener() {
            this.tag = "BaseLocationListener";
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.i("ByteLocationManagerImpl: BaseLocationListener onStatusChanged() status is " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.i("ByteLocationManagerImpl: BaseLocationListener onProviderEnabled() provider is " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.i("ByteLocationManagerImpl: BaseLocationListener onProviderDisabled() provider is " + provider);
        }
    }

    /**
     * Handles a battery-saving network response and acts only while option.j() is 1; any other
     * value drops the result with a log line.
     */
    private class BatterySavingLocationCallback implements LocationUploadCallback {
        private ByteLocationClientOption option;
        private BDLocation lastLocation;

        public BatterySavingLocationCallback(ByteLocationClientOption option, BDLocation lastKnownLocation) {
            this.option = option;
            this.lastLocation = lastKnownLocation;
        }

        @Override
        public void onSuccess(LocationResp resp) {
            if (option.j() != 1) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onSuccess ignored, status is " + option.j());
                return;
            }
            // A null response becomes error code 70 and ends the round without scheduling another.
            if (resp == null) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onError");
                BDLocationException locException = new BDLocationException("analysis locInfoRsp error:resp is null",
                        getSdkName(), "70");
                listenerWrapper.dispatchError(locException);
                return;
            }
            Logger.i("BatterySavingLocationCallback onSuccess");

            LocInfoRspData locInfoRsp = LocationUtil.parseLocInfoRsp(resp);
            BDLocation geocodeLocation = null;
            // If parsing fails, geocodeLocation stays null, and that null is what listeners
            // receive.
            if (locInfoRsp != null) {
                geocodeLocation = LocationUtil.locationResultToBDLocation(lastLocation, locInfoRsp.location);
            }
            Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onSuccess. The geocodeLocation is " + geocodeLocation);
            listenerWrapper.dispatchLocation(geocodeLocation);

            // Only onSuccess schedules another round; onError does not.
            scheduleNextRound();
        }

        @Override
        public void onError(String errorMessage) {
            if (option.j() != 1) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onError ignored, status is " + option.j());
                return;
            }
            Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback onError! The message is " + errorMessage);
            BDLocationException locException = new BDLocationException(errorMessage, getSdkName(),
                    "70");
            listenerWrapper.dispatchError(locException);
        }

        /**
         * When option.k() is false, posts NEXT_LOCATION_ROUND after option.a() milliseconds, which
         * restarts the battery-saving path.
         */
        private void scheduleNextRound() {
            if(!option.k()) {
                Logger.i("ByteLocationManagerImpl: BatterySavingLocationCallback is continuous location. The interval is " + option.a());
                Message m = Message.obtain(handler, TimerHandler.NEXT_LOCATION_ROUND, option);
                handler.sendMessageDelayed(m, option.a());
                Logger.i("performNextLocationIfNecessary interval:"+option.a());
            }
        }
    }

    /**
     * Handles the network response for the high-accuracy path; startTime only feeds the latency
     * log line.
     */
    private class WifiCellLocationCallback implements LocationUploadCallback {

        private ByteLocationClientOption option;
        private long startTime=0;

        public WifiCellLocationCallback(ByteLocationClientOption option) {
            this.option = option;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(LocationResp resp) {
            // GPS removal is scheduled on every outcome, including a null response, so a pending
            // single GPS request gets option.i() milliseconds before it is detached.
            scheduleGpsRemoval(option);
            if (resp == null) {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError");
                BDLocationException locException = new BDLocationException("analysis locInfoRsp error:resp is null",
                        getSdkName(),"70");
                listenerWrapper.dispatchError(locException);
                return;
            }
            long endTime = System.currentTimeMillis();
            Logger.i("ByteLocationManagerImpl getLocation intervalTime:"+(endTime-startTime));
            int status = option.j();
            Logger.i("ByteLocationManagerImpl WifiCellLocationCallback onSuccess:" + status);
            // Results are used only when option.j() is 3, 1 or 2, and option.c(6) is then called
            // right away. Any other value drops the response with only a log line.
            if (status == 3 ||
                    status == 1 ||
                    status == 2) {
                option.c(6);
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onSuccess. The status is %s ", option.l());
                LocInfoRspData locInfoRsp = LocationUtil.parseLocInfoRsp(resp);
                BDLocation geocodeLocation = null;
                if (locInfoRsp != null) {
                    // Built on a fresh network-provider base and, when non-null, marked type 2 and
                    // given the parsed response.
                    geocodeLocation = LocationUtil.locationResultToBDLocation(new BDLocation(LocationManager.NETWORK_PROVIDER, getSdkName()), locInfoRsp.location);
                    if (geocodeLocation != null) {
                        geocodeLocation.setLocationType(2);
                        geocodeLocation.setLocInfoRsp(locInfoRsp);
                    }
                }
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onSuccess. The geocodeLocation is " + geocodeLocation);
                // A parse failure is reported as code 70 together with the raw response text.
                if(geocodeLocation!=null){
                    listenerWrapper.dispatchLocation(geocodeLocation);
                }else{
                    Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError:" + resp.toString());
                    BDLocationException locException = new BDLocationException("analysis locInfoRsp error:" + resp.toString(),
                            getSdkName(),"70");
                    listenerWrapper.dispatchError(locException);
                }

                // Rescheduling follows both a delivered location and a parse error.
                scheduleNextLocation(option);
            }
            else {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onSuccess. The status is %s ", option.l());
            }
        }

        @Override
        public void onError(String errorMessage) {
            scheduleGpsRemoval(option);
            // Unlike onSuccess, errors are reported only for 3 or 1, not 2; for any other value
            // both the error dispatch and the rescheduling are skipped.
            int status = option.j();
            Logger.i("ByteLocationManagerImpl WifiCellLocationCallback onError status:" + status + "--errorMsg:" + errorMessage);
            if (status == 3 || status == 1) {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError! The status is %s, the message is ", option.l(), errorMessage);
                BDLocationException locException = new BDLocationException(errorMessage, getSdkName(),"70");
                listenerWrapper.dispatchError(locException);

                scheduleNextLocation(option);
            }
            else {
                Logger.i("ByteLocationManagerImpl: WifiCellLocationCallback onError! The status is %s ", option.l());
            }
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the manager alive;
     * messages for a collected manager are ignored.
     */
    public static class TimerHandler extends Handler {
        private WeakReference<LocationManagerImpl> managerRef;

        public static final int NEXT_LOCATION_ROUND = 1;
        public static final int DO_HIGHT_ACCURACY = 2;
        public static final int REMOVE_GPS_UPDATES = 3;


        public TimerHandler(LocationManagerImpl manager) {
            // Bound to the main Looper, so every restart and removal runs on the main thread,
            // whichever thread posted it.
            super(Looper.getMainLooper());
            managerRef = new WeakReference<LocationManagerImpl>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LocationManagerImpl manager = managerRef.get();
            if (manager == null) {
                Logger.i("ByteLocationManagerImpl: ByteLocationManagerImpl reference is null.");
                return;
            }

            // Each case first removes other queued messages of its own kind, so no duplicate of
            // that message is left pending when it runs.
            switch (msg.what) {
                case NEXT_LOCATION_ROUND:
                    this.removeMessages(NEXT_LOCATION_ROUND);
                    manager.startBatterySavingLocation((ByteLocationClientOption) msg.obj);
                    break;
                case DO_HIGHT_ACCURACY:
                    this.removeMessages(DO_HIGHT_ACCURACY);
                    manager.startHighAccuracyLocation((ByteLocationClientOption) msg.obj);
                    Logger.i("ByteLocationManagerImpl TimerHandler2");
                    break;
                case REMOVE_GPS_UPDATES:
                    this.removeMessages(REMOVE_GPS_UPDATES);
                    manager.removeLocationUpdates();
                    break;
            }
        }
    }
}
