// Stand-in for the image SDK's tracing listener: hands each load event on to the wrapped listener
// (if any) and logs how long the image took to load.
package com.ss.android.image.event;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.SystemClock;
import android.util.Log;

import com.facebook.drawee.controller.BaseControllerListener;
import com.ss.android.image.Image;

/**
 * Only submit, final-image and failure events reach the wrapped listener. The other callbacks keep
 * BaseControllerListener's empty bodies.
 */
public class TTControllerListenerProxy<INFO> extends BaseControllerListener<INFO> {
    private final BaseControllerListener<INFO> mListener;
    private final Image mImage;
    private long mSubmitTime;

    /**
     * The context is ignored.
     */
    public TTControllerListenerProxy(Context context, BaseControllerListener<INFO> listener, Image image) {
        mListener = listener;
        mImage = image;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        mSubmitTime = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onSubmit(id, callerContext);
        }
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
        Log.d("TTControllerListener", mImage.url + " loaded in " + (SystemClock.uptimeMillis() - mSubmitTime) + " ms");
        if (mListener != null) {
            mListener.onFinalImageSet(id, imageInfo, animatable);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        Log.d("TTControllerListener", mImage.url + " failed after " + (SystemClock.uptimeMillis() - mSubmitTime) + " ms");
        if (mListener != null) {
            mListener.onFailure(id, throwable);
        }
    }
}
