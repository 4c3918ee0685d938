/*
 * Launches the app's mini-app and sends host-method API calls into the engine's API runtime, the
 * way a mini-app's script would, then checks each reply. Setup runs the mini-app init task and
 * launches the mini-app by its id. It then puts a plain activity in front and fetches the runtime
 * of the mini-app context held by the app's IPC manager. call() hides whether an API answers at
 * once or through its callback. The test walks through an async call, a failing sync call, an
 * unknown method and host event listening.
 */
package com.bytedance.bdp.cpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.ad.business.setting.SettingTestBase;
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.ad.thirdpart.littleapp.bridge.MiniAppBridgeManager;
import com.bytedance.ad.thirdpart.littleapp.ipc.FyIPCManager;
import com.bytedance.bdp.app.miniapp.core.MiniAppApiRuntime;
import com.bytedance.bdp.app.miniapp.core.MiniAppContextManager;
import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject;
import com.bytedance.bdp.appbase.cpapi.contextservice.config.SandboxAppApiInvokeParam;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiCallbackData;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.ss.android.init.tasks.LittleAppInitTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A mini-app's host-method calls, by API name through the engine's registries, reach the app's bridge method. */
@RunWith(RobolectricTestRunner.class)
public class HostMethodApiTest extends SettingTestBase {
    private MiniAppApiRuntime runtime;

    @Before
    public void openMiniApp() {
        new LittleAppInitTask().run(); // registers the app's flyfish_businessMethod
        // The mini-app context whose runtime is used below comes from this launch.
        MiniAppGlobalControl.INSTANCE.launchMiniApp("sslocal://microapp?app_id=" + MiniAppGlobalControl.INSTANCE.getMiniAppId());
        Robolectric.buildActivity(Activity.class).setup(); // the host's screen in front
        runtime = MiniAppContextManager.getApiRuntime(FyIPCManager.INSTANCE.getMiniAppContext());
    }

    /**
     * Runs one API by name, with params wrapped as sandbox JSON. handleApiInvoke either returns
     * the reply directly or delivers it to the callback. The callback's reply is read only when
     * nothing came back directly, and only if the callback ran before handleApiInvoke returned.
     * Null comes back when neither gave a reply.
     */
    private JSONObject call(String api, JSONObject params) {
        AtomicReference<ApiCallbackData> later = new AtomicReference<>();
        ApiCallbackData now = runtime.handleApiInvoke(ApiInvokeInfo.Builder.create(runtime, api,
                new SandboxAppApiInvokeParam(new SandboxJsonObject(params))).apiCallback(data -> {
                    later.set(data);
                    // The callback is a Kotlin function type, so the Java lambda has to return
                    // Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                }).build());
        ApiCallbackData answer = now != null ? now : later.get();
        return answer == null ? null : answer.toJson();
    }

    @Test
    public void callsReachTheHostMethodAndEventsReachTheFrontEndWhileListenedTo() throws Exception {
        // The host method gets the inner method name and its params under extra; getCrmUserInfo is
        // expected to put the user's fields in the reply next to errMsg.
        JSONObject user = call("callHostMethod", new JSONObject().put("method", "flyfish_businessMethod")
                .put("extra", new JSONObject().put("method", "getCrmUserInfo").put("params", new JSONObject())));
        assertEquals(user.toString(), "callHostMethod:ok", user.getString("errMsg"));
        assertEquals("管理员", user.getString("userName"));

        // With extra success set to false, the sync path is expected to fail, and its message is
        // prefixed with the API name and :fail.
        JSONObject sync = call("callHostMethodSync", new JSONObject().put("method", "flyfish_businessMethod")
                .put("extra", new JSONObject().put("success", false)));
        assertEquals("callHostMethodSync:fail method error SyncMethod 错误", sync.getString("errMsg"));

        // A method name that was never registered is expected to be refused with errCode 10101.
        JSONObject denied = call("callHostMethodSync", new JSONObject().put("method", "noSuchHostMethod"));
        assertEquals(10101, denied.getInt("errCode"));

        // Events reach the front end only while a listener for the bridge method's name is added.
        // Of the two sends, id 7 falls inside the listening window and id 8 comes after the
        // removal, so one event is recorded.
        call("addHostEventListener", new JSONObject().put("eventName", "flyfish_businessMethod"));
        MiniAppBridgeManager.INSTANCE.sendEventFromMiniAppToFrontEnd("refresh", new JSONObject().put("id", 7));
        call("removeHostEventListener", new JSONObject().put("eventName", "flyfish_businessMethod"));
        MiniAppBridgeManager.INSTANCE.sendEventFromMiniAppToFrontEnd("refresh", new JSONObject().put("id", 8));
        assertEquals(1, runtime.getFrontEndEvents().size());
        // The recorded event starts with the listener's name, then JSON that gives the event name
        // as method and the payload under callback.
        assertTrue(runtime.getFrontEndEvents().get(0),
                runtime.getFrontEndEvents().get(0).startsWith("flyfish_businessMethod {\"method\":\"refresh\",\"callback\":{\"id\":7}}"));
    }
}
