/*
 * Robolectric tests that message switches flipped on the settings page are saved and read back.
 * open starts the page through its app link and waits until the vibration switch shows on, the
 * sign that the settings have loaded. Each test flips one switch, then polls the saved value
 * through the app's setting service with backendSetting until the change lands.
 */
package com.bytedance.ad.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SettingService;
import com.bytedance.ad.thirdpart.router.RouterManager;
import com.bytedance.ad.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest extends SettingTestBase {

    private static SwitchButton switchOf(MessageSettingActivity activity, int line) {
        // Each setting line holds its own SwitchButton with id switch_btn, so the line id picks
        // which switch is returned.
        return activity.findViewById(line).findViewById(R.id.switch_btn);
    }

    /** Opens the page by its route and waits for the stand-in's switches (vibration stays on). */
    private MessageSettingActivity open() throws Exception {
        RouterManager.INSTANCE.handleUrl("snssdk2454://openNativePage/setting/message");
        MessageSettingActivity activity = openStarted(MessageSettingActivity.class);
        waitFor(() -> switchOf(activity, R.id.line_vibrator).isOpened());
        return activity;
    }

    @Test
    public void soundSwitchedOffReadsBackOffAtTheNextOpen() throws Exception {
        MessageSettingActivity activity = open();
        SwitchButton sound = switchOf(activity, R.id.line_sound);
        assertTrue(sound.isOpened());
        sound.performClick();
        // A value of 0 means the sound key is now off.
        waitFor(() -> backendSetting("xiaoliu_sound") == 0);

        MessageSettingActivity again = open();
        // Vibration was never touched and reads back on.
        assertTrue(switchOf(again, R.id.line_vibrator).isOpened());
        assertFalse(switchOf(again, R.id.line_sound).isOpened());
    }

    @Test
    public void aNoticeKindSwitchedOffIsSavedUnderItsKey() throws Exception {
        MessageSettingActivity activity = open();
        // the kinds under 接收以下消息通知, each a row with its title
        ViewGroup rows = activity.findViewById(R.id.ll_custom_setting);
        // The row list has four children; the title read next is on child 1.
        assertEquals(4, rows.getChildCount());
        assertEquals("线索分配", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.switch_btn).performClick();

        waitFor(() -> backendSetting("clue_assign") == 0);
        assertEquals(0, backendSetting("clue_assign"));
        // Only the tapped kind changed, so a neighbouring key still reads 1.
        assertEquals(1, backendSetting("clue_follow"));
    }

    /** A switch as the stand-in holds it, read through the app's own service (-1 when unread). */
    private static int backendSetting(String key) {
        try {
            // Reads the key from the data object as an int; a missing key, a null body or
            // non-object data throws and is caught below.
            return ServiceProvider.INSTANCE.getService(SettingService.class).getMessageSettingConfig()
                    .execute().body().getData().getAsJsonObject().get(key).getAsInt();
        } catch (Exception e) {
            // -1 never equals 0 or 1, so a failed read keeps the waits polling.
            return -1;
        }
    }
}
