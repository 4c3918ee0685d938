/*
 * Calls each bridge method the app's initializer registers and checks what it leaves behind. Most
 * methods are looked up by name in the bridge registry; a few bridge classes are built directly.
 * Each test checks the result code, the returned data, or the activity, permission request or
 * clipboard text the call produces. Every test gets a fresh host page whose web view serves as the
 * bridge context. Results are taken with blockingFirst, so each call has answered before the
 * assertions run. Success is code 1 in these tests; the WeChat call answers 0.
 */
package com.bytedance.ad.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.bytedance.ad.crm.application.CRMInitializer;
import com.bytedance.ad.crm.jsbridge.CheckAXBPermission;
import com.bytedance.ad.crm.jsbridge.OpenTargetPage;
import com.bytedance.ad.crm.jsbridge.PushWebView;
import com.bytedance.ad.crm.permission.Permission2Activity;
import com.bytedance.ad.crm.view.activity.QRCodeScanActivity;
import com.bytedance.ad.crm.view.activity.URLoaderHandlerActivity;
import com.bytedance.hybrid.bridge.BridgeRegistry;
import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;
import com.bytedance.hybrid.bridge.models.BridgeResult;
import com.bytedance.hybrid.bridge.spec.IBridgeContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each page call that the older version's start registers, answered from a page of its shell. */
@RunWith(RobolectricTestRunner.class)
public class OldAppBridgesTest {
    /**
     * This is the page the bridges act on; started activities and permission requests are read
     * back from its shadow.
     */
    private URLoaderHandlerActivity host;
    private IBridgeContext context;

    @Before
    public void setUp() {
        // The registry is filled by the initializer, so this must run before any lookup by name.
        CRMInitializer.inst().init();
        host = Robolectric.buildActivity(URLoaderHandlerActivity.class,
                new Intent().putExtra("url", "https://crm.example/app/")).setup().get();
        WebView web = host.findViewById(R.id.scan_webView);
        // The bridge context is a lambda that supplies this web view, so the bridges reach the
        // host page through it.
        context = () -> web;
    }

    private BridgeResult call(String name, String params) {
        PublicBridgeMethod method = BridgeRegistry.getInstance().find(name);
        // blockingFirst waits for the first emitted result, so each test reads an answered call
        // rather than a pending one.
        return method.call(context, JsonParser.parseString(params).getAsJsonObject()).blockingFirst();
    }

