package com.bytedance.ad.business.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        waitFor(() -> !backendSound());

        MessageSettingActivity again = open();
        assertTrue(switchOf(again, R.id.line_vibrator).isOpened());
        assertFalse(switchOf(again, R.id.line_sound).isOpened());
    }

    /** The sound switch as the stand-in holds it, read through the app's own service. */
    private static boolean backendSound() {
        try {
            return ServiceProvider.INSTANCE.getService(SettingService.class).getMessageSettingConfig()
                    .execute().body().getData().getAsJsonObject().get("xiaoliu_sound").getAsInt() == 1;
        } catch (Exception e) {
            return true;
        }
    }
}
