/*
 * Checks the unread count of the first channel. A clue created and assigned to the logged-in admin
 * makes it 1, and cleanFeiYuUnreadCount brings it back to 0. Every call runs synchronously with
 * execute, so each step sees the state the one before it left.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertEquals;

import com.bytedance.ad.business.main.entity.ChannelItemData;
import com.bytedance.ad.network.service.NewMainService;
import com.bytedance.ad.network.service.SaleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkMessagesTest extends NetworkTestBase {

    @Test
    public void assignedClueIsUnreadUntilAllIsRead() throws Exception {
        login("1");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // The reply's data is an untyped map here, so the clue id is read by key and turned into a
        // string for the next form.
        String id = ((java.util.Map<?, ?>) sale.createClueInfo(form().addFormDataPart("name", "赵六").build())
                .execute().body().data).get("clue_id").toString();
        // The clue is assigned to user 1, the same user that is logged in, whose channel list is
        // read next.
        sale.assignClue(form().addFormDataPart("clue_ids", id).addFormDataPart("user_id", "1").build()).execute();

        NewMainService main = ServiceProvider.INSTANCE.getService(NewMainService.class);
        List<ChannelItemData> channels = main.getChannelList().execute().body().data;
        assertEquals(1, channels.get(0).getUnreadCount());

        // The clear call takes an empty JSON object as its body.
        main.cleanFeiYuUnreadCount(RequestBody.create(MediaType.parse("application/json"), "{}")).execute();
        assertEquals(0, main.getChannelList().execute().body().data.get(0).getUnreadCount());
    }

    private static MultipartBody.Builder form() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM);
    }
}
