/*
 * Launch screen. It reads an optional deep link from the start intent. If the host is "browser",
 * it opens the query's URL in an external app. Otherwise it packs the host and query into a bundle
 * for BrowserActivity. Once the user agreement has been accepted, either before or through the
 * dialog, it starts ReceiveMsgService and, after a two-second delay, opens BrowserActivity and
 * finishes itself. Cancelling the dialog just closes the app's splash.
 */
package com.bytedance.ad.crm.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.application.CRMInitializer;
import com.bytedance.ad.crm.log.L;
import com.bytedance.ad.crm.service.ReceiveMsgService;
import com.bytedance.ad.crm.utils.UserAgreementUtil;
import com.bytedance.ad.crm.utils.WeakHandler;
import com.bytedance.ad.crm.view.fragment.AgreementDialogFragment;
import com.ss.android.common.applog.TeaAgent;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";

    private WeakHandler handler = new WeakHandler();
    Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.i(TAG, "onCreate: " + TeaAgent.getServerDeviceId());

        // 含跳转路由
        bundle = getPathFromUrl();
        // On a first launch, CRMInitializer is not initialised until the user agrees; that is what
        // turns on TeaAgent reporting in BaseActivity.
        if (UserAgreementUtil.hasAgreeUserAgreement()) {
            next();
        } else {
            AgreementDialogFragment.showAgreementDialog(this, new AgreementDialogFragment.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    CRMInitializer.inst().init();
                    UserAgreementUtil.setAgreeUserAgreement();
                    next();
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
        }
    }

    private void next() {
        // The delayed launch is cancelled in onDestroy, so a splash closed during the two seconds
        // does not open BrowserActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // bundle was set in onCreate before next ran; null means plain launch without a
                // route.
                if (bundle != null) {
                    readyGoThenKill(BrowserActivity.class, bundle);
                } else {
                    readyGoThenKill(BrowserActivity.class);
                }
            }
        }, 2000);

        // Starts at once, not after the delay.
        startService(new Intent(this, ReceiveMsgService.class));
    }


    private Bundle getPathFromUrl() {
        Intent intent = getIntent();
        // Only ACTION_VIEW intents carry a route; a normal launcher start returns null here.
        String action = intent == null ? null : intent.getAction();
        if (!Intent.ACTION_VIEW.equals(action)) {
            return null;
        }
        Uri data = intent.getData();
        if (data == null) {
            return null;
        }

        String host = data.getHost();
        String realHost = null;
        if(!TextUtils.isEmpty(host)) {
            // Keeps the text after the first colon. With no colon, indexOf is -1 and the whole
            // host is kept, so both "x:browser" and "browser" give "browser".
            realHost = host.substring(host.indexOf(":")+1);
        }
        // 路由：host 为 browser 时用外部浏览器打开，否则交给 BrowserActivity
        if (!TextUtils.isEmpty(realHost) && "browser".equals(realHost)) {
            String path = data.getQuery();
            if (path != null) {
                String url = path.substring(path.indexOf("=") + 1);
                openBrowserActivity(url);
            }
            // Returns null even after handing the link out, so the app still continues to
            // BrowserActivity without a route.
            return null;
        } else {
            String path = data.getQuery();
            Bundle bundle = new Bundle();
            // The raw host, not realHost, is passed on; path is null when the link has no query.
            bundle.putString("host", host);
            bundle.putString("path", path);
            return bundle;
        }
    }


    private void openBrowserActivity(String op) {
        // Failures, such as no app able to handle the URI, are only printed, so the splash carries
        // on.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(op));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }
}
