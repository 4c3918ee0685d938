/*
 * Callback contract through which location results and location errors reach callers.
 */
package com.bytedance.api.location;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.exception.BDLocationException;

public interface ByteLocationListener {
    void onLocationChanged(BDLocation location);
    void onError(BDLocationException e);
}
