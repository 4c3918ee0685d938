/*
 * Receives share callbacks from the DD share SDK and hands them to the app's share flow. onCreate
 * builds the SDK API object and lets handleIntent dispatch the incoming intent, with this activity
 * as the handler for onReq and onResp. onResp turns the response into a ShareResult, passes it to
 * the pending ShareEventCallback, clears that callback, logs failures and closes the activity.
 * Every launch, including ones that arrive through onNewIntent, is also logged, and a launch
 * without the DD package extra is redirected to the app's own launch screen. The ICustomToast
 * methods show toasts only while isViewValid reports true.
 */
package com.ss.android.article.news.ddshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.ICustomToast;
import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.api.entity.ShareResult;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.ShareImpl;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.ToolUtils;

import org.json.JSONObject;

public class BaseDDShareActivity extends SSActivity implements IDDAPIEventHandler, ICustomToast {
    public static final String DD_SUC_LABEL = "share_dingding_done";
    public static final String DD_FAIL_LABEL = "share_dingding_fail";
    private IDDShareApi mIDDShareApi;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            mIDDShareApi = DDShareApiFactory.createDDShareApi(this, SharePlatformConfig.getDDAppId(this), false);
            // A false return from handleIntent, or any exception while creating the API, closes
            // the activity.
            if (!mIDDShareApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
        // Runs even when finish() was called above, because finish only schedules closing, so
        // every launch is still logged and possibly redirected.
        checkDDStartIntent(getIntent());
    }

    /**
     * Classifies the launching intent. A non-empty EXTRA_MESSAGE_APP_PACKAGE_NAME extra marks it
     * as a DD launch with label "dingding". Otherwise the label stays "other", and the app's own
     * launch intent is started before this activity closes. The intent and its extras are logged
     * as text under the "ddshare_intent" event. A null intent logs "null intent" and is not
     * redirected. Any throwable, including one from JSON or startActivity, is swallowed.
     */
    private void checkDDStartIntent(Intent intent) {
        try {
            String strType = "other";
            JSONObject jsonObject = new JSONObject();
            if (intent != null) {
                if (TextUtils.isEmpty(intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME"))) {
                    startActivity(ToolUtils.getLaunchIntentForPackage(this, getPackageName()));
                    finish();
                } else {
                    strType = "dingding";
                }
                jsonObject.put("intent_data", intent.toString() +
                        (intent.getExtras() == null ? "" : (" " + intent.getExtras().toString())));
            } else {
                jsonObject.put("intent_data", "null intent");
            }

            MobClickCombiner.onEvent(this, "ddshare_intent", strType, 0, 0, jsonObject);
        } catch (Throwable throwable) {
            return;
        }
    }


    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        // Reports the new intent to the GrowingIO VdsAgent, then applies the same launch check as
        // onCreate.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        checkDDStartIntent(intent);
    }

    public void onReq(BaseReq req) {
    }

    /**
     * Handles the SDK's result for a share. Without a pending ShareEventCallback the result is
     * dropped and the activity just closes. Error code 0 maps to the success label and any other
     * code to the failure label; for example, code -2 gives share_dingding_fail and also sends the
     * error monitor log.
     */
    public void onResp(BaseResp resp) {
        ShareEventCallback shareEventCallback = ShareImpl.getShareEventCallback();
        if (shareEventCallback == null) {
            finish();
            return;
        }
        ShareResult shareResult = new ShareResult(resp.mErrCode, ShareItemType.DINGDING);
        shareResult.errorMsg = resp.mErrStr;
        shareResult.transaction = resp.mTransaction;
        shareResult.errorCodeLabel = "dingding_share_error_code";
        shareResult.label = resp.mErrCode == 0 ? DD_SUC_LABEL : DD_FAIL_LABEL;

        shareEventCallback.onDingDingResultEvent(shareResult);
        // Clears the callback after one delivery, so a later response with no new share pending
        // finds null and only finishes.
        ShareImpl.resetShareEventCallback();
        if (resp.mErrCode != 0) {
            ddShareErrorMonitor(resp);
        }
        finish();
    }

    /**
     * Sends the failing code, message and transaction under the share_error monitor key; a JSON
     * failure is only printed.
     */
    private void ddShareErrorMonitor(final BaseResp resp) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", "dingding");
            jsonObject.put("error_code", resp.mErrCode);
            jsonObject.put("message", resp.mErrStr);
            jsonObject.put("mTransaction", resp.mTransaction);
            MonitorToutiao.monitorLogSend("share_error", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showCustomToast(String paramString) {
        // All toast methods below return without showing anything while isViewValid() is false.
        if (!isViewValid()) {
            return;
        }
        ToastUtils.showToast(this, paramString);
    }

    @Override
    public void showCustomLongToast(int paramInt, String paramString) {
        if (!isViewValid()) {
            return;
        }
        ToastUtils.showLongToast(this, paramString);
    }

    @Override
    public void showCustomToast(String paramString, int paramInt1, int paramInt2) {
        if (!isViewValid()) {
            return;
        }
        ToastUtils.showToastWithDuration(this, paramString, paramInt1);
    }

    @Override
    public void showCustomToast(int paramInt, String paramString) {
        if (!isViewValid()) {
            return;
        }
        // A positive paramInt is used as a drawable resource id for the toast icon; zero or a
        // negative value falls back to a text-only toast.
        if (paramInt > 0) {
            ToastUtils.showToast(this, paramString, getResources().getDrawable(paramInt));
        } else {
            ToastUtils.showToast(this, paramString);
        }
    }

    @Override
    public void showCustomToast(int paramInt1, String paramString, int paramInt2, int paramInt3) {
        if (!isViewValid()) {
            return;
        }
        // Same icon rule as above, with paramInt2 passed as the duration.
        if (paramInt1 > 0) {
            ToastUtils.showToastWithDuration(this, paramString, getResources().getDrawable(paramInt1), paramInt2);
        } else {
            ToastUtils.showToastWithDuration(this, paramString, paramInt2);
        }
    }

    @Override
    public void dismissCustomToast() {
        // Cancels through ToastUtils without the isViewValid check that the show methods apply.
        ToastUtils.cancel();
    }
}
