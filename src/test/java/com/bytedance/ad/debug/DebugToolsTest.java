/*
 * Robolectric tests that open the app's debug screens and check what they show or do: the
 * stored-settings list, the launch trace, the tools, app and CPU pages, the floating entry window,
 * the screen stack, and the QR, web and authorization pages. Each test builds its screens through
 * Robolectric and reads their views by id. Lists are measured and laid out by hand, because a
 * RecyclerView has rows as children only after layout. Two helpers read views: name returns one
 * stack row's label, and texts flattens a view tree's text.
 */
package com.bytedance.ad.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.debug.initline.InitTaskLaunchTraceImpl;
import com.bytedance.ad.debug.sp.SpActivity;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.debugtools.activity.AppDetailMsgActivity;
import com.bytedance.debugtools.activity.CpuActivity;
import com.bytedance.debugtools.activity.ToolsActivity;
import com.bytedance.debugtools.activity.ToolsStackActivity;
import com.bytedance.debugtools.activity.ToolsWebViewActivity;
import com.bytedance.debugtools.manager.DebugFloatingManager;
import com.bytedance.debugtools.manager.DebugToolsManager;
import com.bytedance.debugtools.model.DebugGroupData;
import com.bytedance.debugtools.model.DebugItemData;
import com.bytedance.zpf.qrcode.DebugActivity;
import com.ss.android.common.applog.EventVerify;
import com.tordato.oauth.sdk.flipchat.open.impl.FlipChatAuthActivity;
import com.bytedance.mpaas.utils.PrivacyUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.ILaunchTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /** The stored-settings screen lists the account store's entries with their values. */
    @Test
    public void spScreenListsTheAccountStore() {
        // commit writes synchronously, so the entry is in the store before the screen is built and
        // reads it.
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "3.2.0").commit();
        SpActivity screen = Robolectric.buildActivity(SpActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvCrmConfigSp);
        // The RecyclerView creates rows only on layout. Measuring and laying it out at a fixed
        // 1080 by 1920 turns the rows that fit into children; a row beyond that area is never
        // checked, which leaves found false.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        boolean found = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("lastShowGuideVersionName".equals(((TextView) row.findViewById(R.id.spKey)).getText().toString())) {
                assertEquals("3.2.0", ((TextView) row.findViewById(R.id.spVal)).getText().toString());
                found = true;
            }
        }
        // This fails when no row carries the key, even though any matching row's value was already
        // compared inside the loop.
        assertTrue(found);
    }

    /** The init timeline shows the launch as traced: each period and each task it ran. */
    @Test
    public void launchTraceHoldsThePeriodsAndTasksThatRan() {
        // Consent is set first, then the main looper is idled so the work it posts runs before the
        // trace is read.
        PrivacyUtils.setPrivacyAgreed(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The service is cast to the app's implementation to reach its trace field; the keys
        // checked cover an application phase and two tasks.
        InitTaskLaunchTraceImpl trace = (InitTaskLaunchTraceImpl) ServiceManager.getService(ILaunchTrace.class);
        assertTrue(trace.trace.getEntries().containsKey("APP_ATTACHBASE2SUPER-START"));
        assertTrue(trace.trace.getEntries().containsKey("npth_init"));
        assertTrue(trace.trace.getEntries().containsKey("init_arouter"));
        // A nonzero end time shows that the task finished, not only that it started.
        assertTrue(trace.trace.getEntries().get("init_arouter").getEndTime() > 0);
    }

    /** The tools page shows the registered groups under the app's name; the app and CPU pages their facts,
     *  and the CPU page's back button closes it. */
    @Test
    public void toolsPagesShowTheirGroupsAndTheAppAndCpuFacts() {
        // A group with one item is added to the manager's shared list before the page is built, so
        // the page renders it.
        DebugGroupData group = new DebugGroupData();
        group.title = "网络";
        group.items = new ArrayList<>(Collections.singletonList(new DebugItemData(0, "环境", false, 1, "线上", null)));
        DebugToolsManager.getInstance().getGroups().add(group);
        try {
            ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
            // The title bar shows the app_name string resource.
            assertEquals(tools.getString(R.string.app_name), ((TextView) tools.findViewById(R.id.title_tv)).getText().toString());
            List<String> texts = texts(tools.findViewById(R.id.view_layout));
            // texts holds the text of every TextView in the layout; passing it as the message
            // prints all of them on failure.
            assertTrue(texts.toString(), texts.containsAll(List.of("网络", "环境", "线上")));
        } finally {
            // The group is removed in finally, so it leaves the shared list even when an assertion
            // fails.
            DebugToolsManager.getInstance().getGroups().remove(group);
        }

        AppDetailMsgActivity app = Robolectric.buildActivity(AppDetailMsgActivity.class).setup().get();
        List<String> facts = texts(app.findViewById(R.id.view_layout));
        // texts walks children in order, so a value comes right after its label. If the label were
        // absent, indexOf would give -1 and the first text would be compared instead.
        assertEquals("com.bytedance.ad.crm", facts.get(facts.indexOf("包名") + 1));

        CpuActivity cpu = Robolectric.buildActivity(CpuActivity.class).setup().get();
        // The CPU page shows the core count that Runtime reports.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()),
                ((TextView) cpu.findViewById(R.id.hint_tv_one)).getText().toString());
        cpu.findViewById(R.id.img_back).performClick();
        assertTrue(cpu.isFinishing());
    }

    /** With overlays allowed, the floating entry window opens over the app. */
    @Test
    public void floatingEntryOpensOverTheApp() {
        // After this, Robolectric reports the overlay permission as granted.
        ShadowSettings.setCanDrawOverlays(true);
        DebugFloatingManager.getInstance().showWindow(true);
        // Idling runs any work the show posts to the main looper before attachment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DebugFloatingManager.getInstance().getEnterWindow().isAttachedToWindow());
    }

    /** The stack page lists the screens that are open, the newest on top. */
    @Test
    public void stackPageListsTheOpenScreens() {
        // A tools screen is opened first, so the stack holds it just below the stack page itself.
        Robolectric.buildActivity(ToolsActivity.class).setup();
        ToolsStackActivity stack = Robolectric.buildActivity(ToolsStackActivity.class).setup().get();
        RecyclerView list = stack.findViewById(R.id.activity_rv);
        // For an item count of 2, newest is position 1 (the stack page) and newest - 1 is position
        // 0 (the tools screen).
        int newest = list.getAdapter().getItemCount() - 1;
        // Scrolling before layout puts the newest row on screen, so its view holder exists once
        // layout runs.
        list.scrollToPosition(newest);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(ToolsStackActivity.class.getName(), name(list, newest));
        assertEquals(ToolsActivity.class.getName(), name(list, newest - 1));
    }

    /**
     * Reads the name label of the row at position. findViewHolderForAdapterPosition returns null
     * for a row that is not laid out, and that surfaces here as a NullPointerException.
     */
    private static String name(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.activity_name)).getText().toString();
    }

    /** The QR debug page shows the device id and turns event verification on for its URL; the web
     *  page loads the typed address; the authorization page answers its caller. */
    @Test
    public void debugPagesActOnTheirInput() {
        // The device id reaches the page as the did extra.
        Intent withId = new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class).putExtra("did", "7001");
        DebugActivity qr = Robolectric.buildActivity(DebugActivity.class, withId).setup().get();
        assertEquals("点我复制deviceId: 7001", ((TextView) qr.findViewById(R.id.tv_did)).getText().toString());
        ((EditText) qr.findViewById(R.id.et_url)).setText("http://127.0.0.1:9/verify");
        // Start hands the typed URL to EventVerify; stop turns it off again, so the switch ends
        // off.
        qr.findViewById(R.id.btn_start_verify).performClick();
        assertTrue(EventVerify.inst().isEnable());
        assertEquals("http://127.0.0.1:9/verify", EventVerify.inst().getEventVerifyUrl());
        qr.findViewById(R.id.btn_stop_verify).performClick();
        assertFalse(EventVerify.inst().isEnable());
        // scan: with the camera allowed, the scanner opens; the code it reads comes back as the URL
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // With the permission already granted, the button starts the scanner for a result instead
        // of asking.
        qr.findViewById(R.id.btn_java).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The same started intent is used both to build the scanner and to route its result back.
        Intent scanning = shadowOf(qr).getNextStartedActivityForResult().intent;
        com.bytedance.zpf.qrcode.QRCodeScanActivity scan = Robolectric.buildActivity(com.bytedance.zpf.qrcode.QRCodeScanActivity.class, scanning).setup().get();
        // A QR code is fed to the scanner as if read from the camera; the call must return true.
        assertTrue(com.ss.android.lark.fastqrcode.QrCodeScanner.onCodeSeen(com.google.zxing.BarcodeFormat.QR_CODE, "http://127.0.0.1:9/scanned"));
        // Idling lets the scanner set its result before that result is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The scanner's result code and data are delivered to the QR page as the answer to the
        // intent it started, and the page fills the URL field with them.
        shadowOf(qr).receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("http://127.0.0.1:9/scanned", ((EditText) qr.findViewById(R.id.et_url)).getText().toString());

        ToolsWebViewActivity web = Robolectric.buildActivity(ToolsWebViewActivity.class).setup().get();
        ((EditText) web.findViewById(R.id.test_webview_et)).setText(" http://127.0.0.1:9/page ");
        // The typed address has spaces at both ends, but the URL the WebView loads is the trimmed
        // one.
        web.findViewById(R.id.test_webview_btn).performClick();
        assertEquals("http://127.0.0.1:9/page", shadowOf((WebView) web.findViewById(R.id.test_webview)).getLastLoadedUrl());

        FlipChatAuthActivity auth = Robolectric.buildActivity(FlipChatAuthActivity.class).setup().get();
        // Built with no input, the authorization page sets a canceled result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(auth).getResultCode());
    }

    /**
     * Depth-first walk that collects each TextView's text in child order. EditText and Button are
     * TextViews and count too; other leaf views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
