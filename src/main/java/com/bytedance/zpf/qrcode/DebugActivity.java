/*
 * Debug screen that shows a tap-to-copy device id taken from the launching intent's "did" extra.
 * It also lets the user fill a URL field by scanning a QR code, and turns EventVerify on with that
 * URL or off again. The scan button asks for the camera permission through RxPermissions and, once
 * it is granted, starts QRCodeScanActivity with request code 100; onActivityResult then copies
 * that activity's "url" extra into the field. The permission subscription is kept in
 * permissionDisposable and disposed in onDestroy. onStop is routed through forceDraw, which
 * reaches the real onStop through stopInternal.
 */
package com.bytedance.zpf.qrcode;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.common.applog.EventVerify;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DebugActivity extends AppCompatActivity {

    TextView javaButton;

    EditText urlEditText;

    Disposable permissionDisposable;

    TextView startVerifyButton;

    TextView stopVerifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        javaButton = (TextView)findViewById(R.id.btn_java);
        Intent intent = getIntent();
        if(intent != null) {
            final String deviceId = intent.getStringExtra("did");
            // The device-id row is wired up only when the extra is present and non-empty;
            // otherwise tv_did keeps its layout text and gets no click handler.
            if(!TextUtils.isEmpty(deviceId)) {
                TextView textView = (TextView)findViewById(R.id.tv_did);
                textView.setText(String.format("点我复制deviceId: %s", deviceId));
                ViewStyles.applyButtonStyle(textView, 2, 60, 0xffe94339);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DebugActivity.copyToClipboard(DebugActivity.this, "DeviceID", deviceId);
                        Toast.makeText(DebugActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        startVerifyButton =(TextView) findViewById(R.id.btn_start_verify);

        stopVerifyButton =(TextView) findViewById(R.id.btn_stop_verify);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        urlEditText = (EditText)findViewById(R.id.et_url);
        urlEditText.setText("https://log.example");
        ViewStyles.applyButtonStyle(javaButton, 2, 60, 0xffedd0be);
        ViewStyles.applyButtonStyle(startVerifyButton, 2, 60, 0xffff534d);
        ViewStyles.applyButtonStyle(stopVerifyButton, 2, 60, 0xffff534d);
        javaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraPermission();
            }
        });

        startVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from the field at click time, so an edited or scanned value is
                // the one used. Stopping only disables verification and leaves the URL as it was
                // set.
                EventVerify.inst().setEventVerifyUrl(urlEditText.getText().toString());
                EventVerify.inst().setEnable(true);
            }
        });

        stopVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventVerify.inst().setEnable(false);
            }
        });
    }

    /**
     * Copies text to the system clipboard as plain text under the given label. A null clipboard
     * service is skipped, and any exception goes to logError instead of being thrown.
     */
    public static void copyToClipboard(Context context, CharSequence label, CharSequence text) {
        try {
            ClipboardManager clipboard = (ClipboardManager)context.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText(label, text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        } catch (Exception e) {
            logError("DebugActivity", "复制内容出错", e);
        }

    }

    private void requestCameraPermission() {
        // RxPermissions emits the grant result, which accept unboxes as a boolean. The request
        // code 100 used on a grant must match the check in onActivityResult.
        permissionDisposable = new RxPermissions(DebugActivity.this)
                .request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object granted) throws Exception {
                        onPermissionResult((boolean) granted);
                    }

                    public void onPermissionResult(final boolean hasPermission) {
                        if (hasPermission) {
                            startActivityForResult(new Intent(DebugActivity.this, QRCodeScanActivity.class), 100);
                        } else {
                            Toast.makeText(DebugActivity.this, "二维码扫描需要获取相机权限", Toast.LENGTH_SHORT).show();
                            // On denial the permission is asked for again at once, unless it was
                            // permanently denied, and permissionDisposable is overwritten by the new request.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(DebugActivity.this, Manifest.permission.CAMERA)) {
                                requestCameraPermission();
                            }
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner request are used. resultCode is not checked, so a scan
        // left with back, which returns no Intent, simply leaves the field's text as it was.
        if (requestCode == 100 && data != null) {
            String url = data.getStringExtra("url");
            if (this.urlEditText != null) {
                this.urlEditText.setText(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps a pending permission callback from starting an activity or showing
        // a toast after the screen is destroyed.
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
            permissionDisposable = null;
        }
    }

    public static int logError(String tag, String msg, Throwable throwable) {
        return 0;
    }

    // Runs the real onStop, then dispatches a pre-draw pass when EnterTransitionCrashOptimizer has a context.
    public static void forceDraw(DebugActivity activity) {
        activity.stopInternal();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            // The pre-draw dispatch only runs from API 21 up, and any Throwable it raises is
            // swallowed, so stopping never fails because of it.
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    @Override
    protected void onStop() {
        // The platform requires onStop to reach super.onStop or it throws SuperNotCalledException;
        // here that call happens only through forceDraw and then stopInternal.
        forceDraw(this);
    }

    public void stopInternal() {
        super.onStop();
    }
}
