package com.bytedance.ad.web;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.utils.PrivacyUtils;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/**
 * The app started as in use: consent given, so its init periods ran (ARouter, the JS bridge
 * names). The analytics SDK's device-id service is not in the build: a device id is registered in
 * its place.
 */
final class WebTestApp {
    private WebTestApp() {
    }

    private static IBdtrackerService deviceIds;

    static void start() {
        ServiceManager.register(IBdtrackerService.class, deviceIds = (IBdtrackerService) Proxy.newProxyInstance(
                IBdtrackerService.class.getClassLoader(), new Class<?>[]{IBdtrackerService.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "device-1" : null));
        PrivacyUtils.setPrivacyAgreed(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void stop() {
        ServiceManager.unregister(IBdtrackerService.class, deviceIds); // later tests start the app's own
        ARouter.openDebug(); // destroy clears the route tables only in debug mode
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notSetUp) {
            // not set up in this test
        }
    }

    /** Runs the main looper until the app starts its next screen (routes may go through threads). */
    static Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
