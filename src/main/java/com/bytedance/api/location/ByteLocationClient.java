/*
 * Thin front end over a LocationManagerImpl built from the given Context. The chained setters
 * store the option and register listeners, startLocation passes the stored option to the manager,
 * and release shuts the manager down. setOption must be called before startLocation, or a null
 * option is passed on and the manager reports it to listeners as an error.
 */
package com.bytedance.api.location;

import android.content.Context;

import com.bytedance.api.location.a.ByteLocationManager;
import com.bytedance.api.location.a.LocationManagerImpl;
import com.bytedance.bdlocation.log.Logger;

public final class ByteLocationClient {

    private ByteLocationManager locationManager;
    private ByteLocationClientOption option;

    public ByteLocationClient(Context context) {
        this.locationManager = new LocationManagerImpl(context);
    }

    public ByteLocationClient setOption(ByteLocationClientOption option) {
        checkNotNull(option, "option should not null");
        this.option = option;
        return this;
    }

    public ByteLocationClient setListener(ByteLocationListener listener) {
        checkNotNull(listener, "listener should not null");
        locationManager.addListener(listener);
        return this;
    }

    /**
     * Throws with the given message on null, so both setters fail at once instead of storing or
     * registering null.
     */
    private static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    public void startLocation() {
        Logger.i("ByteLocationClient: startLocation() is executed.");

        locationManager.startLocation(option);

    }

    public void release() {
        Logger.i("ByteLocationClient: release() is executed.");
        // Any exception raised while releasing is logged and swallowed, so release never throws to
        // the caller.
        try {
            locationManager.release();
        } catch (Exception e) {
            Logger.i("ByteLocationClient: release() has an error and the message: %s", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
