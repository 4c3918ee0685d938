/*
 * Robolectric test that calls bridge methods by name through XBridgeRegistry, the way the
 * container passes on a page's call, and checks the reply codes and data. The test registers
 * nothing itself, so these names must already be registered once the test application has started.
 * The call helper polls the main looper until the reply map arrives.
 */
package com.bytedance.ad.lynx;

import static org.junit.Assert.assertEquals;

import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XBridgeRegistry;
import com.bytedance.mpaas.app.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LynxBulletBridgeTest {

    /** A page's call by name, as the container hands it to the registry. */
    static Map<String, ?> call(String name, Map<String, Object> params) throws InterruptedException {
        AtomicReference<Map<String, ?>> reply = new AtomicReference<>();
        // No context is passed, and the lambda returns Unit as the Kotlin callback type requires.
        XBridgeRegistry.call(name, params, null, XBridgePlatformType.LYNX, "DEFAULT", answer -> {
            reply.set(answer);
            return kotlin.Unit.INSTANCE;
        });
        // Polls up to 500 rounds of 10 ms, about 5 s; a null return means no reply came.
        for (int i = 0; i < 500 && reply.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return reply.get();
    }

    @Test
    public void theAppsStartRegistersTheMethodsThatCallsReachByName() throws Exception {
        // The appInfo reply's data matches the app's own aid and version name.
        Map<?, ?> appInfo = (Map<?, ?>) call("appInfo", Collections.emptyMap()).get("data");
        assertEquals(AppInfo.getInstatnce().getAid(), appInfo.get("aid"));
        assertEquals(AppInfo.getInstatnce().getVersionName(), appInfo.get("version_name"));

        Map<String, Object> set = new HashMap<>();
        set.put("key", "tab");
        set.put("value", "clue");
        // Code 1 marks a successful set.
        assertEquals(1, call("fy.setNativeStateItem", set).get("code"));
        Map<?, ?> got = (Map<?, ?>) call("fy.getNativeStateItem", Collections.singletonMap("key", "tab")).get("data");
        assertEquals("clue", got.get("value"));

        // -3 answers a call that lacks its key; -2 answers a name with no registered method.
        assertEquals(-3, call("fy.getNativeStateItem", Collections.emptyMap()).get("code"));
        assertEquals(-2, call("fy.noSuchMethod", Collections.emptyMap()).get("code"));
    }
}
