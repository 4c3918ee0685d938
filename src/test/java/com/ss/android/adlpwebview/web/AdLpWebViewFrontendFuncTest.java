/*
 * Drives an AdLpWebView's JS bridge the way a landing page would. A call message is URL-encoded
 * into a dispatch_message URL and handed to the web view client's shouldOverrideUrlLoading. The
 * reply is read back as the last JavaScript the view evaluated. The view is initialized with app
 * and ad info and given a page URL before any call is made, and the answers checked below come
 * from that info.
 */
package com.ss.android.adlpwebview.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.adlpwebview.jsb.info.AdAppInfo;
import com.ss.android.adlpwebview.jsb.info.AdLpInfo;
import com.ss.android.adlpwebview.jsb.info.AdLpWebInitInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A landing page's front-end calls reach the ad-info, app-info and toast functions through the view's registry. */
@RunWith(RobolectricTestRunner.class)
public class AdLpWebViewFrontendFuncTest {

    /**
     * Sends one call and unwraps its answer. The evaluated script must start with the
     * _handleMessageFromToutiao prefix; cutting off that prefix and the final closing parenthesis
     * leaves the JSON message. Its __callback_id must echo the one sent, and its __params is
     * returned.
     */
    private static JSONObject pageCalls(AdLpWebView page, String func, String params, String callbackId) throws Exception {
        String call = "{\"__msg_type\":\"call\",\"func\":\"" + func + "\",\"params\":" + params
                + ",\"__callback_id\":\"" + callbackId + "\"}";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "bytedance://dispatch_message/?message=" + Uri.encode(call)));
        // The reply is only checked after posted main-looper work has run; read earlier, the last
        // evaluated script could still be the previous answer.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        String prefix = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(";
        assertTrue(js, js.startsWith(prefix));
        JSONObject answer = new JSONObject(js.substring(prefix.length(), js.length() - 1));
        assertEquals(callbackId, answer.getString("__callback_id"));
        return answer.getJSONObject("__params");
    }

    @Test
    public void pageCallsReachTheirFrontendFuncs() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLpWebView page = new AdLpWebView(activity);
        activity.setContentView(page);
        page.initBeforeLoadUrl(new AdLpWebInitInfo(new AdAppInfo("2454", "d1", "1.0", "local", 100),
                new AdLpInfo("ad7", "c7", "{\"rit\":1}", null, "https://dl.example.com/a.apk")), "lp", null);
        page.loadUrl("https://lp.example.com/landing.html");

        JSONObject ad = pageCalls(page, "adInfo", "{}", "cb1");
        assertEquals("JSB_SUCCESS", ad.getString("ret"));
        assertEquals("ad7", ad.getString("cid"));
        assertEquals("{\"rit\":1}", ad.getString("log_extra"));
        // No ad extra data was given (null in AdLpInfo), so the answer carries an empty string for
        // it.
        assertEquals("", ad.getString("ad_extra_data"));
        assertEquals("https://dl.example.com/a.apk", ad.getString("download_url"));

        JSONObject app = pageCalls(page, "adAppInfo", "{}", "cb2");
        assertEquals(1, app.getInt("code"));
        assertTrue(app.getString("supportList"), app.getString("supportList").contains("toast"));
        assertTrue(app.has("netType"));

        // a private function is refused to a host that isn't whitelisted
        assertEquals("JSB_NO_PERMISSION", pageCalls(page, "pay", "{}", "cb3").getString("ret"));
        assertEquals("JSB_NO_HANDLER", pageCalls(page, "nothing", "{}", "cb4").getString("ret"));

        // This toast call carries no __callback_id, so no reply is expected. The last evaluated
        // script must stay as it was before the call, while the toast text still appears.
        String before = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bytedance://dispatch_message/?message="
                + Uri.encode("{\"__msg_type\":\"call\",\"func\":\"toast\",\"params\":{\"text\":\"Saved\",\"icon_type\":\"icon_success\"}}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shadowOf(page).getLastEvaluatedJavascript());
    }
}
