/*
 * Calls WsMonitor twice with the same failed connect event and reads its bookkeeping back from the
 * multi-process shared preferences. After the first call it records the time stored under
 * "ws_connect". After the second call it checks that "ws_connect_count" is 1 and that the stored
 * time has not moved.
 */
package com.ss.android.newmedia.wschannel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.ss.android.common.AppContext;
import com.ss.android.common.util.MultiProcessSharedProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** The websocket monitor reports a failed connection once per ten minutes and counts the reports. */
@RunWith(RobolectricTestRunner.class)
public class WsMonitorTest {

    @Test
    public void failedConnectionsAreReportedAtMostOnceInTenMinutes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The proxy answers getContext with the Robolectric application and returns null from
        // every other AppContext method.
        AppContext appContext = (AppContext) Proxy.newProxyInstance(AppContext.class.getClassLoader(),
                new Class<?>[]{AppContext.class}, (proxy, method, args) -> "getContext".equals(method.getName()) ? context : null);
        ConnectEvent failed = new ConnectEvent(1, ConnectionState.CONNECT_FAILED);

        WsMonitor.inst().tryMonitorConnect(appContext, failed, new JSONObject().put("error", "timeout"));
        // The -1 default stands for a missing key, so a real report time is whatever the first
        // call stored.
        long reportedAt = MultiProcessSharedProvider.getMultiprocessShared(context).getLong("ws_connect", -1L);
        WsMonitor.inst().tryMonitorConnect(appContext, failed, new JSONObject().put("error", "timeout"));

        // The second call comes right after the first, well inside ten minutes, so the count stays
        // 1 and the stored time stays unchanged.
        assertEquals(1, MultiProcessSharedProvider.getMultiprocessShared(context).getInt("ws_connect_count", -1));
        assertEquals(reportedAt, MultiProcessSharedProvider.getMultiprocessShared(context).getLong("ws_connect", -1L));
    }
}
