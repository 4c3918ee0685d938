// Stand-in for the DingTalk share SDK's factory: its API handle finds the DingTalk app through the
// package manager, sends a share to it as an intent and reads its answer back from the intent extras.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {
    static final String DD_PACKAGE = "com.alibaba.android.rimet";
    public static final String EXTRA_ERR_CODE = "dd_share_err_code";
    public static final String EXTRA_ERR_STR = "dd_share_err_str";
    public static final String EXTRA_TRANSACTION = "dd_share_transaction";

    /**
     * This stub ignores checkSignature.
     */
    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                // Only installation is checked here, while the SDK also checks that the installed
                // DingTalk version supports sharing.
                return isDDAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isDDAppInstalled() || !(req instanceof SendMessageToDD.Req)) {
                    return false;
                }
                SendMessageToDD.Req send = (SendMessageToDD.Req) req;
                // Only the title and content travel in this intent, while the SDK also sends the
                // media object and thumbnail, which are dropped here.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DD_PACKAGE)
                        .putExtra("app_id", appId)
                        .putExtra(Intent.EXTRA_TITLE, send.mMediaMessage == null ? null : send.mMediaMessage.mTitle)
                        .putExtra(Intent.EXTRA_TEXT, send.mMediaMessage == null ? null : send.mMediaMessage.mContent)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.mErrCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.mErrStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.mTransaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
