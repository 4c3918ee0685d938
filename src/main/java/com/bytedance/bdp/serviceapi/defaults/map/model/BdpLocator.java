/*
 * Declares a location provider that delivers one-shot and periodic fixes through
 * ILocationListener, plus a cached last location and a background-switch hook. It also offers POI
 * searches by coordinates or keyword, each returning a task the caller can cancel.
 */
package com.bytedance.bdp.serviceapi.defaults.map.model;

import com.bytedance.bdp.service.plug.map.model.BdpLatLng;

import java.util.List;

public interface BdpLocator {

    int FUZZY_ACCURACY = 0;
    int HIGH_ACCURACY = 1;

    class LocateConfig {
        /**
         * Defaults are timeout 7000, maxCacheTime 60 * 1000 = 60000 and interval 5 * 1000 = 5000.
         * isHighAccuracy starts false because it has no initializer.
         */
        public long timeout = 7000;
        public long maxCacheTime = 60 * 1000;
        public long interval = 5 * 1000;
        public boolean isHighAccuracy;
    }

    BdpLocation getLocationCache();

    /**
     * 周期性定位，需通过stopLocation()停止
     */
    void startLocation(LocateConfig locateConfig, ILocationListener listener);

    /**
     * 停止周期性定位
     */
    void stopLocation();

    /**
     * 单次定位
     */
    void getLocation(LocateConfig locateConfig, ILocationListener listener);

    void onAppBackgroundSwitch(boolean isBackground);

    ISearchTask searchPoiListByLatLng(BdpLatLng latLng, int pageIndex, int pageNum, int radius, PoiResultCallback poiResultCallback);

    ISearchTask searchPoiListByKeyword(BdpLatLng latLng, String keyword, String city, int pageIndex, int pageNum, PoiResultCallback poiResultCallback);

    interface PoiResultCallback {
        void onSucceed(List<BdpPoiInfo> infoList);

        /**
         * Takes no argument, so a failed search reports no cause, unlike
         * ILocationListener.onError, which receives the Exception.
         */
        void onFailed();
    }

    interface ISearchTask {
        void cancel();
    }

    interface ILocationListener {
        void onLocationChanged(BdpLocation location);

        void onError(Exception e);
    }

}
