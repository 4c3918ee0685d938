/*
 * Full-screen QR scanner. It turns each decoded text into an https URL, rewrites one login domain
 * into the other unless the "action" extra is "normal", and then checks the host. If the host is
 * allowed, it opens the URL in URLoaderHandlerActivity with the nav bar hidden and finishes.
 * Otherwise it shows a toast and closes after two seconds. The FastQRCode lifecycle calls follow
 * the activity's, and scanning starts only after the camera permission is granted.
 */
package com.bytedance.ad.crm.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.utils.WeakHandler;
import com.google.zxing.BarcodeFormat;
import com.ss.android.lark.fastqrcode.FastQRCode;
import com.ss.android.lark.fastqrcode.handler.ScanResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class QRCodeScanActivity extends BaseActivity {

    private static String ORIGINAL_LOGIN_URL = "portal.example";
    private static String BASE_LOGIN_URL = "scan.example";

    private WeakHandler handler = new WeakHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once and captured by the scan callback; only the value "normal" turns off the
        // domain rewrite below.
        final String action = getIntent().getStringExtra("action");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FastQRCode.onCreate(this, R.id.qrcode, new BarcodeFormat[]{BarcodeFormat.QR_CODE}, new FastQRCode.IQRCodeScanListener() {
            @Override
            public void onScanQRCode(ScanResult result) {
                Intent intent = new Intent(QRCodeScanActivity.this, URLoaderHandlerActivity.class);
                String scheme = Uri.parse(result.text).getScheme();
                String fixed = result.text;
                Boolean isNormal = action.equals("normal");
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    fixed = "https://" + fixed;
                }

                if (!isNormal && fixed.contains(BASE_LOGIN_URL)) {
                    fixed = fixed.replaceFirst(
                            BASE_LOGIN_URL,
                            ORIGINAL_LOGIN_URL
                    );
                }

                // Only URLs whose host is one of the two login domains or a subdomain of them are
                // opened.
                if (isAllowedHost(fixed))
                {
                    intent.putExtra("url", fixed);
                    intent.putExtra("hideNavBar", true);
                    startActivity(intent);

                    finish();
                } else {
                    Toast.makeText(QRCodeScanActivity.this, "地址不正确 ！", Toast.LENGTH_SHORT).show();
                    // The delay keeps the toast visible before the screen closes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission is requested on each onStart. If it is refused, FastQRCode.onStart is
        // never called and no scanning happens.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            FastQRCode.onStart();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();

        FastQRCode.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        FastQRCode.onDestroy();
    }

    private static boolean isAllowedHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(ORIGINAL_LOGIN_URL) || host.endsWith("." + ORIGINAL_LOGIN_URL)
                || host.equals(BASE_LOGIN_URL) || host.endsWith("." + BASE_LOGIN_URL);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qrcode_scan;
    }
}
