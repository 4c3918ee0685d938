/*
 * Tests the WeChat notification settings, reached through the message settings page. One helper
 * opens that page by route and taps its bind entry, and another opens the WeChat settings list and
 * lays it out. The test asks for the binding QR code and requests its URL from the backend to play
 * a scan. It then turns the first switch off, waits until the backend reports it off, and reopens
 * the page to see it read back off. The backend state is read through the app's own service rather
 * than the view.
 */
package com.bytedance.ad.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.business.setting.settingcenter.message.MessageSettingActivity;
import com.bytedance.ad.business.setting.settingcenter.message.wechat.WechatMsgBindingActivity;
import com.bytedance.ad.business.setting.settingcenter.message.wechat.WechatMsgSettingActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.MsgSettingWechatService;
import com.bytedance.ad.thirdpart.router.RouterManager;
import com.bytedance.ad.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class WechatSettingTest extends SettingTestBase {

    /** Opens the notification settings by route and taps its WeChat entry. */
    private void tapWechatEntry() throws Exception {
        RouterManager.INSTANCE.handleUrl("snssdk2454://openNativePage/setting/message");
        MessageSettingActivity settings = openStarted(MessageSettingActivity.class);
        TextView goBind = settings.findViewById(R.id.tv_go_bind);
        // The tap waits until the entry shows some text, so the click comes after the page has
        // filled it in.
        waitFor(() -> goBind.getText().length() > 0);
        goBind.performClick();
    }

    private WechatMsgSettingActivity openWechatSettings() throws Exception {
        tapWechatEntry();
        WechatMsgSettingActivity activity = openStarted(WechatMsgSettingActivity.class);
        RecyclerView list = activity.findViewById(R.id.setting_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out creates the row views, which firstSwitch reads with
        // getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static SwitchButton firstSwitch(WechatMsgSettingActivity activity) {
        RecyclerView list = activity.findViewById(R.id.setting_list);
        return list.getChildAt(0).findViewById(R.id.switch_btn);
    }

    @Test
    public void boundByQrCodeASwitchTurnedOffReadsBackOff() throws Exception {
        tapWechatEntry();
        openStarted(WechatMsgBindingActivity.class);
        // WeChat scans the QR code the binding page asked for
        String qr = ServiceProvider.INSTANCE.getService(MsgSettingWechatService.class)
                .getWechatBindingQr().execute().body().getData().getUrl();
        // The QR path is appended to the backend's base URL and fetched with a plain connection;
        // the 200 check shows the backend accepted the scan.
        HttpURLConnection scan = (HttpURLConnection) new URL(backend.url() + qr).openConnection();
        assertEquals(200, scan.getResponseCode());

        WechatMsgSettingActivity activity = openWechatSettings();
        SwitchButton first = firstSwitch(activity);
        assertTrue(first.isOpened());
        first.performClick();
        // The new value reaches the backend asynchronously, so the test polls the backend before
        // reopening the page.
        waitFor(() -> !firstSwitchOnTheBackend());

        WechatMsgSettingActivity again = openWechatSettings();
        assertFalse(firstSwitch(again).isOpened());
    }

    /** The first switch as the stand-in holds it, read through the app's own service. */
    private static boolean firstSwitchOnTheBackend() {
        try {
            return Boolean.TRUE.equals(ServiceProvider.INSTANCE.getService(MsgSettingWechatService.class)
                    .getWechatMsgSettingList().execute().body().getData().getSwitchList().get(0).getValue());
        } catch (Exception e) {
            // A failed read counts as still on, so waitFor keeps polling instead of ending early.
            return true;
        }
    }
}
