package com.bytedance.ad.business.main.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.business.setting.SettingTestBase;
import com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity;
import com.bytedance.ad.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends SettingTestBase {

    @Test
    public void mineTabShowsTheProfileAndTheBackendMenu() throws Exception {
        // the main screen hosts the tab the same way: one fragment in its activity
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.mine_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("管理员", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("设置中心", first.getText().toString());
        list.getChildAt(0).performClick();
        openStarted(SettingCenterActivity.class);
    }
}
