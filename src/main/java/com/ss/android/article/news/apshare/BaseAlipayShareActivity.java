/*
 * Receives Alipay share SDK callbacks and turns each response into a ShareResult for the callback
 * registered in ShareImpl. It tells a life-circle share (ALIPAY_SHQ) apart from a plain Alipay
 * share. Failures are also sent to monitoring under a label for their kind. The callback is reset
 * after delivery, so a response reaches a registered callback only once. The class also implements
 * the custom toast interface, showing toasts only while the view is valid.
 */
package com.ss.android.article.news.apshare;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.bytedance.android.gaia.activity.SSActivity;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.ICustomToast;
import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.api.entity.ShareResult;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.ShareImpl;
import com.ss.android.common.util.ToastUtils;

import org.json.JSONObject;

public class BaseAlipayShareActivity extends SSActivity implements IAPAPIEventHandler, ICustomToast {

    public static final String ZHIFUBAO_SUC_LABEL = "share_zhifubao_done";
    public static final String ZHIFUBAO_FAIL_LABEL = "share_zhifubao_fail";

    public static final String SHQ_SUC_LABEL = "share_zhifubao_shenghuoquan_done";
    public static final String SHQ_FAIL_LABEL = "share_zhifubao_shenghuoquan_fail";

    /**
     * Checks the request type but takes no action for any request.
     */
    public void onReq(BaseReq baseReq) {
        if (baseReq instanceof SendMessageToZFB.Req) {
        }
    }

    public void onResp(BaseResp baseResp) {
        // 将分享结果交给分享回调
        ShareEventCallback callback = ShareImpl.getShareEventCallback();
        // With no registered callback, nothing is delivered and nothing is monitored.
        if (callback == null) {
            return;
        }
        ShareResult result = new ShareResult(baseResp.errCode);
        result.errorMsg = baseResp.errStr;
        result.transaction = baseResp.transaction;
        // 分享到支付宝分为：支付宝和生活圈
        boolean isShqShare = false;
        ShareItemType type = ShareImpl.getCurrentShareType();
        // When no current type is known, shareType keeps the ShareResult default, and the plain
        // Alipay labels below are used.
        if (type != null) {
            if (type == ShareItemType.ALIPAY_SHQ) {
                result.shareType = ShareItemType.ALIPAY_SHQ;
                isShqShare = true;
            } else {
                result.shareType = ShareItemType.ALIPAY;
            }
        }

        if (isShqShare) {
            result.errorCodeLabel = "zhifubao_shenghuoquan_share_error_code";
            // Only errCode 0 counts as success; any other code, for example -2, gets the fail
            // label and a monitoring event.
            result.label = baseResp.errCode == 0 ? SHQ_SUC_LABEL : SHQ_FAIL_LABEL;
            if (baseResp.errCode != 0) {
                zFBShareErrorMonitor(baseResp, "zhifubao_shenghuoquan_share_error_code");
            }
        } else {
            result.errorCodeLabel = "zhifubao_share_error_code";
            result.label = baseResp.errCode == 0 ? ZHIFUBAO_SUC_LABEL : ZHIFUBAO_FAIL_LABEL;
            if (baseResp.errCode != 0) {
                zFBShareErrorMonitor(baseResp, "zhifubao_share_error_code");
            }
        }
        callback.onAlipayShareResultEvent(result);
        // Clearing the callback after delivery stops a later response from reaching the same
        // listener.
        ShareImpl.resetShareEventCallback();
    }

    /**
     * Builds the error code, message and transaction into a JSON payload tagged with the caller's
     * label. Any exception while building or sending it is printed and swallowed.
     */
    private void zFBShareErrorMonitor(BaseResp baseResp, String from) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("from", from);
            extra.put("error_code", baseResp.errCode);
            extra.put("message", baseResp.errStr);
            extra.put("mTransaction", baseResp.transaction);

            MonitorToutiao.monitorLogSend("share_error", extra);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCustomToast(String text) {
        if (isViewValid()) {
            ToastUtils.showToast(this, text);
        }
    }

    @Override
    public void showCustomLongToast(int numHours, String text) {
        if (isViewValid()) {
            ToastUtils.showLongToast(this, text);
        }
    }

    @Override
    public void showCustomToast(String text, int duration, int numHours) {
        if (isViewValid()) {
            ToastUtils.showToastWithDuration(this, text, duration);
        }
    }

    @Override
    public void showCustomToast(int iconId, String text) {
        if (isViewValid()) {
            // A positive iconId is loaded as a drawable; 0 or a negative id falls back to a
            // text-only toast.
            if (iconId > 0) {
                ToastUtils.showToast(this, text, getResources().getDrawable(iconId));
            } else {
                ToastUtils.showToast(this, text);
            }
        }
    }

    @Override
    public void showCustomToast(int iconId, String text, int duration, int numHours) {
        if (isViewValid()) {
            if (iconId > 0) {
                ToastUtils.showToastWithDuration(this, text, getResources().getDrawable(iconId), duration);
            } else {
                ToastUtils.showToastWithDuration(this, text, duration);
            }
        }
    }

    @Override
    public void dismissCustomToast() {
        // Cancels without checking view validity, unlike the show methods.
        ToastUtils.cancel();
    }
}
