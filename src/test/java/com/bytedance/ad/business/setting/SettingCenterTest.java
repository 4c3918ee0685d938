/*
 * Runs the settings centre end to end. It fetches the remote settings and waits until the clue
 * config status reads 1, then opens the centre by its route URL and waits for the menu list to
 * fill. It lays the list out so its rows exist as children and checks the row count and the first
 * two titles. Last, it taps the first row and expects the message settings page to start. Sign-in,
 * polling and page starting come from the shared base class.
 */
package com.bytedance.ad.business.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.AppStart;
import com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity;
import com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.settings.ClueAssignConfigSetting;
import com.bytedance.ad.thirdpart.router.RouterManager;
import com.bytedance.news.common.settings.SettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingCenterTest extends SettingTestBase {

    @Test
    public void settingsCenterListsTheBackendMenuAndOpensItsPages() throws Exception {
        // the start command's hosts: the remote settings come from the stand-in, as the splash asks
        AppStart.pointHostsAt(backend);
        // The settings answer arrives off the main thread, so the next step polls the cached clue
        // setting before any page is opened.
        SettingsProvider.getSettings(true);
        waitFor(() -> SettingsProvider.obtain(ClueAssignConfigSetting.class).getClueConfigStatus() == 1);
        RouterManager.INSTANCE.handleUrl("snssdk2454://openNativePage/setting/settingCenter");
        SettingCenterActivity activity = openStarted(SettingCenterActivity.class);
        RecyclerView list = activity.findViewById(R.id.setting_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // the clue-assign entry is kept only while the clue config is switched on, as the stand-in has it
        assertEquals(3, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("线索分配设置", second.getText().toString());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("消息设置", first.getText().toString());
        list.getChildAt(0).performClick();
        openStarted(MessageSettingActivity.class);
    }
}
