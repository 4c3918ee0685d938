/*
 * Robolectric tests for opening a Lynx page through a route link and for the container it opens.
 * openedFor hands a link to the router, checks that the started intent resolves to
 * BulletContainerActivity, and returns that intent; each test then builds the container from it.
 * The first test checks the schema's title, the template URL on the view and the back button. The
 * second calls the setTitle bridge method with the page as context and checks that the page's
 * title replaces the schema's.
 */
package com.bytedance.ad.lynx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.lynx.bullet.BulletContainerActivity;
import com.bytedance.ad.thirdpart.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LynxBulletPageTest {

    /** The intent the app starts for a route link that names a Lynx page. */
    private static Intent openedFor(String page) {
        Application app = RuntimeEnvironment.getApplication();
        // The page schema is encoded into the url parameter, so its own & and = stay inside that
        // one value; handleUrl must report the link as handled.
        assertTrue(RouterManager.INSTANCE.handleUrl("snssdk2454://openLynxPage?url=" + Uri.encode(page)));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, so an implicit intent also passes as
        // long as it lands on the container.
        assertEquals(BulletContainerActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return started;
    }

    @Test
    public void aLynxRouteOpensTheBulletContainerTitledFromTheSchema() {
        String template = "https://tc.example/lynx/clue/template.js";
        Intent intent = openedFor("sslocal://lynxview?url=" + Uri.encode(template) + "&title=" + Uri.encode("线索详情"));

        BulletContainerActivity page = Robolectric.buildActivity(BulletContainerActivity.class, intent).setup().get();

        assertEquals("线索详情", ((TextView) page.findViewById(R.id.nav_title)).getText().toString());
        // The container's first child is tagged with the template URL it loads.
        assertEquals(template, ((ViewGroup) page.findViewById(R.id.bullet_container)).getChildAt(0).getTag());
        page.findViewById(R.id.nav_left_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageSetsTheContainersTitle() throws Exception {
        org.robolectric.android.controller.ActivityController<BulletContainerActivity> opened = Robolectric.buildActivity(BulletContainerActivity.class,
                openedFor("sslocal://lynxview?url=" + Uri.encode("https://tc.example/lynx/report/template.js")
                        + "&title=" + Uri.encode("销售漏斗"))).setup();
        BulletContainerActivity page = opened.get();

        final java.util.concurrent.atomic.AtomicReference<java.util.Map<String, ?>> reply = new java.util.concurrent.atomic.AtomicReference<>();
        // The context map carries the page, so the method can reach the container whose title it
        // sets.
        com.bytedance.ies.xbridge.XBridgeRegistry.INSTANCE.call("fy.setTitle", java.util.Collections.singletonMap("title", "销售报表"),
                new com.bytedance.ies.xbridge.model.b.c(java.util.Collections.singletonMap(android.content.Context.class, page)),
                com.bytedance.ies.xbridge.XBridgePlatformType.LYNX, "DEFAULT", answer -> {
                    reply.set(answer);
                    return kotlin.Unit.INSTANCE;
                });

        // The reply is read right after the call with no polling, so the test expects setTitle to
        // answer before call returns.
        assertEquals(1, reply.get().get("code"));
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("销售报表", title.getText().toString());
        assertTrue(title.isShown());
        // the page's title replaces the schema's: one title shows
        assertFalse(page.findViewById(R.id.nav_title).isShown());
        opened.pause().stop().destroy();
    }
}
