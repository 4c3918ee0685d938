/*
 * Bridge method that opens the SMS composer for the page's "tel" with "content" prefilled in the
 * body. Result code 1 means the composer was started; code 0 carries the reason.
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

/**
 * Opens the SMS editor addressed to the page's "tel", filled with its "content".
 */
public class OpenSMSView extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        // Both parameters default to the empty string, so a missing "tel" still opens the
        // composer, as "smsto:" with no recipient.
        String tel = BridgeJson.optString(jsonObject, "tel", "");
        String content = BridgeJson.optString(jsonObject, "content", "");
        if (activity == null) {
            return Observable.just(BridgeResult.createBridgeResult(0, "No Activity !", null));
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
            // "sms_body" is the extra that messaging apps read as the prefilled text.
            intent.putExtra("sms_body", content);
            activity.startActivity(intent);
        } catch (Exception e) {
            // No app handles ACTION_SENDTO for smsto; the failure is returned as a result instead
            // of thrown.
            return Observable.just(BridgeResult.createBridgeResult(0, "No SMS App !", null));
        }
        return Observable.just(BridgeResult.createBridgeResult(1, null, null));
    }
}
