package com.bytedance.ad.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.backend.CrmBackend;
import com.bytedance.ad.backend.PassportFamily;
import com.bytedance.ad.business.account.login.LoginActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.db.AppDatabase;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.widget.LoginEditText;
import com.bytedance.mpaas.utils.MpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

// The account screens read the mPaaS application's static context (LaunchApplication.getContext).
@Config(application = com.bytedance.mpaas.app.LaunchApplication.class)
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private CrmBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = CrmBackend.start(0);
        EnvConfig.useCustomHost = true;
        EnvConfig.feiyuDevUrl = backend.url();
        ServiceProvider.INSTANCE.init(EnvConfig.getBaseUrl(), null, null);
        ServiceProvider.INSTANCE.setBaseUrl(EnvConfig.getBaseUrl());
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        ARouter.init((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((AppDatabase) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (the answers come from the backend thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T onIo(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void type(LoginActivity activity, int id, String text) {
        LoginEditText input = activity.findViewById(id);
        ((EditText) input.findViewById(R.id.edit_input)).setText(text);
    }

    private LoginActivity openLogin() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity activity = controller.get();
        activity.findViewById(R.id.checkbox_container).performClick();
        return activity;
    }

    @Test
    public void emailLoginStoresTheAccountAndLeavesTheLoginScreen() throws Exception {
        LoginActivity activity = openLogin();
        type(activity, R.id.ll_email_container, "admin@example.com");
        type(activity, R.id.ll_pwd_container, "admin123");
        assertTrue(activity.findViewById(R.id.login_button).isEnabled());
        activity.findViewById(R.id.login_button).performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        AccountEntity account = onIo(() -> AccountManager.getInstance().getCurrentAccount());
        assertEquals("admin@example.com", account.email);
        assertEquals("管理员", account.currentCrmUser.name);
    }
}
