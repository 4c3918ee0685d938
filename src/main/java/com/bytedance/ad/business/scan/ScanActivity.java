/*
 * Runs a full-screen QR code scanner and routes the decoded text by its scheme and host.
 * createContentView inflates the layout into binding, initContent wires the back button and starts
 * QrCodeScanner in the R.id.qrcode view, and onStart asks for the camera permission before the
 * preview starts. A result goes from onScanResult into handleScanResult, which opens a login
 * route, the in-app browser or a mini app, or shows an error toast; the activity then finishes
 * 2000 ms later. onStop stops the preview through forceDraw, and onDestroy releases the scanner.
 */
package com.bytedance.ad.business.scan;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.binding.QrcodeScanBinding;
import com.bytedance.ad.lynx.LynxUrlUtils;
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.ad.utils.ScreenUtils;
import com.bytedance.ad.utils.DelayRunner;
import com.bytedance.ad.widget.toast.ToastUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.google.zxing.BarcodeFormat;
import com.ss.android.anydoor.api.AnyDoorChecker;
import com.ss.android.anydoor.loader.AnyDoorLoader;
import com.ss.android.common.app.permission.PermissionResultHandler;
import com.ss.android.lark.fastqrcode.QrCodeScanner;
import com.ss.android.lark.fastqrcode.model.ScanResult;

import java.net.URI;
import java.net.URISyntaxException;

public class ScanActivity extends AppBaseActivity {
    /**
     * Read by the PatchProxy.proxy calls in this class; when a call reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private QrcodeScanBinding binding;
    /**
     * Schedules the delayed finish after a scan; onDestroy sets it to null.
     */
    private DelayRunner delayRunner = new DelayRunner();

