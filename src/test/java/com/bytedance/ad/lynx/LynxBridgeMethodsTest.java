/*
 * Robolectric test that calls Lynx bridge methods directly, not through the registry: native state
 * set, read and cleared, the system state, and the API record stats. The call helper runs one
 * method with a parameter map and polls the main looper until a reply arrives, so a method may
 * answer from another thread or through posted work. The test relies on separate method instances
 * sharing one native state, since a value set by one is read by another.
 */
package com.bytedance.ad.lynx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ad.lynx.xbridge.bridge.ClearNativeStateMethod;
import com.bytedance.ad.lynx.xbridge.bridge.GetApiRecordStatusMethod;
import com.bytedance.ad.lynx.xbridge.bridge.GetNativeStateItemMethod;
import com.bytedance.ad.lynx.xbridge.bridge.GetSystemStateMethod;
import com.bytedance.ad.lynx.xbridge.bridge.SetNativeStateItemMethod;
import com.bytedance.ies.xbridge.XBridgePlatformType;

import com.bytedance.ies.xbridge.model.idl.CompletionBlock;
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel;
import com.bytedance.upc.cache.d;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LynxBridgeMethodsTest {

    /** What a Lynx page gets back from a call: the result's fields, or "fail <code>". */
    private static <R extends XBaseResultModel> Object call(com.bytedance.ies.xbridge.base.d<?, R> method, Map<String, Object> params)
            throws InterruptedException {
        // The reply goes into an AtomicReference because a callback may run on another thread.
        AtomicReference<Object> reply = new AtomicReference<>();
        method.call(params, new CompletionBlock<R>() {
            @Override
            public void onSuccess(R result, String msg) {
                // convert turns the result model into the map a page receives.
                reply.set(result.convert());
            }

            @Override
            public void onFailure(int code, String msg, R data) {
                // A failure becomes "fail " plus its code, for example "fail -3", so tests compare
                // it as text.
                reply.set("fail " + code);
            }
        }, XBridgePlatformType.LYNX);
        // Polls up to 1000 rounds of 20 ms, about 20 s, idling the main looper each round to run
        // posted work; a null return means no reply came in time.
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return reply.get();
    }

    @Test
    public void stateMethodsShareTheNativeState() throws Exception {
        Map<String, Object> set = new java.util.HashMap<>();
        set.put("key", "filter");
        // The value goes in as a JSONObject and comes back as a map: {"days":7} reads back as a
        // map of days to 7.
        set.put("value", new JSONObject("{\"days\":7}"));
        call(new SetNativeStateItemMethod(), set);
        Map<?, ?> got = (Map<?, ?>) call(new GetNativeStateItemMethod(), Collections.singletonMap("key", "filter"));
        assertEquals(Collections.singletonMap("days", 7), got.get("value"));
        // Reading with no key fails with code -3.
        assertEquals("fail -3", call(new GetNativeStateItemMethod(), Collections.emptyMap()));

        call(new ClearNativeStateMethod(), Collections.emptyMap());
        // After clearing, a reply still arrives, but its value is null.
        assertNull(((Map<?, ?>) call(new GetNativeStateItemMethod(), Collections.singletonMap("key", "filter"))).get("value"));

        Map<?, ?> system = (Map<?, ?>) call(new GetSystemStateMethod(), Collections.emptyMap());
        assertEquals(true, system.get("networkAvailable"));
        assertEquals(false, system.get("screenOff"));

        // Two record calls precede the query. With a limit of 5, the test expects both back, the
        // later one first, each carrying a time.
        d.a.record("getDeviceId");
        d.a.record("getLocation");
        List<?> stats = (List<?>) ((Map<?, ?>) call(new GetApiRecordStatusMethod(), Collections.singletonMap("limit", 5))).get("stats");
        assertEquals(2, stats.size());
        assertEquals("getLocation", ((Map<?, ?>) stats.get(0)).get("api"));
        assertTrue(((Map<?, ?>) stats.get(1)).containsKey("time"));
    }
}
