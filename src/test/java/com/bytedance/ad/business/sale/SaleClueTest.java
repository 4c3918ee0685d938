/*
 * Tests creating clues and appointments through their screens against the test backend. Most tests
 * feed the create screen the fixed FORM description in its intent. One test instead signs in
 * through the main screen, so that the form's fields come from the loaded sale config. type and
 * submit stand in for the user, and waitFor is the polling helper the other sale tests share.
 * Created data is then looked up through search, the list, the backend's tables or the service's
 * private list.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.account.AccountHelper;
import com.bytedance.ad.business.main.MainActivity;
import com.bytedance.ad.business.main.MainScreenTest;
import com.bytedance.ad.business.sale.clue.appointment.ClueAddAppointmentActivity;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
import com.bytedance.ad.business.sale.clue.create.CreateClueActivity;
import com.bytedance.ad.business.sale.clue.search.ClueSearchActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.widget.ListEditView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SaleClueTest extends NetworkTestBase {

    /**
     * Every test here routes between screens or builds screens that may, so the router is
     * initialised before each one.
     */
    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }
    /** The clue form as the server describes it: a required name with a length rule and a phone. */
    private static final String FORM = "[{\"title\":\"基本信息\",\"list\":["
            + "{\"key\":\"name\",\"label\":\"线索名称\",\"modify_type\":\"TEXT\",\"can_edit\":true,\"required\":true,"
            + "\"modifyRule\":{\"max\":50,\"min\":1}},"
            + "{\"key\":\"telphone\",\"label\":\"手机号\",\"modify_type\":\"NUMBER\",\"can_edit\":true,\"required\":false,"
            + "\"modifyRule\":{\"max\":11,\"special_type\":\"PHONE\"}}]}]";

    /**
     * Polls up to 1000 times, idling the main looper and sleeping 20 ms between checks, which
     * gives a condition about 20 seconds. Idling runs whatever has been posted to the main thread,
     * while the sleep gives other threads time. A condition still false at the end fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static CreateClueActivity openForm() {
        // Passing the form description in the intent lets the screen build its fields without the
        // config that the full-login test waits for.
        Intent intent = new Intent().putExtra("create_clue", true).putExtra("clue_info", FORM);
        return Robolectric.buildActivity(CreateClueActivity.class, intent).setup().get();
    }

    private static void type(CreateClueActivity form, String key, String text) {
        // Field rows in the container are tagged with their key, so findViewWithTag returns the
        // row for "name" or "telphone". An unknown key yields null and then a
        // NullPointerException.
        LinearLayout fields = form.findViewById(R.id.ll_container);
        ((ListEditView) fields.findViewWithTag(key)).setInputContent(text);
    }

    private static void submit(CreateClueActivity form) {
        // The submit button is taken as the first child of the navigation bar's right container.
        FrameLayout nav = form.findViewById(R.id.nav_custom_right_container);
        nav.getChildAt(0).performClick();
    }

    @Test
    public void createdClueIsFoundBySearch() throws Exception {
        login("2");
        CreateClueActivity form = openForm();
        type(form, "name", "孙三");
        type(form, "telphone", "13900000001");
        submit(form);
        // The form's finishing is taken as the sign the clue was saved, so the search that follows
        // sees it.
        waitFor(form::isFinishing);

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing from a plain activity and capturing the intent it starts lets the search screen
        // be built with whatever extras the route adds.
        ARouter.getInstance().build("/sale/clue/search").navigation(opener);
        waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        ClueSearchActivity search = Robolectric.buildActivity(ClueSearchActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        EditText input = search.findViewById(R.id.et_input_search);
        input.setText("孙");
        // Firing the IME search action runs the query as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // The same fixed 1080 by 1920 layout as laidOut, so that the first result row exists.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        View row = results.getChildAt(0);
        assertEquals("孙三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // A clue created with no state is expected to show the uncontacted label in search
        // results.
        assertEquals("未联系", ((TextView) row.findViewById(R.id.tv_contact_state)).getText().toString());
    }

    @Test
    public void newUsersFormComesFromTheBackendAndCreatesTheClue() throws Exception {
        // Fresco is initialised with SoLoader in test mode so that screens using it can start
        // under Robolectric.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        try {
            // signed in on the login screen; the main screen's start loads the user settings
            MainScreenTest.logIn();
            MainScreenTest.next(MainActivity.class);
            // The form below is built with no extras, so it depends on the page config list that
            // the login flow stores. Waiting until that list is non-null keeps the form from being
            // built before its fields are known.
            waitFor(() -> AccountHelper.getInstance().getSaleConfig().getPageConfigList() != null);
            CreateClueActivity form = Robolectric.buildActivity(CreateClueActivity.class).setup().get();
            type(form, "telphone", "13900000003");
            submit(form);
            // The toast is shown through the main looper, so the looper is idled before the latest
            // one is read from its custom view's message text.
            ShadowLooper.idleMainLooper();
            assertEquals("请填写线索名称", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

            type(form, "name", "钱四");
            submit(form);
            waitFor(form::isFinishing);
            // The first row of the backend's clue table shows that the request reached the server
            // with the typed name.
            assertEquals("钱四", backend.table("clue").all().get(0).get("name").getAsString());
            ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.recycler_view);
            waitFor(() -> rows.getAdapter().getItemCount() > 0);
            assertEquals("钱四", ((TextView) SaleClueListTest.laidOut(rows).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so the database is closed through MainScreenTest
            // before the next test.
            MainScreenTest.closeDatabase();
        }
    }

    @Test
    public void appointmentIsSavedAndHandedBack() throws Exception {
        login("2");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating with request code 5 starts the page for a result, so the request is read back
        // with the ForResult variants.
        ARouter.getInstance().build("/sale/clue/appointment").withString("clueId", "1")
                .withString("clue_name", "孙三").navigation(opener, 5);
        waitFor(() -> shadowOf(opener).peekNextStartedActivityForResult() != null);
        ClueAddAppointmentActivity page = Robolectric.buildActivity(ClueAddAppointmentActivity.class,
                shadowOf(opener).getNextStartedActivityForResult().intent).setup().get();
        // Tapping the content field opens a picker dialog, and confirming it accepts whatever
        // choice it shows first.
        page.findViewById(R.id.tv_content).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SalePickerTest.find(picker, TextView.class, "确定").performClick();
        ((EditText) page.findViewById(R.id.et_content)).setText("回访确认到店时间");
        FrameLayout nav = page.findViewById(R.id.nav_custom_right_container);
        nav.getChildAt(0).performClick();
        waitFor(page::isFinishing);

        // The saved appointment comes back as JSON in the result intent, and a non-empty id shows
        // that one was assigned on saving.
        JSONObject saved = new JSONObject(shadowOf(page).getResultIntent().getStringExtra("appointment_result_id"));
        assertEquals("回访确认到店时间", saved.getString("name"));
        assertFalse(saved.getString("id").isEmpty());
    }

    @Test
    public void emptyNameIsRefusedAndNothingIsSent() throws Exception {
        login("2");
        CreateClueActivity form = openForm();
        type(form, "telphone", "13900000002");
        submit(form);
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("请填写线索名称", toast.getText().toString());
        assertFalse(form.isFinishing());
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // The private list is read straight from the service, so an empty list shows that the
        // refused form created nothing.
        JSONArray mine = data(sale.getPrivateClueList(Collections.singletonMap("page", 1)).execute().body()).getJSONArray("list");
        assertEquals(0, mine.length());
    }
}