    // 先执行原 onStop 逻辑，再主动分发一次 PreDraw
    public static void forceDraw(ScanActivity activity) {
        // A static method cannot call super.onStop, so it goes through the public
        // superOnStopAndStopPreview instance method.
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 2183).isSupported) {
            return;
        }
        activity.superOnStopAndStopPreview();

        // Without a context in EnterTransitionCrashOptimizer, onStop and the preview stop still
        // run, but the pre-draw dispatch is skipped.
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        final Activity thisObject = activity;
        // The dispatch runs only on API 21 and above, and any Throwable from it is swallowed so
        // onStop itself never fails here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                thisObject.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable t) {
                // ignore
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, LinearLayout linearLayout) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, linearLayout}, this, patchRedirect, false, 2177);

        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Kept in a field because initContent reads the nav bar views and the scanner container
        // from it; attachToParent is false because the base class takes the returned root.
        binding = QrcodeScanBinding.inflate(inflater, linearLayout, false);
        return binding.getRootView();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2182).isSupported) {
            return;
        }
        // isTransparentBar returns true, so the layout draws under the status bar; the top padding
        // equal to the bar height keeps the nav bar below it.
        int top = ScreenUtils.getStatusBarHeight(mContext);
        binding.navBarContainer.setPadding(0, top, 0, 0);
        binding.navLeftBtn.setOnClickListener(this::onBackClicked);

        // Limits decoding to QR codes and sends each result to onScanResult; the camera preview
        // itself starts later, in onStart, once permission is granted.
        QrCodeScanner.startScan(this, R.id.qrcode, new BarcodeFormat[]{BarcodeFormat.QR_CODE}, this::onScanResult);
    }

    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 2179).isSupported) {
            return;
        }
        super.finish();
    }

    private void onScanResult(ScanResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 2186).isSupported) {
            return;
        }
        // The finish below is scheduled whatever branch handleScanResult took; the redirect-user
        // branch also calls finish at once.
        handleScanResult(result.content);
        delayRunner.postDelayed(this::finish, 2000L);
    }

    private void handleScanResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 2185).isSupported) {
            return;
        }
        // Null or empty text only shows the invalid-address toast.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showToast(mContext, "地址不正确");
            return;
        }
        // 调试包中先交给调试工具处理
        if (AppInfo.getInstatnce().isApkDebuggable()) {
            // In debuggable builds the debugging service gets the text first; if it reports itself
            // enabled for this text, routing stops here.
            AnyDoorChecker service = AnyDoorLoader.INSTANCE.getService();
            if (service != null && service.isEnabledFor(this, result)) {
                return;
            }
        }

        Uri url = Uri.parse(result);
        // Text that LynxUrlUtils.canHandleUrl accepts gets no further handling in this method.
        if (LynxUrlUtils.canHandleUrl(result)) {
            return;
        } else if ("http".equalsIgnoreCase(url.getScheme()) || "https".equalsIgnoreCase(url.getScheme())) {
            Uri baseUri = Uri.parse(EnvConfig.getBaseUrl());
            //扫码的url是该内部域名时替换为baseuri的scheme和host
            if ("crm.example".equals(url.getHost())) {
                try {
                    // The result takes its scheme and host from EnvConfig.getBaseUrl and its path,
                    // query and fragment from the scanned URL; this constructor has no port or
                    // user-info argument, so both are dropped from the scan.
                    URI newUrl = new URI(baseUri.getScheme(), baseUri.getHost(), url.getPath(), url.getQuery(), url.getFragment());
                    url = Uri.parse(newUrl.toString());
                } catch (URISyntaxException e) {
                    // On a syntax error url stays as scanned, and the host check below decides
                    // with the original host.
                    LogUtils.logException(e);
                }
            }
            // Debuggable builds open any http(s) host; other builds open only a host equal to the
            // base URL's host, and a null base host rejects every URL.
            if (AppInfo.getInstatnce().isApkDebuggable()
                    || (baseUri.getHost() != null && baseUri.getHost().equals(url.getHost()))) {
                // This fixed prefix goes to the login route, passing the full URL as misUrl and
                // this page as pageSource, and the scanner closes at once.
                if (url.toString().startsWith("https://admin.example/crm/v2/api/admin/redirect-user")) {
                    ARouter.getInstance().build("/account/login/lark/larkAuth")
                            .withString("misUrl", url.toString())
                            .withString("pageSource", "/function/scan/page")
                            .navigation(this);
                    finish();
                } else {
                    BrowserActivity.openUrl(mContext, url.toString());
                }
            } else {
                ToastUtils.showToast(mContext, "地址不正确");
            }
        } else if ("sslocal".equalsIgnoreCase(url.getScheme())) {
            // The mini app receives the raw scanned text, not the parsed Uri.
            MiniAppGlobalControl.INSTANCE.launchMiniApp(result);
        } else {
            // Any other scheme, including none, shows the invalid-address toast.
            ToastUtils.showToast(mContext, "地址不正确");
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2176).isSupported) {
            return;
        }
        super.onStart();
        // Runs on every onStart, so returning to the screen asks again and restarts the preview
        // only when every requested permission is granted.
        safeRequestPermission(new String[]{Manifest.permission.CAMERA}, new PermissionResultHandler() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPermissionDenied(String permission) {
            }

            @Override
            public void onAllPermissionsGranted() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2173).isSupported) {
                    return;
                }
                QrCodeScanner.startPreview();
            }
        }, true);
    }

    /**
     * Pairs super.onStop with stopping the camera preview so the order is fixed: the lifecycle
     * stop first, then the preview.
     */
    public void superOnStopAndStopPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2178).isSupported) {
            return;
        }
        super.onStop();
        QrCodeScanner.stopPreview();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2184).isSupported) {
            return;
        }
        super.onDestroy();
        // QrCodeScanner.release runs after the base class has torn down.
        delayRunner = null;
        QrCodeScanner.release();
    }

    @Override
    public boolean isTransparentBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2175).isSupported) {
            return;
        }
        // The trace calls bracket super.onCreate so the traced span covers the base class work.
        ActivityAgent.onTrace("com.bytedance.ad.business.scan.ScanActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.ad.business.scan.ScanActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2181).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.scan.ScanActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.ad.business.scan.ScanActivity", "onResume", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2174).isSupported) {
            return;
        }
        // forceDraw calls super.onStop through superOnStopAndStopPreview, so this override must
        // not call super.onStop itself as well.
        forceDraw(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean goes into the PatchProxy argument array as a Byte, 1 for true and 0 for
        // false.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2180).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.scan.ScanActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
