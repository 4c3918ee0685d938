/*
 * Robolectric test that logs in as a user, then calls the account and sale services through
 * ServiceProvider. It checks the user's name, a success status on the user settings, and a staff
 * list of two; login and data are inherited from NetworkTestBase.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;

import com.bytedance.ad.network.service.AccountService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkAccountTest extends NetworkTestBase {

    @Test
    public void loggedInUserSeesTheStaffOfTheTenant() throws Exception {
        assertEquals("管理员", login("1").getString("name"));

        String body = ServiceProvider.INSTANCE.getService(AccountService.class)
                .getUserSetting().execute().body();
        assertEquals("success", new JSONObject(body).getString("status"));

        // data opens the body to its data object, whose list holds the staff.
        JSONArray staff = data(ServiceProvider.INSTANCE.getService(com.bytedance.ad.network.service.SaleService.class)
                .getStaffList(java.util.Collections.emptyMap()).execute().body()).getJSONArray("list");
        assertEquals(2, staff.length());
    }
}
