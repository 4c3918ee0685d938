// Stand-in for the location SDK's client of one business tag: a fix is the mock fix when one is
// set, else the device's last known fix (GPS, then network) if it is no older than the client's
// cache time (any age when that is not set); with none, or in the background, or without the
// location permission, the callback gets an error.
package com.bytedance.bdlocation.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.bdlocation.BDLocation;

public class BDLocationClient {
    private final String businessTag;
    private long maxCacheTime = -1;

    public interface Callback {
        void onLocationChanged(BDLocation location);

        void onError(BDLocationException exception);
    }

    public interface LocationNotification {
        void onLocationChanged(BDLocation oldLocation, BDLocation newLocation);
    }

    public BDLocationClient(String businessTag) {
        this.businessTag = businessTag;
    }

    /** The SDK's accuracy mode; the device's last fix is used whatever the mode. */
    public BDLocationClient setLocationMode(int mode) {
        return this;
    }

    /** The SDK's wait for a new fix; this client waits for none. */
    public BDLocationClient setLocationTimeOut(long timeoutMs) {
        return this;
    }

    public BDLocationClient setMaxCacheTime(long maxCacheTimeMs) {
        this.maxCacheTime = maxCacheTimeMs;
        return this;
    }

    public void getLocation(Callback callback) {
        if (BDLocationConfig.isAppBackground()) {
            callback.onError(new BDLocationException(businessTag + ": app in background"));
            return;
        }
        BDLocation location = BDLocationConfig.getMockLocation();
        if (location == null) {
            location = lastKnownLocation();
        }
        if (location == null) {
            callback.onError(new BDLocationException(businessTag + ": no location"));
            return;
        }
        BDLocationConfig.onNewLocation(location);
        callback.onLocationChanged(location);
    }

    private BDLocation lastKnownLocation() {
        Context context = BDLocationConfig.getContext();
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (maxCacheTime < 0 || System.currentTimeMillis() - last.getTime() <= maxCacheTime)) {
                    return new BDLocation(last, false);
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission, or no such provider on this device
            }
        }
        return null;
    }

    /** A fix at the given point (coordinate system "wgs"); no geocoding server names its city here. */
    public BDLocation geocode(BDPoint point, String coordinateSystem) {
        Location location = new Location("geocode");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setTime(System.currentTimeMillis());
        return new BDLocation(location, false);
    }

    /** This client keeps no updates running, so there is nothing to stop. */
    public void stopLocation() {
    }
}
