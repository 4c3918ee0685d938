/*
 * Checks the bridge the host app offers to mini-apps. After LittleAppInitTask registers
 * flyfish_businessMethod, calling that method with getCrmUserInfo returns the logged-in user's
 * name and id. callHost builds its params the way a mini-app asks, as a method name plus a params
 * object, and collects the result through the async callback.
 */
package com.bytedance.ad.thirdpart.littleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ad.business.setting.SettingTestBase;
import com.ss.android.init.tasks.LittleAppInitTask;
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodManager;
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodParams;
import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MiniAppHostTest extends SettingTestBase {

    /** The mini-app engine calls the host's flyfish_businessMethod as a mini-app's front end asks. */
    static BdpHostMethodResult callHost(String method, JSONObject params) throws Exception {
        AtomicReference<BdpHostMethodResult> answer = new AtomicReference<>();
        BdpHostMethodManager.getInstance().getHostMethod("flyfish_businessMethod").callAsync(
                new BdpHostMethodParams(null, new JSONObject().put("method", method).put("params", params)),
                answer::set);
        // The answer is read as soon as callAsync returns, so this only works when the host method
        // calls back before returning; otherwise null comes back.
        return answer.get();
    }

    @Test
    public void aMiniAppAskingForTheUserGetsTheLoggedInUser() throws Exception {
        // Runs before callHost so the method looked up there is registered.
        new LittleAppInitTask().run(); // the init task registers the host's bridge method

        BdpHostMethodResult result = callHost("getCrmUserInfo", new JSONObject());

        // The result's message becomes the assertion message, so a refused call shows why it
        // failed.
        assertTrue(result.getMessage(), result.isSuccess());
        assertEquals("管理员", result.getData().getString("userName"));
        assertEquals("1", result.getData().getString("ttUserId"));
    }
}
