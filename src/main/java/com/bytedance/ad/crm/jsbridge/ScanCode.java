/*
 * Opens the QR code scanning screen. It starts QRCodeScanActivity from the host activity with the
 * page's "action" string as an extra, or an empty string if none was sent, and replies code 1 with
 * "open success" at once.
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ad.crm.view.activity.QRCodeScanActivity;
import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public class ScanCode extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        Intent intent = new Intent(activity, QRCodeScanActivity.class);
        intent.putExtra("action", BridgeJson.optString(jsonObject, "action",""));
        activity.startActivity(intent);
        // The reply is sent before any scan happens, so it carries no scan data.
        return Observable.just(BridgeResult.createBridgeResult(1, "open success", null));
    }
}
