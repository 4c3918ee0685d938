/*
 * Drives the clue detail screen under Robolectric against the test backend. Each test logs in,
 * creates a clue through the sale service and opens its detail through the same ARouter route the
 * list uses. It then acts on the header, the more menu, the bottom follow-up input or a tab page.
 * Helpers lay out the window at a fixed 1080×1920 and search the view tree for exact text or the
 * first ListView. Pages and dialogs fill in asynchronously and are polled with
 * SaleClueTest.waitFor. Results are checked on screen, in recorded intents and in the backend's
 * stored rows.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.clue.appointment.ClueAddAppointmentActivity;
import com.bytedance.ad.business.sale.clue.create.CreateClueActivity;
import com.bytedance.ad.business.sale.clue.detail.ClueDetailActivity;
import com.bytedance.ad.business.sale.opportunity.create.CreateOpportunityActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.widget.ListEditView;
import com.bytedance.ad.widget.dialog.BottomListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleDetailClueTest extends NetworkTestBase {

    @Before
    public void initRouter() {
        // Routes resolve only once ARouter is initialised with the application, and every test
        // opens screens by route, so this runs before each test.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Creates a clue synchronously, with the phone sent in the telphone form field, and returns
     * its id as the clue_id entry of the response data map. A missing body or key throws a
     * NullPointerException instead of returning null.
     */
    private static String createClue(String name, String phone) throws Exception {
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        BaseResponse<Object> created = sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", name).addFormDataPart("telphone", phone).build()).execute().body();
        return ((Map<?, ?>) created.data).get("clue_id").toString();
    }

    /** Opens the clue the way the list does: through the /sale/clue/detail route. */
    private static ClueDetailActivity openDetail(String clueId) throws Exception {
        // A bare activity is the navigation source. Robolectric records the activities it starts
        // rather than launching them, so the recorded intent is built into a ClueDetailActivity
        // and setup() drives it to resumed.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/clue/detail").withString("clueId", clueId).navigation(opener);
        // Navigation may post its start, so the test polls until an intent is recorded.
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ClueDetailActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    /**
     * Measures and lays out the whole window at exactly 1080×1920 pixels. Views that appeared
     * after setup then have sizes and positions, and the tree search sees their current content.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Searches depth first for the first TextView whose whole text equals the string and returns
     * null if none does. This is stricter than the contains match used in the other detail tests.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lays the window out again on every poll, because the text usually appears on a tab page that
     * fills in after the data loads.
     */
    private static void waitForText(ClueDetailActivity detail, String text) throws Exception {
        SaleClueTest.waitFor(() -> {
            layout(detail);
            return findText(detail.getWindow().getDecorView(), text) != null;
        });
    }

    /** Taps the header's "no tag" button once it shows and returns the label chooser it starts for a result. */
    private static Intent openLabelChooser(ClueDetailActivity detail) throws Exception {
        // The no-tag button is clicked only after polling confirms it both exists and is shown.
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_no_tag) != null && detail.findViewById(R.id.tv_no_tag).isShown());
        detail.findViewById(R.id.tv_no_tag).performClick();
        // A one-slot array lets the lambda keep what it found. Each poll takes the next for-result
        // start and drops starts with other request codes. An intent already found is kept even
        // when a later poll sees nothing.
        Intent[] chooser = new Intent[1];
        SaleClueTest.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
            chooser[0] = next != null && next.requestCode == ClueDetailActivity.CHOOSE_FOLLOW_LABEL_CODE ? next.intent : chooser[0];
            return chooser[0] != null;
        });
        return chooser[0];
    }

    @Test
    public void createdClueShowsWhatWasEntered() throws Exception {
        login("2");
        String id = createClue("周八", "13900000008");
        ClueDetailActivity detail = openDetail(id);
        // the header sits under the loading placeholder until the clue has loaded
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_clue_name) != null
                && "周八".equals(((TextView) detail.findViewById(R.id.tv_clue_name)).getText().toString()));
        // The header phone text must match the number sent when the clue was created.
        assertEquals("13900000008", ((TextView) detail.findViewById(R.id.tv_phone_num)).getText().toString());
        // the basic info tab lists the fields as entered
        waitForText(detail, "线索名称");
        assertNotNull(findText(detail.getWindow().getDecorView(), "13900000008"));
        // the tab page gets the room between the header and the bottom bar
        View pager = detail.getMBinding().viewPager;
        // getLocationInWindow gives the pager's top in window coordinates. Equal to the header's
        // height, it shows the pager starts right below the header. Its bottom must also meet the
        // bottom bar's top.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertEquals(detail.findViewById(R.id.header_container).getHeight(), at[1]);
        assertEquals(detail.findViewById(R.id.bottom_function_container).getTop(), pager.getBottom());
    }

    @Test
    public void basicInfoEditedFromTheMoreMenuIsSaved() throws Exception {
        login("2");
        String id = createClue("郑十一", "13900000011");
        ClueDetailActivity detail = openDetail(id);
        waitForText(detail, "线索名称");
        detail.findViewById(R.id.btn_more).performClick();
        // Running the main looper commits the posted fragment transaction, so the menu dialog can
        // be found by its tag.
        ShadowLooper.idleMainLooper();
        BottomListDialog menu = (BottomListDialog) detail.getSupportFragmentManager().findFragmentByTag("BottomListDialog");
        // 编辑基础信息
        findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        // Menu item 0 starts the clue form, and its recorded intent is built into a real
        // CreateClueActivity.
        SaleClueTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CreateClueActivity form = Robolectric.buildActivity(CreateClueActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        LinearLayout fields = form.findViewById(R.id.ll_container);
        // Form fields are found by tags that match the field keys. The name field comes filled
        // from the clue.
        assertEquals("郑十一", ((ListEditView) fields.findViewWithTag("name")).getInputContent());
        ((ListEditView) fields.findViewWithTag("weixin")).setInputContent("zheng11");
        ((FrameLayout) form.findViewById(R.id.nav_custom_right_container)).getChildAt(0).performClick();

        // Polling isFinishing puts the backend check after the form has finished. The stored clue
        // row must then hold the new weixin value.
        SaleClueTest.waitFor(form::isFinishing);
        assertEquals("zheng11", backend.table("clue").get(id).get("weixin").getAsString());
    }

    @Test
    public void appointmentTabHeaderOpensTheAppointmentForm() throws Exception {
        login("2");
        ClueDetailActivity detail = openDetail(createClue("王十二", "13900000012"));
        waitForText(detail, "线索名称");
        ViewPager2 pages = detail.getMBinding().viewPager;
        // The appointment page is the last tab, so the index is the adapter's item count minus
        // one. Passing false switches without a scroll animation.
        pages.setCurrentItem(pages.getAdapter().getItemCount() - 1, false);
        waitForText(detail, "+ 新增预约回访");
        ((View) findText(detail.getWindow().getDecorView(), "+ 新增预约回访").getParent()).performClick();

        // The tap on the label's parent must start ClueAddAppointmentActivity, checked by the
        // class name in the recorded intent.
        SaleClueTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ClueAddAppointmentActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedFollowRecordShowsInTheDetail() throws Exception {
        login("2");
        String id = createClue("吴九", "13900000009");
        ClueDetailActivity detail = openDetail(id);
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_clue_name) != null
                && "吴九".equals(((TextView) detail.findViewById(R.id.tv_clue_name)).getText().toString()));

        // The follow-up button leads to the bottom input, and input_submit sends the text typed
        // there.
        detail.findViewById(R.id.follow_up_button).performClick();
        ((EditText) detail.findViewById(R.id.bottom_input)).setText("已电话沟通，周五到店");
        detail.findViewById(R.id.input_submit).performClick();

        // Tab index 2 is the page where this test expects follow records to be listed.
        detail.getMBinding().viewPager.setCurrentItem(2, false);
        waitForText(detail, "已电话沟通，周五到店");
        // the stand-in keeps it: it is there when the clue is opened again
        ClueDetailActivity again = openDetail(id);
        again.getMBinding().viewPager.setCurrentItem(2, false);
        waitForText(again, "已电话沟通，周五到店");
    }

    @Test
    public void stageChosenInTheHeaderIsSavedAndShown() throws Exception {
        login("2");
        String id = createClue("冯十", "13900000010");
        ClueDetailActivity detail = openDetail(id);
        // A new clue is expected to start in the 未联系 state.
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_stage) != null
                && "状态：未联系".equals(((TextView) detail.findViewById(R.id.tv_stage)).getText().toString()));

        detail.findViewById(R.id.tv_stage).performClick();
        ShadowLooper.idleMainLooper();
        BottomListDialog dialog = (BottomListDialog) detail.getSupportFragmentManager().findFragmentByTag("BottomListDialog");
        // the second state, 待回访
        findList(dialog.getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);

        // After the header changes, the clue is fetched again through the service; position 1 must
        // have been stored as clue_state 1.
        SaleClueTest.waitFor(() -> "状态：待回访".equals(((TextView) detail.findViewById(R.id.tv_stage)).getText().toString()));
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        assertEquals(1, data(sale.getClueDetail(id).execute().body()).getJSONObject("clue_info").getInt("clue_state"));
    }

    @Test
    public void opportunityCreatedFromTheClueIsRelatedToItAndItsCustomer() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // The customer is created first so that its client_id can go on the clue. Its telephone is
        // the number the opportunity's call action must offer later.
        String client = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "钱十三").addFormDataPart("telephone", "13900000013").build()).execute().body())
                .getString("client_id");
        // a clue made on the customer's detail carries its client_id
        String id = ((Map<?, ?>) sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "孙十三").addFormDataPart("client_id", client).build()).execute().body().data)
                .get("clue_id").toString();
        ClueDetailActivity detail = openDetail(id);
        waitForText(detail, "线索名称");
        detail.findViewById(R.id.btn_more).performClick();
        ShadowLooper.idleMainLooper();
        BottomListDialog menu = (BottomListDialog) detail.getSupportFragmentManager().findFragmentByTag("BottomListDialog");
        // 创建商机
        findList(menu.getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        SaleClueTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The form is submitted as it was filled from the clue. The saved row's customer_name
        // shows that the clue's customer was carried over.
        CreateOpportunityActivity form = Robolectric.buildActivity(CreateOpportunityActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((FrameLayout) form.findViewById(R.id.nav_custom_right_container)).getChildAt(0).performClick();
        SaleClueTest.waitFor(form::isFinishing);

        // all().get(0) relies on the opportunity table holding only this row.
        assertEquals("钱十三", backend.table("opportunity").all().get(0).get("customer_name").getAsString());
        ClueDetailActivity again = openDetail(id);
        waitForText(again, "线索名称");
        // 关联商机
        again.getMBinding().viewPager.setCurrentItem(4, false);
        // The related opportunity is expected under the clue's name followed by 的商机.
        waitForText(again, "孙十三的商机");
        // its row's phone icon, scrolled up to, offers its customer's number
        ShadowLooper.idleMainLooper();
        // The title's parent is the row. Scrolling the list by the row's height moves the row, and
        // with it the phone icon, before the tap.
        View row = (View) findText(again.getWindow().getDecorView(), "孙十三的商机").getParent();
        ((RecyclerView) row.getParent()).scrollBy(0, row.getHeight());
        SaleClueListTest.tap(row.findViewById(R.id.img_call));
        // The call dialog is titled with the opportunity name. Its first item must start a tel:
        // intent with the customer's telephone, not the clue's.
        assertEquals("孙十三的商机", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals("tel:13900000013", shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void tagsSetOnTheDetailShowOnTheClueListRow() throws Exception {
        login("2");
        String id = createClue("陈十四", "13900000014");
        ClueDetailActivity detail = openDetail(id);
        // The chooser activity is never run. Its result is handed straight to the detail with
        // receiveResult, as a JSON array in chose_label_result.
        Intent chooser = openLabelChooser(detail);
        // the label chooser answers with the chosen label
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra("chose_label_result", "[{\"id\":\"1\",\"name\":\"高意向\",\"color\":\"#3370FF\"}]"));
        // Polls the stored clue until it has a tags field, so the list opened next loads the
        // tagged row.
        SaleClueTest.waitFor(() -> backend.table("clue").where("id", id).get(0).has("tags"));

        Activity list = SaleOpportunityTest.open("/sale/clue/list");
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        SaleClueTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The first row's label list must show the chosen label's name as its first child.
        ViewGroup labels = SaleClueListTest.laidOut(rows).getChildAt(0).findViewById(R.id.rv_labels);
        assertEquals("高意向", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void labelWithoutAColorShowsInTheHeader() throws Exception {
        login("2");
        ClueDetailActivity detail = openDetail(createClue("周十五", "13900000015"));
        Intent chooser = openLabelChooser(detail);
        // a label that carries no color is drawn with the fallback color
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra("chose_label_result", "[{\"id\":\"1\",\"name\":\"高意向\"}]"));
        // The test passes only if the label's name appears, so a missing color must not keep the
        // label from being shown.
        waitForText(detail, "高意向");
    }

    /**
     * Searches depth first for the first ListView under a view and returns null if none is found.
     * It is used to reach the item list inside a BottomListDialog's window.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
