// Stand-in for the QR scanner SDK: binds a screen's preview view and listener; frames given to
// onFrame while scanning are decoded with ZXing and the text goes to the listener. No camera is
// opened here.
package com.ss.android.lark.fastqrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ss.android.lark.fastqrcode.handler.ScanResult;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class FastQRCode {
    private static View sPreview;
    private static IQRCodeScanListener sListener;
    private static final MultiFormatReader READER = new MultiFormatReader();
    private static boolean sScanning;

    public interface IQRCodeScanListener {
        void onScanQRCode(ScanResult result);
    }

    public static void onCreate(Activity activity, int previewId, BarcodeFormat[] formats,
                                IQRCodeScanListener listener) {
        sPreview = activity.findViewById(previewId);
        sListener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(formats));
        READER.setHints(hints);
    }

    public static void onStart() {
        sScanning = sListener != null;
    }

    public static void onStop() {
        sScanning = false;
    }

    public static void onDestroy() {
        sScanning = false;
        sPreview = null;
        sListener = null;
    }

    public static boolean isScanning() {
        return sScanning;
    }

    /** Decodes one preview frame; true when it held a code and the listener was told. */
    public static boolean onFrame(Bitmap frame) {
        if (!sScanning || frame == null) {
            return false;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = READER.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            sScanning = false;
            sListener.onScanQRCode(new ScanResult(result.getText()));
            return true;
        } catch (NotFoundException e) {
            return false;
        } finally {
            READER.reset();
        }
    }
}
