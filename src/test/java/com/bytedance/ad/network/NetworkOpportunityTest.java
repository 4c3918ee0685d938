/*
 * Checks that an opportunity created by the staff user keeps both a stage change and a follow
 * record. The update sets state 3, a follow record is added against the opportunity's id, and the
 * detail read returns both. The id from creation ties the three later calls together.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;

import com.bytedance.ad.network.service.SaleService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkOpportunityTest extends NetworkTestBase {

    @Test
    public void opportunityMovesStageAndKeepsItsFollowRecords() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        String id = data(sale.createOpportunity(form().addFormDataPart("name", "年度合作").build())
                .execute().body()).getString("id");

        // The replies of the update and of the follow record are ignored; only the detail read
        // below is asserted.
        sale.updateOpportunity(form().addFormDataPart("id", id).addFormDataPart("state", "3").build()).execute();
        sale.addFollowRecord(form().addFormDataPart("opportunity_id", id)
                .addFormDataPart("content", "已发报价").build()).execute();

        JSONObject detail = data(sale.getOpportunityDetail(id).execute().body());
        assertEquals(3, detail.getInt("state"));
        // Only one record was added, so it is expected at index 0 of follow_records.
        assertEquals("已发报价", detail.getJSONArray("follow_records").getJSONObject(0).getString("content"));
    }

    private static MultipartBody.Builder form() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM);
    }
}
