package com.bytedance.ad.lynx;

import static org.junit.Assert.assertEquals;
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
        assertTrue(RouterManager.INSTANCE.handleUrl("snssdk2454://openLynxPage?url=" + Uri.encode(page)));
        Intent started = shadowOf(app).getNextStartedActivity();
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
        assertEquals(template, ((ViewGroup) page.findViewById(R.id.bullet_container)).getChildAt(0).getTag());
        page.findViewById(R.id.nav_left_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
