/*
 * Robolectric test that walks one clue through the sale service: created as a form, listed,
 * renamed, read back, then deleted through NewMainService. The clue id from the create reply ties
 * the later calls together. The test expects user 2's first list page to hold only this clue: it
 * must be the first row after creation, and the list must be empty after deletion.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ad.business.main.entity.DeleteClueParam;
import com.bytedance.ad.business.main.entity.DeleteClueParamItem;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.network.service.NewMainService;
import com.bytedance.ad.network.service.SaleService;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkClueTest extends NetworkTestBase {

    @Test
    public void createdClueIsListedChangedAndDeleted() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // The create request is a multipart form with name and phone fields, not a JSON body.
        BaseResponse<Object> created = sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "王五").addFormDataPart("telphone", "13800000000").build()).execute().body();
        assertTrue(created.isSuccess());
        // data is a plain map here, so clue_id is read from it and turned into a string whatever
        // its type.
        String id = ((Map<?, ?>) created.data).get("clue_id").toString();

        Map<String, Object> page = Collections.singletonMap("page", 1);
        JSONArray mine = data(sale.getPrivateClueList(page).execute().body()).getJSONArray("list");
        assertEquals("王五", mine.getJSONObject(0).getString("name"));

        // The update sends only the name; the detail read then checks the change under clue_info.
        sale.updateClueInfo(id, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "王五（已到店）").build()).execute();
        assertEquals("王五（已到店）", data(sale.getClueDetail(id).execute().body()).getJSONObject("clue_info").getString("name"));

        BaseResponse<Object> deleted = ServiceProvider.INSTANCE.getService(NewMainService.class)
                .deleteClue(new DeleteClueParam(Collections.singletonList(new DeleteClueParamItem(id)))).execute().body();
        assertTrue(deleted.isSuccess());
        assertEquals(0, data(sale.getPrivateClueList(page).execute().body()).getJSONArray("list").length());
    }
}
