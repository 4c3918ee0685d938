/*
 * Robolectric test that the reserved telephone stored on the current user shows up through the
 * setting center's call-centre path. It stores the number on the user and opens the setting center
 * by its app link. It then taps the second row into the call settings and the call line into the
 * number page, checking the number on both pages.
 */
package com.bytedance.ad.business.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.business.setting.call.CallSettingActivity;
import com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity;
import com.bytedance.ad.business.setting.showcall.ShowCallNumberActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.thirdpart.router.RouterManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSettingTest extends SettingTestBase {

    @Test
    public void callCenterShowsTheReservedNumberAndOpensItsPage() throws Exception {
        CRMUser user = AccountManager.getInstance().getCrmUser();
        user.reservedTelephone = "13800138000";
        // Saving writes the changed user back, so pages that read the stored account see the
        // number.
        AccountManager.getInstance().getUserStorage().saveFeiyuAccount(user);

        RouterManager.INSTANCE.handleUrl("snssdk2454://openNativePage/setting/settingCenter");
        SettingCenterActivity center = openStarted(SettingCenterActivity.class);
        RecyclerView list = center.findViewById(R.id.setting_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // measure(0, 0) measures with no size hint; the layout call then gives the list its full
        // bounds, so row views exist.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 1 is the second row, the call-centre entry.
        TextView second = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("呼叫中心", second.getText().toString());
        list.getChildAt(1).performClick();

        CallSettingActivity call = openStarted(CallSettingActivity.class);
        TextView number = call.findViewById(R.id.line_call).findViewById(R.id.tv_right_desc);
        assertEquals("13800138000", number.getText().toString());
        call.findViewById(R.id.line_call).performClick();
        ShowCallNumberActivity show = openStarted(ShowCallNumberActivity.class);
        assertEquals("13800138000", ((TextView) show.findViewById(R.id.tv_phone_num)).getText().toString());
    }
}
