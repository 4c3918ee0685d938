/*
 * Wraps one location provider, passing its fixes and errors to an inner callback, and switches to
 * the base provider when errors pile up. attachAndStart must run first, because it sets the
 * option, looper and handler that the fallback path uses. The current provider and the error count
 * are shared between the start, error and fallback methods.
 */
package com.bytedance.bdlocation.service;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.ILocate;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;

public class ReduceDecider implements BDLocationClient.Callback {
    private final ILocate thirdPartLocation;
    private final ILocate baseLocation;
    private final LocationScheduler scheduler;
    private ILocate location;
    private Handler handler;
    private Looper looper;
    private LocationOption option;
    private boolean isOnceLocation = false;
    private int errorCount;

    private final BDLocationClient.Callback innerCallback;

    public ReduceDecider(BDLocationClient.Callback callback, ILocate thirdPartLocation, ILocate baseLocation, LocationScheduler scheduler){
        this.innerCallback = callback;
        this.thirdPartLocation = thirdPartLocation;
        this.baseLocation = baseLocation;
        this.scheduler = scheduler;
    }

    public void attachAndStart(LocationOption option, Looper looper){
        // An interval of 0 marks a one-shot request, which falls back on its first error; periodic
        // requests fall back only after several errors in a row.
        isOnceLocation = option.getInterval() == 0;
        errorCount = 0;
        this.option = option;
        this.looper = looper;
        this.handler = new Handler(looper);
        // The third-party provider is used whenever it is non-null.
        this.location = decideLocation(thirdPartLocation, baseLocation);
        locationStart(this, option, looper);
    }

    public void locationStart(BDLocationClient.Callback callback, LocationOption option, Looper looper) {
        try{
            this.location.startLocation(callback, option, looper);
        } catch (Exception e){
            // Start failures go through onError, so they get the same fallback rules before the
            // scheduler is asked to stop.
            onError(new BDLocationException(e, location.getLocateName(), "5"));
            scheduler.requestStopLocation();
        }
    }

    public void detachAndEnd() {
        if (this.location != null) {
            this.location.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(@Nullable BDLocation location) {
        // A good fix resets the count, so only errors in a row lead to a fallback.
        errorCount = 0;
        innerCallback.onLocationChanged(location);
    }

    @Override
    public void onError(BDLocationException bdException) {
        errorCount ++;
        if (isOnceLocation){
            boolean redoNow = reduceLocationSDK(baseLocation, bdException);
            // A switch means a retry is already queued, so the error is not passed on; if the base
            // provider is already active, it is passed on.
            if (redoNow){
                return;
            }
        } else {
            // Example: errors one and two are only passed on; the third also switches providers,
            // and is still passed on.
            if (errorCount > 2) {
                reduceLocationSDK(baseLocation, bdException);
            }
        }
        innerCallback.onError(bdException);
    }

    public boolean reduceLocationSDK(ILocate locate, BDLocationException e){
        // This compares by identity, so once the base provider is active, later calls return false
        // and no restart is queued.
        if (this.location != locate){
            this.location.stopLocation();
            option.getTrace().reduce(e);
            if(innerCallback instanceof ConnectManager){
                ((ConnectManager) innerCallback).clear();
            }
            this.location = locate;
            // The restart is posted to the handler, so it runs on the looper given to
            // attachAndStart rather than inside the failing callback.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    locationStart(ReduceDecider.this, option, looper);
                }
            });
            return true;
        }
        return false;
    }

    public ILocate decideLocation(ILocate third, ILocate baseLocation){
        return third == null ? baseLocation : third;
    }
}
