/*
 * Decides whether a WebView looks blank. It draws the WebView into a bitmap and compares sampled
 * rows with the center pixel; any differing pixel means the view has content.
 * detectWebContentEmpty wraps the check, turning each failing step into its own negative error
 * code, and times a successful run. Hidden or tiny views count as empty without drawing.
 */
package com.ss.android.adlpwebview.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

public class WebContentEmptyDetector {

    public static final int ERROR_CODE_NO_ERROR = 0;
    public static final int ERROR_CODE_UNKNOWN = -1024;
    public static final int ERROR_CODE_ALLOCATE_BITMAP_FAIL = -1;
    public static final int ERROR_CODE_INSTANCE_CANVAS_FAIL = -2;
    public static final int ERROR_CODE_CAPTURE_WEBVIEW_FAIL = -3;
    public static final int ERROR_CODE_EXTRACT_PIXELS_FAIL = -4;

    /**
     * 最小检测的WebView尺寸
     * 太小的WebView直接输出空的结论，不会被检测是否为空白
     */
    private static final int MIN_SIZE_THRESHOLD_PX = 10;

    /**
     * The time cost is measured only on success. On any exception it is 0, isWebViewEmpty stays
     * false and errorCode is negative.
     */
    public static DetectResult detectWebContentEmpty(@NonNull final WebView webView) {
        boolean isWebViewEmpty = false;
        int code;
        String url, msg;
        long timeCost = 0;

        url = webView.getUrl();
        try {
            timeCost = SystemClock.elapsedRealtime();
            isWebViewEmpty = isWebContentEmpty(webView);
            timeCost = SystemClock.elapsedRealtime() - timeCost;
            code = ERROR_CODE_NO_ERROR;
            msg = "";
        } catch (DetectorException e) {
            code = e.errorCode;
            msg = e.toString();
            timeCost = 0;
        } catch (Exception e) {
            code = ERROR_CODE_UNKNOWN;
            msg = e.getMessage();
            timeCost = 0;
        }

        return new DetectResult(url, code, msg, isWebViewEmpty, timeCost);
    }

    private static boolean isWebContentEmpty(WebView webView) throws AllocateBitmapException,
            InstanceCanvasException, CaptureWebViewException, ExtractPixelsException {
        if (webView == null) {
            return true;
        }

        // A WebView that is not VISIBLE is reported as empty without drawing.
        if (webView.getVisibility() != View.VISIBLE) {
            return true;
        }

        int width = webView.getWidth();
        int height = webView.getHeight();
        // For example, a 5×400 view is reported as empty because its width is under 10 px.
        if (width < MIN_SIZE_THRESHOLD_PX || height < MIN_SIZE_THRESHOLD_PX) {
            return true;
        }

        Bitmap bitmap;
        Canvas canvas;

        try {
            // ARGB_4444 uses half the memory of ARGB_8888. Any difference from the center color is
            // enough for this check, so the lower precision does not change the answer.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            if (bitmap == null) {
                throw new AllocateBitmapException(new IllegalStateException("bitmap construct return null"));
            }
        } catch (Exception e) {
            throw new AllocateBitmapException(e);
        }

        try {
            canvas = new Canvas(bitmap);
        } catch (Exception e) {
            bitmap.recycle();
            throw new InstanceCanvasException(e);
        }

        try {
            webView.draw(canvas);
        } catch (Exception e) {
            bitmap.recycle();
            throw new CaptureWebViewException(e);
        }

        // 从中心行向上下每隔8行取样，与中心像素颜色比较
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // Holds one row in the first half and its mirror row in the second half, so both rows are
        // checked in one loop.
        int resultContainer[] = new int[width * 2];
        // The whole-page reference color is the center pixel. A page that is a single color other
        // than white still counts as empty.
        int referColor = bitmap.getPixel(width / 2, height / 2);

        try {
            // Rows are sampled every 8 rows, going out from the center in both directions. For a
            // height of 100, i runs 0, 8 … 48, which reads rows 50 down to 2 and 50 up to 98 in 7
            // passes. The center row is read twice when i is 0.
            for (int i = 0; i < height / 2; i += 8) {
                try {
                    bitmap.getPixels(resultContainer, 0, width, 0, height / 2 - i, width, 1);
                    bitmap.getPixels(resultContainer, width, width, 0, height / 2 + i, width, 1);
                } catch (Exception e) {
                    throw new ExtractPixelsException(e);
                }

                // The first differing pixel returns false at once, and the finally below still
                // frees the bitmap.
                for (int color : resultContainer) {
                    if (color != referColor) {
                        return false;
                    }
                }
            }
        } finally {
            // Frees the bitmap on every path past drawing, including ExtractPixelsException; the
            // earlier catch blocks free it themselves before throwing.
            bitmap.recycle();
        }

        return true;
    }

    public static class DetectResult {
        public final String url;
        public final int errorCode;
        public final String errorMsg;
        public final boolean isWebViewEmpty;
        public final long detectTimeCost;

        /**
         * JSON key names, one for each result field, given next to the fields that share their
         * names.
         */
        public static final String JSON_STR_URL = "url";
        public static final String JSON_INT_ERROR_CODE = "error_code";
        public static final String JSON_STR_ERROR_MSG = "error_msg";
        public static final String JSON_BOOL_IS_WEBVIEW_EMPTY = "webview_empty";
        public static final String JSON_LONG_DETECT_TIME_COST = "detect_time_cost";

        public DetectResult(String url, int errorCode, String errorMsg, boolean isEmpty, long detectTimeCost) {
            this.url = url;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.isWebViewEmpty = isEmpty;
            this.detectTimeCost = detectTimeCost;
        }

        @Override
        public String toString() {
            return "DetectResult{" +
                    "url='" + url + '\'' +
                    ", errorCode=" + errorCode +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", isWebViewEmpty=" + isWebViewEmpty +
                    ", detectTimeCost=" + detectTimeCost +
                    '}';
        }
    }

    /**
     * Carries the step-specific error code that detectWebContentEmpty copies into DetectResult.
     * Each subclass fixes one of the codes from -1 to -4, and any other exception maps to
     * ERROR_CODE_UNKNOWN.
     */
    private static abstract class DetectorException extends Exception {

        public final int errorCode;

        public DetectorException(Throwable cause, int errorCode) {
            super(cause);
            this.errorCode = errorCode;
        }
    }

    private static class AllocateBitmapException extends DetectorException {

        public AllocateBitmapException(Throwable cause) {
            super(cause, ERROR_CODE_ALLOCATE_BITMAP_FAIL);
        }
    }

    private static class InstanceCanvasException extends DetectorException {

        public InstanceCanvasException(Throwable cause) {
            super(cause, ERROR_CODE_INSTANCE_CANVAS_FAIL);
        }
    }

    private static class CaptureWebViewException extends DetectorException {

        public CaptureWebViewException(Throwable cause) {
            super(cause, ERROR_CODE_CAPTURE_WEBVIEW_FAIL);
        }
    }

    private static class ExtractPixelsException extends DetectorException {

        public ExtractPixelsException(Throwable cause) {
            super(cause, ERROR_CODE_EXTRACT_PIXELS_FAIL);
        }
    }

}
