package com.bytedance.ad.business.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.AccountService;
import com.google.gson.Gson;
import com.ss.android.init.tasks.FrescoInitTask;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Logs the admin in on the backend stand-in and keeps the user where the app reads it. */
public abstract class SettingTestBase extends NetworkTestBase {

    @Before
    public void signIn() throws Exception {
        setUpRouter();
        // the image loader the app's start sets up
        new FrescoInitTask().run();
        login("1");
        // the session's user as the app reads it (numeric role, its tenants)
        JSONObject account = data(ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.emptyMap()).execute().body());
        CRMUser user = new Gson().fromJson(account.toString(), CRMUser.class);
        // the account manager outlives a test: it drops the user it holds and reads this one
        AccountManager.getInstance().clearCurrentUser();
        AccountManager.getInstance().getUserStorage().saveFeiyuAccount(user);
    }

    /** Runs the main looper until the condition holds (answers come from the backend thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the app asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openStarted(Class<T> type) throws Exception {
        // a route goes through the interceptors on ARouter's own thread before it starts the page
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
