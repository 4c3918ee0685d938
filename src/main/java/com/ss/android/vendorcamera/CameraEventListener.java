/*
 * Callbacks a backend uses to report errors, warnings, start, stop, info codes and zoom changes.
 */
package com.ss.android.vendorcamera;

public interface CameraEventListener {

    void onError(int what, String error);

    void onWarning(int what, String warning);

    void onStarted();

    void onStopped();

    void onInfo(int code, String description);

    void onZoomChanged(float scale);

}
