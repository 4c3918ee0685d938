/*
 * Tests the Mine tab on top of SettingTestBase, which supplies the inherited waitFor and
 * openStarted helpers. openMineTab hosts MineFragment in a bare FragmentActivity, waits for the
 * menu adapter to fill, then measures and lays out the list so its rows exist as children. Each
 * test then clicks a menu row or the header and checks the screen that opens: the settings center,
 * the about page showing the manifest version, or the account info page, whose log-off button
 * opens a browser page.
 */
package com.bytedance.ad.business.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ad.business.browser.common.BrowserActivity;
import com.bytedance.ad.business.setting.SettingTestBase;
import com.bytedance.ad.business.setting.about.AboutActivity;
import com.bytedance.ad.business.setting.info.MineInfoActivity;
import com.bytedance.ad.business.setting.settingcenter.SettingCenterActivity;
import com.bytedance.ad.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends SettingTestBase {

    /** The main screen hosts the tab the same way: one fragment in its activity. */
    private FragmentActivity openMineTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.mine_list);
        // The menu fills asynchronously, so the adapter stays empty until its items arrive.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // measure(0, 0) leaves both sides unspecified, and the layout then gives fixed bounds, so
        // RecyclerView binds the rows that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return host;
    }

    private static String desc(android.app.Activity activity, int line) {
        // Each info line is its own view, and the value sits in its right-hand description text.
        return ((TextView) activity.findViewById(line).findViewById(R.id.tv_right_desc)).getText().toString();
    }

    @Test
    public void mineTabShowsTheProfileAndTheBackendMenu() throws Exception {
        FragmentActivity host = openMineTab();
        RecyclerView list = host.findViewById(R.id.mine_list);

        assertEquals("管理员", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        // Exactly two menu items: the settings center at index 0 and the about entry at index 1,
        // which the next test clicks.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("设置中心", first.getText().toString());
        list.getChildAt(0).performClick();
        openStarted(SettingCenterActivity.class);
    }

    @Test
    public void aboutShowsTheVersionFromTheManifest() throws Exception {
        RecyclerView list = openMineTab().findViewById(R.id.mine_list);
        list.getChildAt(1).performClick();
        AboutActivity about = openStarted(AboutActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        String manifestVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The manifest's versionName is fixed at "1.0.0", so the about page is compared against a
        // known value.
        assertEquals("1.0.0", manifestVersion);
        assertEquals(manifestVersion, ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals("CRM", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
    }

    @Test
    public void mineInfoShowsTheAccountAndOpensTheCancellationPage() throws Exception {
        openMineTab().findViewById(R.id.header_container).performClick();
        MineInfoActivity info = openStarted(MineInfoActivity.class);
        // The group name is awaited before anything is read, because the page fills its lines from
        // a request.
        waitFor(() -> "销售一组".equals(desc(info, R.id.line_stay_group)));

        assertEquals("管理员", desc(info, R.id.line_name));
        assertEquals("销售一组", desc(info, R.id.line_stay_group));
        assertEquals("全部", desc(info, R.id.line_data_permission));
        info.findViewById(R.id.btn_logoff).performClick();
        // Peeking leaves the intent queued, so the next line can take it and check its target and
        // browserUrl extra.
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://console.example/account/page/service/recover/cancel", started.getStringExtra("browserUrl"));
    }
}
