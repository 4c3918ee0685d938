// Stand-in for the fast QR code scanner SDK and the camera behind it (a device): startScan binds a
// screen to its callback, the preview runs between startPreview and stopPreview, and a code the
// camera sees (handed in through onCodeSeen) reaches the callback on the main thread while the
// preview runs. The older entry (init with a ScanCallback; start/resume, pause/stop, destroy) drives
// the same scan.
package com.ss.android.lark.fastqrcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.ss.android.lark.fastqrcode.model.ScanResult;

public class QrCodeScanner {

    public interface ResultCallback {
        void onResult(ScanResult result);
    }

    public interface ScanCallback {
        void onScanQRCode(com.ss.android.lark.fastqrcode.result.ScanResult result);
    }

    private static ResultCallback callback;
    private static BarcodeFormat[] formats;
    private static boolean previewing;

    public static void startScan(Activity activity, int previewViewId, BarcodeFormat[] barcodeFormats, ResultCallback resultCallback) {
        callback = resultCallback;
        formats = barcodeFormats;
    }

    public static void init(Activity activity, int previewViewId, BarcodeFormat[] barcodeFormats, ScanCallback scanCallback) {
        startScan(activity, previewViewId, barcodeFormats,
                result -> scanCallback.onScanQRCode(new com.ss.android.lark.fastqrcode.result.ScanResult(result.content)));
    }

    public static void start() {
        startPreview();
    }

    public static void resume() {
        startPreview();
    }

    public static void pause() {
        stopPreview();
    }

    public static void stop() {
        stopPreview();
    }

    public static void destroy() {
        release();
    }

    public static void startPreview() {
        previewing = callback != null;
    }

    public static void stopPreview() {
        previewing = false;
    }

    public static void release() {
        previewing = false;
        callback = null;
        formats = null;
    }

    public static boolean isPreviewing() {
        return previewing;
    }

    /** The camera saw a code of the given format; it is reported when the scan asked for that format. */
    public static boolean onCodeSeen(BarcodeFormat format, String content) {
        ResultCallback target = callback;
        if (!previewing || target == null || !accepts(format)) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onResult(new ScanResult(content, format)));
        return true;
    }

    private static boolean accepts(BarcodeFormat format) {
        if (formats == null) {
            return true;
        }
        for (BarcodeFormat f : formats) {
            if (f == format) {
                return true;
            }
        }
        return false;
    }
}