    private BridgeResult call(PublicBridgeMethod method) {
        // Calls a bridge object with empty parameters, for bridges built directly rather than
        // found in the registry.
        return method.call(context, new JsonObject()).blockingFirst();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so a test sees each started activity once, in
        // start order.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void getVersionCodeAnswersTheInstalledCode() {
        BridgeResult result = call("getVersionCode", "{}");
        assertEquals(1, result.code);
        assertEquals(1, result.data.getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void getVersionNumPadsTheMinorParts() {
        BridgeResult result = call("getVersionNum", "{}");
        // The installed version is expected to read "1.00.00", with each minor part padded to two
        // digits.
        assertEquals("1.00.00", result.data.getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void getSystemInfoAnswersTheScreen() {
        JsonObject info = call("getSystemInfo", "{}").data.getAsJsonObject();
        assertTrue(info.get("screenWidth").getAsInt() > 0);
    }

    @Test
    public void appInfoAnswersChannelAndPlatform() {
        JsonObject info = call("appInfo", "{}").data.getAsJsonObject();
        assertEquals("android", info.get("device_platform").getAsString());
        assertEquals("ad", info.get("channel_name").getAsString());
    }

    @Test
    public void openBrowserOpensTheUrl() {
        assertEquals(1, call("openBrowser", "{\"url\":\"https://example.org/\"}").code);
        assertEquals("https://example.org/", nextStarted().getDataString());
    }

    @Test
    public void openSmsViewAddressesTheNumber() {
        assertEquals(1, call("openSMSView", "{\"tel\":\"10086\",\"content\":\"hi\"}").code);
        // The SMS intent is addressed with the smsto scheme plus the number, so 10086 becomes
        // smsto:10086.
        assertEquals("smsto:10086", nextStarted().getDataString());
    }

    @Test
    public void openMicromessengerCopiesTheAccountEvenWithoutWeChat() {
        BridgeResult result = call("openMicromessenger", "{\"content\":\"wx_id\"}");
        // The answer is code 0, yet the text still reaches the clipboard, so the copy happens even
        // when WeChat cannot be opened.
        assertEquals(0, result.code);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setPhoneContactAddOpensTheContactEditor() {
        assertEquals(1, call("setPhoneContact", "{\"action\":\"add\",\"name\":\"Li\",\"phone\":\"10086\"}").code);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, nextStarted().getAction());
    }

    @Test
    public void pushViewOpensThePageWithoutNavBar() {
        assertEquals(1, call("pushView", "{\"url\":\"https://crm.example/app/a\",\"hideNavBar\":true}").code);
        Intent next = nextStarted();
        assertEquals(URLoaderHandlerActivity.class.getName(), next.getComponent().getClassName());
        // A hideNavBar of true in the params reaches the new page as a boolean extra of the same
        // name.
        assertTrue(next.getBooleanExtra("hideNavBar", false));
    }

    @Test
    public void popViewClosesThePage() {
        assertEquals(1, call("popView", "{}").code);
        // popView finishes the host page itself instead of starting another one.
        assertTrue(host.isFinishing());
    }

    @Test
    public void scanCodeOpensTheScanner() {
        assertEquals(1, call("scanCode", "{\"action\":\"normal\"}").code);
        assertEquals(QRCodeScanActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void phoneCallAsksForTheCallPermissionFirst() {
        assertEquals(1, call("phoneCall", "{\"tel\":\"10086\"}").code);
        // No permission is granted here, so the call requests CALL_PHONE, and that request is what
        // gets checked.
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void phoneCallDialsWhenAllowed() {
        // With the permission granted first, the same call starts ACTION_CALL with a tel: URI for
        // the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call("phoneCall", "{\"tel\":\"10086\"}");
        Intent next = nextStarted();
        assertEquals(Intent.ACTION_CALL, next.getAction());
        assertEquals("tel:10086", next.getDataString());
    }

    @Test
    public void getAuthorizationReportsThePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JsonObject state = call("getAuthorization", "{\"func_name\":\"getAuthorization\"}").data.getAsJsonObject();
        assertTrue(state.get("device_status_and_id").getAsBoolean());
        // Only READ_PHONE_STATE is granted, so device_status_and_id reports true while call
        // reports false.
        assertTrue(!state.get("call").getAsBoolean());
    }

    @Test
    public void applyAuthorizationOpensThePermissionScreen() {
        // The result is not awaited here; only the started intent is checked, and it carries the
        // requested list as the jsonArr string extra.
        BridgeRegistry.getInstance().find("applyAuthorization").call(context, JsonParser.parseString(
                "{\"func_name\":\"applyAuthorization\",\"authorization_list\":[\"call\"]}").getAsJsonObject());
        Intent next = nextStarted();
        assertEquals(Permission2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("[\"call\"]", next.getStringExtra("jsonArr"));
    }

    @Test
    public void checkAxbPermissionOpensThePermissionScreen() {
        assertEquals(1, call(new CheckAXBPermission()).code);
        assertEquals(Permission2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void openTargetPageAndPushWebViewAnswerSuccess() {
        // Both bridges are called with empty params, and only their success code is checked.
        assertEquals(1, call(new OpenTargetPage()).code);
        assertEquals(1, call(new PushWebView()).code);
    }

    @Test
    public void cancelEndsTheProcessAndAnswers() {
        // Only the answer code is checked here.
        assertEquals(1, call("cancel", "{}").code);
    }
}
