/*
 * Reports screen and device traits to the page. It reads the host activity's default display
 * metrics, then builds a JSON object with brand, model, density, pixel width and height, and the
 * default locale's language name, returned with code 1.
 */
package com.bytedance.ad.crm.jsbridge;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bytedance.hybrid.bridge.BridgeHost;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Locale;

/**
 *  获取系统信息
 *
 *     cb(data) {
 *         return {
 *             brand: data.brand, // 手机品牌
 *             language: data.language, // 系统语言
 *             model: data.model, // 手机型号
 *             pixelRatio: data.pixelRatio, // 设备像素比
 *             screenWidth: data.screenWidth, // 屏幕宽度
 *             screenHeight: data.screenHeight, // 屏幕高度
 *       }
 *
 */
public class GetSystemInfo extends PublicBridgeMethod {
    @Override
    public Observable<BridgeResult> call(IBridgeContext iBridgeContext, JsonObject jsonObject) {
        Activity activity = BridgeHost.getHostActivity(iBridgeContext.getView());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics are filled in place into the empty DisplayMetrics object; widths and heights
        // come out in physical pixels, not density-independent units.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        JsonObject info = new JsonObject();
        info.addProperty("brand", Build.BRAND);
        info.addProperty("model", Build.MODEL);
        // pixelRatio is the display's density scale: 160 dpi counts as 1.0, so a 480 dpi screen
        // gives 3.0.
        info.addProperty("pixelRatio", displayMetrics.density);
        info.addProperty("screenWidth", displayMetrics.widthPixels);
        info.addProperty("screenHeight", displayMetrics.heightPixels);
        // getDisplayLanguage returns a readable language name in the default locale, e.g.
        // "English", not a code such as "en".
        info.addProperty("language", Locale.getDefault().getDisplayLanguage());
        return Observable.just(BridgeResult.createBridgeResult(1, null, BridgeJson.toJsonElement(info)));
    }
}
