package com.bytedance.ad.thirdpart.zlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.mpaas.utils.PrivacyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** After the start's ZLink task, an app link that opens the app hands its task key to the app and brings up the splash. */
@RunWith(RobolectricTestRunner.class)
public class ZLinkStartTest {

    @Test
    public void appLinkOpeningTheAppSavesItsTaskKeyAndStartsTheSplash() {
        PrivacyUtils.setPrivacyAgreed(true);
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "1.0").commit();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start itself opened
        }

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://z-feiyu.oceanengine.com/openAppLink?taskKey=k42"))
                .setClass(app, AppLinkActivity.class);
        ActivityController<AppLinkActivity> opened = Robolectric.buildActivity(AppLinkActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("k42", AppLinkHelper.INSTANCE.getTaskKey());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        opened.pause().stop().destroy();
        splash.pause().stop().destroy();
        // the start set ARouter up with this test's application
        ARouter.openDebug(); // destroy clears the route tables only in debug mode
        ARouter.getInstance().destroy();
    }
}
