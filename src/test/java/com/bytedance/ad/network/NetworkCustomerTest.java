/*
 * Checks a customer's round trip as the admin user. The customer is created through SaleService,
 * found by a multisearch on its name, given an address, and read back. Each reply goes through
 * data, which fails the test unless its status is success.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;

import com.bytedance.ad.network.service.SaleService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkCustomerTest extends NetworkTestBase {

    @Test
    public void createdCustomerIsListedAndReadsBackChanged() throws Exception {
        login("1");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        String id = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "李四").build()).execute().body()).getString("client_id");

        // Only the first list entry is compared, so the search must return the new customer first.
        // The backend starts empty for each test.
        JSONObject listed = data(sale.getCustomerList(Collections.singletonMap("multisearch_key", "李四")).execute().body())
                .getJSONArray("list").getJSONObject(0);
        assertEquals(id, listed.getString("client_id"));

        // The update's reply is not checked; the detail read below is what shows the address was
        // kept.
        sale.updateCustomerDetail(id, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("address", "北京").build()).execute();
        assertEquals("北京", data(sale.getCustomerDetail(id).execute().body()).getString("address"));
    }
}
