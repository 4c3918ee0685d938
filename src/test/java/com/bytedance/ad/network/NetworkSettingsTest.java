/*
 * Checks, as the admin user, that changing the clue assign type through SettingService reports
 * success. The next getAssignType must then mark only the second listed type as selected.
 */
package com.bytedance.ad.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ad.business.setting.entity.AssignTypeModel;
import com.bytedance.ad.business.setting.entity.ChangeAssignTypeReqModel;
import com.bytedance.ad.business.setting.entity.ClueAssignModel;
import com.bytedance.ad.network.service.SettingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest extends NetworkTestBase {

    @Test
    public void changedAssignTypeReadsBackSelected() throws Exception {
        login("1");
        SettingService settings = ServiceProvider.INSTANCE.getService(SettingService.class);
        assertTrue(settings.changeAssignType(new ChangeAssignTypeReqModel(2)).execute().body().isSuccess());

        List<AssignTypeModel> types = settings.getAssignType().execute().body().data.list;
        // The test expects type 2, from the change request, to show as the entry at index 1, with
        // index 0 no longer selected.
        assertFalse(types.get(0).isSelected());
        assertTrue(types.get(1).isSelected());
    }
}
