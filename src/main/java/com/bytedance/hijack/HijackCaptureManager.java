/*
 * A process-wide singleton that forwards IHijackCapture queries to an implementation supplied
 * through inject; each query returns null while none is injected.
 */
package com.bytedance.hijack;

import java.util.List;
import java.util.Map;

public class HijackCaptureManager implements IHijackCapture {
    private volatile static HijackCaptureManager sInstance;

    @Override
    public Map<String, String> getRecentHtmlMap() {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if inject runs concurrently.
        IHijackCapture hijackCapture = this.mHijackCapture;
        if (hijackCapture != null) {
            return hijackCapture.getRecentHtmlMap();
        }
        return null;
    }

    /**
     * ${url:redirectUrlList}
     */
    @Override
    public Map<String, List<String>> getRecentWebRedirectUrlsMap() {
        IHijackCapture hijackCapture = this.mHijackCapture;
        if (hijackCapture != null) {
            return hijackCapture.getRecentWebRedirectUrlsMap();
        }
        return null;
    }

    private HijackCaptureManager() {
    }

    public static HijackCaptureManager inst() {
        if (sInstance == null) {
            synchronized (HijackCaptureManager.class) {
                if (sInstance == null) {
                    sInstance = new HijackCaptureManager();
                }
            }
        }
        return sInstance;
    }

    private IHijackCapture mHijackCapture;

    /**
     * Replaces any earlier implementation; passing null makes both queries return null again.
     */
    public void inject(IHijackCapture iHijackCapture) {
        this.mHijackCapture = iHijackCapture;
    }
}
