/*
 * Starts each screen of the older app shell from an intent with Robolectric and checks what it
 * shows, loads or starts next. The screens covered are the splash's agreement dialog leading to
 * the browser, and the browser's page URL and its reload on a domain handed back from the debug
 * screen. They also include the upgrade dialog's install intent, the URL loader, QR scanning from
 * a generated frame, the password-guarded debug menu and the permission screen. FileProvider's
 * static path cache is cleared before and after every test, because it would otherwise keep
 * folders from an earlier test's application.
 */
package com.bytedance.ad.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import java.util.Map;

import com.bytedance.ad.crm.contant.ConfigConstant;
import com.bytedance.ad.crm.permission.Permission2Activity;
import com.bytedance.ad.crm.view.activity.BrowserActivity;
import com.bytedance.ad.crm.view.activity.DebugActivity;
import com.bytedance.ad.crm.view.activity.QRCodeScanActivity;
import com.bytedance.ad.crm.view.activity.SplashActivity;
import com.bytedance.ad.crm.view.activity.URLoaderHandlerActivity;
import com.bytedance.ad.crm.view.fragment.PasswordConfirmFragment;
import com.bytedance.ad.videotool.upgrade.UpgradeManager;
import com.bytedance.ad.videotool.upgrade.model.UpgradeInfoResModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ss.android.lark.fastqrcode.FastQRCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


/** Each screen of the older version, started from an intent. */
@RunWith(RobolectricTestRunner.class)
public class OldAppScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps each authority's folders, this test's data folder, for the whole run. */
    @Before
    @After
    public void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void splashAsksForAgreementThenOpensBrowser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class)).setup().get();
        assertNotNull(splash.findViewById(R.id.main_root_layout));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper through three seconds of posted work, so delayed steps after the
        // agreement run before the checks.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void browserLoadsTheAppPageOfItsPath() {
        Intent intent = new Intent(app, BrowserActivity.class).putExtra("path", "path=clue/list");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.ss_web_view);
        assertEquals("https://crm.example/app/clue/list", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, browser.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void browserReloadsOnTheDomainSetInTheDebugScreen() {
        Intent intent = new Intent(app, BrowserActivity.class).putExtra("path", "path=clue/list");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Hands the browser what the debug screen returns: request code 1000, the domain index and
        // a new domain. The new domain replaces the scheme, host and port of the loaded URL while
        // the path stays.
        browser.onActivityResult(1000, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("index", ConfigConstant.DOMAIN_INDEX).putExtra("content", "https://test.crm.example:8443"));
        WebView web = browser.findViewById(R.id.ss_web_view);
        assertEquals("https://test.crm.example:8443/app/clue/list", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void upgradeNowOpensTheCheckedApkInTheInstaller() {
        // The singleton outlives each test's application; point it at this one's cache folder.
        UpgradeManager.getInstance().init(null, app);
        Intent intent = new Intent(app, BrowserActivity.class).putExtra("path", "path=clue/list");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        UpgradeInfoResModel model = new UpgradeInfoResModel();
        model.title = "3.4.0";
        model.real_version_name = "3.4.0";
        // The md5 names the downloaded file, so 0123abcd becomes 0123abcd.apk under the cache's
        // upgrade folder in the expected URI.
        model.md5 = "0123abcd";
        model.download_url = "https://dl.crm.example/crm.apk";
        UpgradeManager.getInstance().showUpgradeDialogIfNeed(browser.getSupportFragmentManager(), model);
        // The dialog is shown through the fragment manager, so it appears only after the main
        // looper runs.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent install = shadowOf(browser).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed out under the app's FileProvider authority, so the installer gets a
        // content URI rather than a file path.
        assertEquals("content://com.bytedance.ad.crm.fileprovider/cache/upgrade/0123abcd.apk",
                install.getData().toString());
    }

    @Test
    public void urlLoaderShowsItsPageUnderATitleBar() {
        Intent intent = new Intent(app, URLoaderHandlerActivity.class).putExtra("url", "https://crm.example/app/help");
        URLoaderHandlerActivity loader = Robolectric.buildActivity(URLoaderHandlerActivity.class, intent).setup().get();
        WebView web = loader.findViewById(R.id.scan_webView);
        assertEquals("https://crm.example/app/help", shadowOf(web).getLastLoadedUrl());
        // Unlike a page opened with hideNavBar, this loader keeps its title bar visible.
        assertEquals(View.VISIBLE, loader.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void qrScanStartsScanningOnceTheCameraIsAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class,
                new Intent(app, QRCodeScanActivity.class).putExtra("action", "normal")).setup().get();
        assertNotNull(scan.findViewById(R.id.qrcode));
        // Scanning starts during setup because the camera permission was granted beforehand.
        assertTrue(FastQRCode.isScanning());
    }

    @Test
    public void qrScanOpensALoginCodeOfOneHost() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class,
                new Intent(app, QRCodeScanActivity.class).putExtra("action", "normal")).setup().get();
        // Encodes a known URL as a 200 by 200 QR matrix and copies it pixel by pixel into a
        // bitmap, black where a module is set.
        BitMatrix code = new QRCodeWriter().encode("https://portal.example/login", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // onFrame returns true once it decodes the frame, and the decoded URL opens in the URL
        // loader as its url extra.
        assertTrue(FastQRCode.onFrame(frame));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(URLoaderHandlerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://portal.example/login", next.getStringExtra("url"));
    }

    @Test
    public void debugScreenAsksForThePasswordFirst() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class,
                new Intent(app, DebugActivity.class)).setup().get();
        // Before any password is entered, the content area holds the password fragment and the
        // title bar reads the debug title.
        assertTrue(debug.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PasswordConfirmFragment);
        assertEquals("调试", ((TextView) debug.findViewById(R.id.title_bar)).getText().toString());
    }

    @Test
    public void debugPasswordOpensTheMenuWhoseDomainIsHandedBack() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class,
                new Intent(app, DebugActivity.class)).setup().get();
        ViewGroup page = (ViewGroup) debug.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        ((EditText) page.getChildAt(0)).setText(ConfigConstant.CRM_PASS_WORD);
        page.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        ViewGroup menu = (ViewGroup) debug.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // The first menu entry opens the domain page, which the title change confirms.
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("设置页面 Domain", ((TextView) debug.findViewById(R.id.title_bar)).getText().toString());

        ViewGroup domain = (ViewGroup) debug.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        ((EditText) domain.getChildAt(0)).setText("https://test.crm.example:8443");
        domain.getChildAt(1).performClick();
        // Confirming sets a result with the domain index and the typed text, then finishes; this
        // is the result the browser reload test feeds in.
        Intent result = shadowOf(debug).getResultIntent();
        assertEquals(ConfigConstant.DOMAIN_INDEX, result.getIntExtra("index", -1));
        assertEquals("https://test.crm.example:8443", result.getStringExtra("content"));
        assertTrue(debug.isFinishing());
    }

    @Test
    public void permissionScreenRequestsTheCallPermission() {
        Intent intent = new Intent(app, Permission2Activity.class).putExtra("jsonArr", "[\"call\"]");
        Permission2Activity activity = Robolectric.buildActivity(Permission2Activity.class, intent).setup().get();
        // The call entry in jsonArr maps to a request for CALL_PHONE.
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, requested[0]);
    }

    @Test
    public void permissionScreenClosesWhenTheCallPermissionIsHeld() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(app, Permission2Activity.class).putExtra("jsonArr", "[\"call\"]");
        // With the permission already held, the screen is finishing by the end of setup.
        assertTrue(Robolectric.buildActivity(Permission2Activity.class, intent).setup().get().isFinishing());
    }
}
