/*
 * Callback that receives both the previous and the new BDLocation when a location changes.
 */
package com.bytedance.article.dex;

import com.bytedance.bdlocation.BDLocation;

public interface ILocationListener {
    void onLocationChanged(BDLocation oldLocation, BDLocation newLocation);
}
