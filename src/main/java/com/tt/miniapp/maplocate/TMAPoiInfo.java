/*
 * Holds one point of interest (name, address, coordinates, distance from the user) as a
 * serializable value, and turns its distance into a localized display string.
 */
package com.tt.miniapp.maplocate;

import android.content.Context;
import android.content.res.Resources;

import com.tt.miniapp.AppResources;
import com.tt.option.map.TMALatLng;

import java.io.Serializable;

public class TMAPoiInfo implements Serializable {

    private static final int DISTANCE_TOO_CLOSE_THRESHOLD_IN_METER = 50;

    public String poiName;
    public String poiAddress;
    public long distanceInMeter;
    public TMALatLng latLng;

    /**
     * Picks a string by range: 1000 m or more gives kilometers as a float (2500 becomes 2.5), 50
     * to 999 gives whole meters, and 0 to 49 gives the too-close text filled with 50. A negative
     * distance, or a null context or resources, returns null.
     */
    public String toFriendlyDistanceString(Context ctx) {

        if (ctx != null && ctx.getResources() != null) {
            Resources res = ctx.getResources();

            if (this.distanceInMeter >= 1000) {
                return res.getString(AppResources.string.microapp_m_choose_location_distance_in_kilometer,
                        this.distanceInMeter / 1000f);

            } else if (this.distanceInMeter >= DISTANCE_TOO_CLOSE_THRESHOLD_IN_METER) {

                return res.getString(AppResources.string.microapp_m_choose_location_distance_in_meter, this.distanceInMeter);
            } else if (this.distanceInMeter >= 0) {

                return res.getString(AppResources.string.microapp_m_choose_location_distance_too_close, DISTANCE_TOO_CLOSE_THRESHOLD_IN_METER);
            }
        }

        return null;
    }
}
