/*
 * Entry activity for Alipay share SDK callbacks. onCreate builds the SDK API with APP_ID and hands
 * it the launching intent, and finishes at once if the SDK does not handle it. onResp first lets
 * the base class deliver the result to the share callback. It then shows a long toast matching the
 * error code and finishes, so the activity lives for at most one response.
 */
package com.ss.android.article.news.apshare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPApi;
import com.bytedance.services.share.R;
import com.growingio.android.sdk.agent.VdsAgent;

public class ShareEntryActivity extends BaseAlipayShareActivity {
    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    private IAPApi mAPApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAPApi = APAPIFactory.createZFBApi(getApplicationContext(), APP_ID, false);
        Intent intent = getIntent();
        // Passes this activity as the event handler, so a handled intent arrives in onReq or
        // onResp.
        boolean handRet = mAPApi.handleIntent(intent, this);
        if (!handRet) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        int result = 0;

        // Example mapping: 0 is success, -2 cancel, -3 send failure, -4 deny, and any other code
        // is unknown.
        switch (baseResp.errCode) {
            case 0:
                result = R.string.errcode_success;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case -4:
                result = R.string.errcode_deny;
                break;
            case -3:
                result = R.string.errcode_send_fail;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast toast = Toast.makeText(this, result, Toast.LENGTH_LONG);
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }

        // Finishes after showing the toast, so the activity does not stay on screen once the
        // response is handled.
        finish();
    }
}
