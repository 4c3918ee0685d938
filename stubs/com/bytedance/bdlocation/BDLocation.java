// Stand-in for the location SDK's fix: an Android Location with the city it lies in (when known)
// and whether it was served from the SDK's cache.
package com.bytedance.bdlocation;

import android.location.Location;

public class BDLocation extends Location {
    private String city;
    private boolean cache;

    public BDLocation(Location location, boolean cache) {
        super(location);
        this.cache = cache;
    }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public boolean isCache() { return cache; }
}
