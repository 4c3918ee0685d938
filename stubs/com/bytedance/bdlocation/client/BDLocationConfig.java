// Stand-in for the location SDK's configuration: the app context it locates with, the app-state
// provider, a mock fix that replaces the device's (a debug tool sets it), and the listeners told
// when the fix changes. The SDK's upload and collection switches (GPS, Wi-Fi, POI, base station,
// region info) serve its location server, which is not rebuilt here, so they are taken and kept
// to no effect.
package com.bytedance.bdlocation.client;

import android.content.Context;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.utils.BackgroundProvider;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDLocationConfig {
    private static volatile Context sContext;
    private static volatile BackgroundProvider sBackgroundProvider;
    private static volatile BDLocation sMockLocation;
    private static volatile BDLocation sLastLocation;
    private static final List<BDLocationClient.LocationNotification> sNotifications = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    static Context getContext() {
        return sContext;
    }

    public static void setAppBackgroundProvider(BackgroundProvider provider) {
        sBackgroundProvider = provider;
    }

    static boolean isAppBackground() {
        return sBackgroundProvider != null && sBackgroundProvider.isAppBackground();
    }

    public static void setMockLocation(BDLocation location) {
        sMockLocation = location;
    }

    static BDLocation getMockLocation() {
        return sMockLocation;
    }

    /** priority orders the listeners in the SDK; here they are told in the order they came. */
    public static void addNotification(BDLocationClient.LocationNotification notification, int priority) {
        sNotifications.add(notification);
    }

    /** Tells the listeners when a fix moves away from the last one. */
    static void onNewLocation(BDLocation location) {
        BDLocation old = sLastLocation;
        sLastLocation = location;
        if (old != null && (old.getLatitude() != location.getLatitude() || old.getLongitude() != location.getLongitude())) {
            for (BDLocationClient.LocationNotification notification : sNotifications) {
                notification.onLocationChanged(old, location);
            }
        }
    }

    public static void setDebug(boolean debug) { }
    public static void setChineseChannel(boolean chinese) { }
    public static void setUpload(boolean upload) { }
    public static void setUploadMccAndSystemRegionInfo(boolean upload) { }
    public static void setIsUploadGPS(boolean upload) { }
    public static void setUploadWIFI(boolean upload) { }
    public static void setWifiNum(int num) { }
    public static void setUploadPoi(boolean upload) { }
    public static void setPoiNum(int num) { }
    public static void setUploadBaseSite(boolean upload) { }
    public static void setLocale(Locale locale) { }
    public static void setMaxLocationTimeMs(long ms) { }
}
