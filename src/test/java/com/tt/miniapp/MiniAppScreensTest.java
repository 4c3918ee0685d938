/*
 * Robolectric tests that open mini-app activities and dialogs from intents or constructor
 * arguments and check the views they fill from that input. Some inputs are prepared first: PNG
 * files, a launch-cache file, a document in the cache dir, or a launched mini-app with a granted
 * permission. The tests then click views and check the effect on files, stored flags, started
 * intents or callbacks. Dialog and list content is forced into place by measuring, laying out and
 * idling the main looper.
 */
package com.tt.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdp.appbase.meta.impl.pkg.LaunchCacheDAO;
import com.bytedance.bdp.service.plug.ui.PreviewImageActivity;
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.bdp.app.miniapp.core.MiniAppContextManager;
import com.bytedance.bdp.appbase.auth.contextservice.AuthorizationService;
import com.bytedance.bdp.appbase.context.BdpAppContext;
import com.tt.miniapp.about.MicroAppSubjectInfoActivity;
import com.tt.miniapp.permission.InteractAuthSettingDialog;
import com.tt.miniapp.document.AppbrandOpenDocumentActivity;
import com.tt.miniapp.manager.debug.JssdkUpgradeStore;
import com.tt.miniapp.settings.ProjectSettingsActivity;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapp.video.plugin.feature.toolbar.v2.normal.NormalSelectorDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The mini-app screens open from what their code reads and show it. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppScreensTest {

    /**
     * Writes a 4x4 bitmap filled with one ARGB color as a PNG into the cache dir and returns its
     * absolute path, for use as an image list entry.
     */
    private static String png(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void previewImageShowsTheSelectedImageOfTheList() throws Exception {
        // Two image paths with selectedIndex 1 should open the pager on the second image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(png("a.png", 0xffff0000), png("b.png", 0xff0000ff))))
                .putExtra("selectedIndex", 1);
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(com.bytedance.bdp.bdpplatform.service.ui.R.id.bdp_imagePager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager's last child is taken as the image on screen, and a non-null drawable shows
        // that its file was decoded.
        ImageView shown = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void normalSelectorListsTheChoicesAndHandsOnTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Float> chosen = new AtomicReference<>();
        // Offers two speed choices with 1.0 preselected. The callback stores the tapped value and
        // returns Unit, as the Kotlin function type requires.
        NormalSelectorDialog<Float> dialog = new NormalSelectorDialog<>(activity,
                Arrays.asList(new NormalSelectorDialog.SelectorData<>(1.0f, "1.0x"), new NormalSelectorDialog.SelectorData<>(1.5f, "1.5x")),
                1.0f, value -> {
                    chosen.set(value);
                    return kotlin.Unit.INSTANCE;
                });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycler_normal_selector);
        // The explicit measure and a 1000x1000 layout make the RecyclerView create its item views,
        // and idling the main looper runs what the layout posted.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is the second choice, so its label is "1.5x".
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("1.5x", second.getText().toString());
        second.performClick();
        // The tap passes on the row's value, 1.5f, and also dismisses the dialog.
        assertEquals(Float.valueOf(1.5f), chosen.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void subjectInfoShowsTheMiniAppItWasOpenedFor() {
        // The version extra is the literal text "null" and no update time is given. Both fields
        // show "未知", the domains are joined one per line, and without a service_category extra
        // that row is GONE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroAppSubjectInfoActivity.class)
                .putExtra("name", "客户小程序").putExtra("corp_name", "示例公司").putExtra("version", "null")
                .putStringArrayListExtra("domains", new ArrayList<>(Arrays.asList("a.example.com", "b.example.com")));
        MicroAppSubjectInfoActivity activity = Robolectric.buildActivity(MicroAppSubjectInfoActivity.class, intent).setup().get();

        assertEquals("主体信息", ((TextView) activity.findViewById(R.id.microapp_m_page_title)).getText().toString());
        assertEquals("客户小程序", ((TextView) activity.findViewById(R.id.tv_microapp_name)).getText().toString());
        assertEquals("示例公司", ((TextView) activity.findViewById(R.id.tv_microapp_corp_name)).getText().toString());
        assertEquals("未知", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("未知", ((TextView) activity.findViewById(R.id.tv_update_time)).getText().toString());
        assertEquals("a.example.com\nb.example.com", ((TextView) activity.findViewById(R.id.tv_microapp_domains)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ly_microapp_service_category).getVisibility());

        // The close button finishes the activity.
        activity.findViewById(R.id.microapp_m_page_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subjectInfoShowsTheServiceCategoryItWasOpenedWith() {
        // Giving service_category makes its row visible with the text unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroAppSubjectInfoActivity.class)
                .putExtra("name", "客户小程序").putExtra("service_category", "工具 > 效率");
        MicroAppSubjectInfoActivity activity = Robolectric.buildActivity(MicroAppSubjectInfoActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_microapp_service_category).getVisibility());
        assertEquals("工具 > 效率", ((TextView) activity.findViewById(R.id.tv_microapp_service_category)).getText().toString());
    }

    @Test
    public void projectSettingsKeepTheVdomSwitchAndClearTheLaunchCache() throws Exception {
        // Creates tt01/meta under the launch-cache base dir. Both mkdirs and createNewFile must
        // return true, so the directory must not exist yet.
        File cached = new File(LaunchCacheDAO.INSTANCE.getLaunchCacheBaseDir(RuntimeEnvironment.getApplication()), "tt01/meta");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        ProjectSettingsActivity activity = Robolectric.buildActivity(ProjectSettingsActivity.class,
                ProjectSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();

        // Row 0 is the vdom switch row and row 1 is the clear-cache button.
        LinearLayout rows = activity.findViewById(R.id.microapp_m_layout_project_settings);
        assertEquals("vdom 版本", ((TextView) rows.getChildAt(0).findViewById(R.id.microapp_m_name)).getText().toString());
        ((AppbrandSwitch) rows.getChildAt(0).findViewById(R.id.microapp_m_permission_switch)).performClick();
        // Tapping the switch turns vdom on, as read back through JssdkUpgradeStore.
        assertTrue(JssdkUpgradeStore.isVdomEnabled(activity));

        Button clear = (Button) rows.getChildAt(1);
        assertEquals("清理缓存", clear.getText().toString());
        // Clearing must remove the file created at the start under the launch-cache dir.
        clear.performClick();
        assertFalse(cached.exists());
    }

    @Test
    public void openDocumentNamesTheFileAndOffersAnotherAppWhenNoReaderShowsIt() throws Exception {
        // The upper-case .PDF extension still picks the PDF format icon checked below.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "季度报告.PDF");
        assertTrue(pdf.createNewFile());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppbrandOpenDocumentActivity.class)
                .putExtra("filePath", pdf.getAbsolutePath());
        AppbrandOpenDocumentActivity activity = Robolectric.buildActivity(AppbrandOpenDocumentActivity.class, intent).setup().get();

        assertEquals("季度报告.PDF", ((TextView) activity.findViewById(R.id.microapp_m_open_doc_title_tv)).getText().toString());
        assertEquals("季度报告.PDF", ((TextView) activity.findViewById(R.id.microapp_m_open_doc_file_name_tv)).getText().toString());
        // With no reader able to show the file, the not-supported container is visible and the
        // loading view is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.microapp_m_open_doc_not_support_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.microapp_m_open_doc_loading_view_container).getVisibility());
        assertEquals(R.drawable.microapp_m_open_doc_format_pdf,
                shadowOf(((ImageView) activity.findViewById(R.id.microapp_m_open_doc_file_icon_iv)).getDrawable()).getCreatedFromResId());
        // another app is offered the file through the host's file provider
        activity.findViewById(R.id.microapp_m_open_doc_by_3rd_app_tv).performClick();
        // The started intent carries a content URI from the host's file provider, with the file
        // name percent-encoded as UTF-8 under the cache path.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content://com.bytedance.ad.crm.fileprovider/cache/%E5%AD%A3%E5%BA%A6%E6%8A%A5%E5%91%8A.PDF", view.getData().toString());

        // Without a filePath extra the activity finishes at once.
        assertTrue(Robolectric.buildActivity(AppbrandOpenDocumentActivity.class).setup().get().isFinishing());
    }

    @Test
    public void permissionSettingsListWhatTheMiniAppAskedForAndSwitchIt() throws Exception {
        // Launching by app_id registers the mini-app, so its context can be looked up by the same
        // id.
        MiniAppGlobalControl.INSTANCE.launchMiniApp("sslocal://microapp?app_id=tt_auth");
        BdpAppContext context = MiniAppContextManager.getAppContextByAppId("tt_auth");
        Robolectric.buildActivity(Activity.class).setup(); // the host's screen in front
        // The grant is set through the context's AuthorizationService before the dialog is built,
        // so the dialog lists it as on.
        AuthorizationService.AuthorizeManager auth = context.getService(AuthorizationService.class).getAuthorizeManager();
        auth.setGranted(12, true); // the user allowed the mini-app's location request
        List<JSONObject> results = new ArrayList<>();
        // Collects each JSON result the dialog reports when a switch changes.
        InteractAuthSettingDialog dialog = new InteractAuthSettingDialog(context, result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show();

        assertEquals("允许「tt_auth」使用以下权限", ((TextView) dialog.findViewById(R.id.microapp_m_permission_tip)).getText().toString());
        LinearLayout rows = dialog.findViewById(R.id.microapp_m_layout);
        // Only one permission row is listed, the one granted above.
        assertEquals(1, rows.getChildCount());
        assertEquals("地理位置", ((TextView) rows.getChildAt(0).findViewById(R.id.microapp_m_name)).getText().toString());
        AppbrandSwitch location = rows.getChildAt(0).findViewById(R.id.microapp_m_permission_switch);
        assertTrue(location.isChecked());

        // Tapping the checked switch revokes the permission, checked through entry 1 of the
        // user-definable list. The callback receives authScope "scope.userLocation" with status
        // "off".
        location.performClick();
        assertFalse(auth.isGranted(auth.getUserDefinablePermissionList().get(1)));
        assertEquals("scope.userLocation", results.get(0).getString("authScope"));
        assertEquals("off", results.get(0).getString("status"));
    }
}
