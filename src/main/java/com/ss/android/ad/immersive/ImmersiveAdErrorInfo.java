/*
 * Carries an error code out of an ad lookup; setErrorCode ignores a null holder, so callers
 * needing no reason may pass null.
 */
package com.ss.android.ad.immersive;

public class ImmersiveAdErrorInfo {
    public static final int INVALID_CPT_DATA = 0;
    public static final int INVALID_CPC_DATA = 1;
    public static final int NULL_PRELOAD_DATA = 2;

    public int mErrorCode;

    public static void setErrorCode(ImmersiveAdErrorInfo info, int errorCode) {
        if (info != null) {
            info.mErrorCode = errorCode;
        }
    }
}
