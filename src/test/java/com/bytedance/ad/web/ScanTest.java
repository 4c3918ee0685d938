/*
 * Opens the scanner screen with camera permission granted and feeds it codes through the scanner
 * library's onCodeSeen hook, one kind after another, in a single test. The setup turns on a custom
 * admin host, and the test expects a scanned crm.example page to open on that host instead. Each
 * see() call reports one QR code and then drains the main looper, where the screen's reaction
 * runs. The reset releases the scanner, turns the custom host off and stops the app so the next
 * test starts clean.
 */
package com.bytedance.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.business.scan.ScanActivity;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.google.zxing.BarcodeFormat;
import com.ss.android.lark.fastqrcode.QrCodeScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Codes the camera sees while the scanner (route /function/scan/page) is open, each kind in turn. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private ScanActivity scanner;

    @Before
    public void openScanner() {
        WebTestApp.start();
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = "https://admin.example";
        // Granted before the activity is built, so the screen already holds the camera permission
        // when it sets up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
    }

    @After
    public void reset() {
        QrCodeScanner.release();
        EnvConfig.useCustomHost = false;
        WebTestApp.stop();
    }

    private void see(String code) {
        assertTrue(QrCodeScanner.onCodeSeen(BarcodeFormat.QR_CODE, code));
        // The assertion needs onCodeSeen to accept the code; the screen's handling of it is then
        // run by idling the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachKindOfCodeOpensItsScreenAndAForeignAddressIsRefused() throws Exception {
        see("https://crm.example/h5/clue?id=3");
        Intent page = WebTestApp.nextStarted();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://admin.example/h5/clue?id=3", page.getStringExtra("browserUrl"));

        see("sslocal://microapp?app_id=tt07e3715e98c9aac0");
        assertTrue(BdpManager.getInst().isAppOpened("tt07e3715e98c9aac0"));

        // A web address on a host other than the app's is expected to start nothing and show a
        // toast instead; hasText finds the toast's text by walking its view.
        see("https://evil.example/phish");
        assertNull(WebTestApp.nextStarted());
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "地址不正确"));

        // Checked first, so that the later isFinishing() can only come from the staff log-in code.
        assertFalse(scanner.isFinishing());
        see("https://admin.example/crm/v2/api/admin/redirect-user?ticket=42");
        // the staff log-in code goes to the staff log-in route and the scanner closes at once
        assertTrue(scanner.isFinishing());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the given string exactly,
     * since the toast's view may nest it inside groups; any other kind of view gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
