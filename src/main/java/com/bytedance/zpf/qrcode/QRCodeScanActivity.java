/*
 * Full-screen QR scanner that returns the first decoded text to its caller as the "url" extra with
 * RESULT_OK, then finishes. QrCodeScanner is set up once in onCreate on the R.id.qrcode view and
 * limited to QR codes. Its start, resume, pause, stop and destroy calls follow the activity's
 * matching lifecycle callbacks.
 */
package com.bytedance.zpf.qrcode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.google.zxing.BarcodeFormat;
import com.ss.android.lark.fastqrcode.FastQrLog;
import com.ss.android.lark.fastqrcode.QrCodeScanner;
import com.ss.android.lark.fastqrcode.result.ScanResult;

public class QRCodeScanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_qrcode_scan);
        BarcodeFormat[] supportedBarFormats = {BarcodeFormat.QR_CODE};
        QrCodeScanner.init(this, R.id.qrcode, supportedBarFormats, new QrCodeScanner.ScanCallback() {
            @Override
            public void onScanQRCode(final ScanResult result) {
                // Setting the result and finishing both happen on the UI thread, and result.text
                // is passed on as it is.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("url",result.text);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });

    }

    @Override
    protected void onStop() {
        // super.onStop and QrCodeScanner.stop are both reached only through forceDraw and
        // stopInternal. Bypassing that chain would make the platform throw SuperNotCalledException
        // and would leave the scanner running.
        forceDraw(this);
    }

    public void stopInternal() {
        super.onStop();
        QrCodeScanner.stop();
    }

    // Runs the real onStop, then dispatches a pre-draw pass when EnterTransitionCrashOptimizer has a context.
    public static void forceDraw(QRCodeScanActivity activity) {
        activity.stopInternal();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        QrCodeScanner.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QrCodeScanner.destroy();
    }

    @Override
    protected void onPause() {
        FastQrLog.log("FastQRCode", "[onPause]");
        super.onPause();
        // The scanner is paused after the activity's own onPause and resumed after super.onResume,
        // mirroring the order used by onStart and onDestroy.
        QrCodeScanner.pause();
    }

    @Override
    protected void onResume() {
        FastQrLog.log("FastQRCode", "[onResume]");
        super.onResume();
        QrCodeScanner.resume();
    }
}
