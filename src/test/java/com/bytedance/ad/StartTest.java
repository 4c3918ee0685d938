/*
 * Drives the app's start under Robolectric and checks each branch of it: the Application running
 * its init work once consent is given, the splash showing the agreement dialog on a first run,
 * agreeing leading to the guide, rejecting killing the process, and a user who has seen the guide
 * but has no account landing on login. Screens the app opens are found by polling the
 * application's queue of started activities, because the account is read on another thread. After
 * each test, resetRouter destroys any splash the test built and then tears ARouter down, so their
 * static state does not carry into the next test's fresh application.
 */
package com.bytedance.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.SplashActivity;
import com.bytedance.ad.business.guide.GuideActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.ad.widget.dialog.AgreementDialog;
import com.bytedance.mpaas.utils.PrivacyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The start as Android runs it: the Application, the splash, the agreement, the guide or login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The activity stack and ARouter keep their state in statics; each test's application starts anew. */
    @After
    public void resetRouter() {
        // The controller stays null in tests that never build a splash, such as the
        // application-only test, so the destroy is skipped there.
        if (splashController != null) {
            splashController.destroy();
        }
        // ARouter carries out destroy only in debug mode, so debug is switched on first.
        ARouter.openDebug();
        try {
            // Throws InitException when this test's application never initialised ARouter; the
            // catch treats that as nothing to tear down.
            ARouter.getInstance().destroy();
        } catch (InitException notSetUp) {
            // this test's application never set it up
        }
    }

    /**
     * Set by startSplash and read by resetRouter, which destroys the activity after the test.
     */
    private ActivityController<SplashActivity> splashController;

    private SplashActivity startSplash() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // first-run dialog is already added when this returns.
        splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        return splashController.get();
    }

    /** Runs the main looper until the app starts its next screen (the account is read on the io thread). */
    private static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // 100 rounds with 50 ms sleeps give the io-thread account read about five seconds; null is
        // returned if no screen starts by then.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void agree(SplashActivity splash) {
        // The agreement dialog is expected as the first fragment of the splash's manager; the cast
        // fails if some other fragment comes first.
        AgreementDialog dialog = (AgreementDialog) splash.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.okBtn).performClick();
        // Idling runs the work the click posted, so consent is stored before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void applicationRunsItsInitPeriodsOnceConsentIsGiven() {
        // Robolectric creates the Application class named in the manifest; this checks which class
        // that is.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiddlewareApplication);
        PrivacyUtils.setPrivacyAgreed(true);
        // Idling runs the init work that consent starts on the main looper before ARouter is used
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // ARouter is set up by its init task in APP_SUPER2ONCREATEEND and resolves the app's routes
        Postcard guide = ARouter.getInstance().build("/launch/guidance");
        // completion looks the path up in the routes ARouter loaded and fills in the destination
        // class.
        LogisticsCenter.completion(guide);
        assertEquals(GuideActivity.class, guide.getDestination());
    }

    @Test
    public void firstRunSplashShowsTheAgreementDialog() {
        SplashActivity splash = startSplash();
        AgreementDialog dialog = (AgreementDialog) splash.getSupportFragmentManager().getFragments().get(0);
        TextView content = dialog.requireView().findViewById(R.id.agreement_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.okBtn).getVisibility());
    }

    @Test
    public void agreeingStoresConsentAndOpensTheGuideOnAFirstRun() throws InterruptedException {
        SplashActivity splash = startSplash();
        agree(splash);
        assertTrue(PrivacyUtils.isPrivacyAgreed());
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The guide is opened with need_login set, and its default is false.
        assertTrue(next.getBooleanExtra("need_login", false));
        // The splash finishes itself once it has handed over to the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectingEndsTheProcessWithoutConsent() {
        SplashActivity splash = startSplash();
        AgreementDialog dialog = (AgreementDialog) splash.getSupportFragmentManager().getFragments().get(0);
        dialog.requireView().findViewById(R.id.rejectBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowProcess records the kill instead of ending the test JVM, so the test can still
        // assert.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(PrivacyUtils.isPrivacyAgreed());
    }

    @Test
    public void withTheGuideSeenAndNoAccountTheSplashOpensLogin() throws InterruptedException {
        PrivacyUtils.setPrivacyAgreed(true);
        // A stored guide version makes the guide count as seen. commit writes synchronously, so
        // the splash reads the value when it starts.
        CrmSpHelper.INSTANCE.getAccountSp().edit().putString("lastShowGuideVersionName", "1.0").commit();
        shadowOf(Looper.getMainLooper()).idle();
        SplashActivity splash = startSplash();
        Intent next = nextStarted();
        assertNotNull(next);
        // With no stored account the splash goes straight to login and skips the guide.
        assertEquals("com.bytedance.ad.business.account.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
