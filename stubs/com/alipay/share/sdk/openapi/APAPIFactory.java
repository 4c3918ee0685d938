// Stand-in for the Alipay share SDK's factory: its API handle finds the Alipay app through the
// package manager, sends a share to it as an intent and reads its answer back from the intent extras.
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class APAPIFactory {
    static final String ZFB_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String EXTRA_ERR_CODE = "ap_share_err_code";
    public static final String EXTRA_ERR_STR = "ap_share_err_str";
    public static final String EXTRA_TRANSACTION = "ap_share_transaction";

    public static IAPApi createZFBApi(final Context context, final String appId, boolean checkSignature) {
        return new IAPApi() {
            private PackageInfo alipay() {
                try {
                    return context.getPackageManager().getPackageInfo(ZFB_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean isZFBAppInstalled() {
                return alipay() != null;
            }

            @Override
            public boolean isZFBSupportAPI() {
                // In this stub, any installed Alipay counts as supporting the API, whatever its
                // version. The real SDK also checks the app's version code before saying yes.
                return alipay() != null;
            }

            @Override
            public int getZFBVersionCode() {
                PackageInfo info = alipay();
                return info == null ? 0 : info.versionCode;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (alipay() == null || !(req instanceof SendMessageToZFB.Req)) {
                    return false;
                }
                APMediaMessage message = ((SendMessageToZFB.Req) req).message;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(ZFB_PACKAGE)
                        .putExtra("app_id", appId)
                        .putExtra("scene", ((SendMessageToZFB.Req) req).scene)
                        .putExtra(Intent.EXTRA_TITLE, message == null ? null : message.title)
                        .putExtra(Intent.EXTRA_TEXT, message == null ? null : message.description)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
