/*
 * Checks what TTNetInitTask adds to the app's requests and how the Cronet adapter reports
 * versions. The first test logs in and runs the task. It registers a probe route on the test
 * backend that records two query parameters and the X-CSRFTOKEN header, then posts through
 * CommonService. The recorded values are compared with the expected parameters and with the token
 * read from the cookie. The second test compares AppCronetDependAdapter's two version codes with
 * AppInfo's.
 */
package com.bytedance.ad.thirdpart.ttnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.ad.account.CsrfTokenHelper;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.CommonService;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.utils.MpConfig;
import com.google.gson.JsonObject;
import com.ss.android.init.tasks.TTNetInitTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TtNetRequestTest extends NetworkTestBase {

    @Test
    public void theStartsNetworkTaskAddsTheAppsParamsAndTheCsrfTokenToEachRequest() throws Exception {
        // the cookie domain the app reads the CSRF token under
        MpConfig.INSTANCE.setValue("accountUrl", backend.url());
        // Login comes first, so the session cookie and the CSRF token in it exist before the probe
        // request is sent.
        login("1");
        new TTNetInitTask().run();
        // what the backend stand-in received
        Map<String, String> seen = new HashMap<>();
        // The handler fills seen as the backend receives the request, then answers with an empty
        // JSON object.
        backend.post("/crm/v2/api/probe/", req -> {
            seen.put("is_mobile", req.query("is_mobile"));
            seen.put("gecko_env", req.query("gecko_env"));
            seen.put("csrf", req.header("X-CSRFTOKEN"));
            return new JsonObject();
        });

        ServiceProvider.INSTANCE.getService(CommonService.class)
                .post("/crm/v2/api/probe/", Collections.singletonMap("a", 1)).execute();

        // The added query parameters must carry is_mobile 1 and gecko_env prod.
        assertEquals("1", seen.get("is_mobile"));
        assertEquals("prod", seen.get("gecko_env"));
        String token = CsrfTokenHelper.getCsrfToken();
        assertFalse(token == null || token.isEmpty());
        // The header must equal the token the app reads from its cookie; a non-empty token is
        // asserted first, so two missing values cannot match.
        assertEquals(token, seen.get("csrf"));
    }

    @Test
    public void theCronetAdapterReportsEachVersionCodeUnderItsOwnName() {
        AppInfo info = AppInfo.getInstatnce();
        // Each getter is checked against its own AppInfo counterpart, so swapping the version code
        // and the update version code would fail.
        assertEquals(info.getVersionCode(), AppCronetDependAdapter.getInstance().getVersionCode());
        assertEquals(info.getUpdateVersionCode(), AppCronetDependAdapter.getInstance().getUpdateVersionCode());
    }
}
