// Stand-in for the location SDK's conversions: a fix as an address (its coordinates, city,
// speed, accuracy and altitude).
package com.bytedance.bdlocation;

import java.util.Locale;

public class LocationUtil {
    public static Address2 locationToAddress2(BDLocation location) {
        if (location == null) {
            return null;
        }
        Address2 address = new Address2(Locale.getDefault());
        address.setLatitude(location.getLatitude());
        address.setLongitude(location.getLongitude());
        address.setLocality(location.getCity());
        address.setSpeed(location.getSpeed());
        address.setAccuracy(location.getAccuracy());
        address.setAltitude(location.getAltitude());
        return address;
    }
}
