/*
 * Exercises the opportunity detail screen. Each test creates data through the sale service and
 * opens OpportunityDetailActivity by the same ARouter route the list uses. It then checks the
 * header, the basic info rows, follow records, the stage picker and the call and contact actions.
 * Views are found by substring match after laying the window out at 1080×1920 on each poll.
 * Dialogs are reached after idling the main looper, so posted fragment work has run.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.opportunity.detail.OpportunityDetailActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.widget.dialog.BottomListDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleDetailOpportunityTest extends NetworkTestBase {

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the first TextView, depth first, whose text contains the string, or null when none
     * does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
     * Lays the window out again on every poll so views added after a load are measured before the
     * search.
     */
    private static void waitForText(Activity activity, String text) throws Exception {
        SaleClueTest.waitFor(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return findText(root, text) != null;
        });
    }

    /** Opens the opportunity the way the list does: through the /sale/opportunity/detail route. */
    private static OpportunityDetailActivity openDetail(String opportunityId) throws Exception {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/opportunity/detail").withString("opportunityId", opportunityId)
                .navigation(opener);
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        // The intent recorded on the bare opener is built into the detail activity, because
        // Robolectric does not launch it.
        return Robolectric.buildActivity(OpportunityDetailActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    @Test
    public void openedOpportunityShowsItsDataAndAFollowRecordAdded() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        JSONObject created = data(sale.createOpportunity(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("opportunity_name", "门店年度合作").addFormDataPart("customer_name", "郑十")
                .addFormDataPart("opportunity_amount", "12000").build()).execute().body());

        // The created opportunity's id is read from the id field of the response data.
        OpportunityDetailActivity detail = openDetail(created.getString("id"));

        // the header and the basic info tab show what was entered
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_name) != null
                && "门店年度合作".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        // The amount 12000 is expected grouped by thousands with the 元 unit, as 12,000元.
        waitForText(detail, "12,000元");
        // the amount row shows its title; the header shows the stage as its place among the stages
        assertEquals("商机金额", ((TextView) detail.findViewById(R.id.opportunity_basic_info_amount)
                .findViewById(R.id.tv_title)).getText().toString());
        waitForText(detail, "初步接洽");
        ViewGroup stageRow = (ViewGroup) detail.findViewById(R.id.tv_stage_curr).getParent();
        StringBuilder stage = new StringBuilder();
        // The stage indicator is several TextViews in one row. Joining every child's text must
        // give 1/5 for a new opportunity.
        for (int i = 0; i < stageRow.getChildCount(); i++) stage.append(((TextView) stageRow.getChildAt(i)).getText());
        assertEquals("1/5", stage.toString());
        waitForText(detail, "郑十");
        // and the charge person, the user who made it, by name
        assertEquals("销售", ((TextView) detail.findViewById(R.id.opportunity_basic_info_owner)
                .findViewById(R.id.tv_desc)).getText().toString());

        detail.findViewById(R.id.follow_up_button).performClick();
        ((EditText) detail.findViewById(R.id.bottom_input)).setText("已发报价单");
        detail.findViewById(R.id.input_submit).performClick();
        // Tab 1 is where the new follow record is expected to appear.
        detail.getMBinding().viewPager.setCurrentItem(1, false);
        waitForText(detail, "已发报价单");
    }

    @Test
    public void stagePickedInTheHeaderIsSaved() throws Exception {
        login("2");
        JSONObject created = data(ServiceProvider.INSTANCE.getService(SaleService.class).createOpportunity(
                new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("opportunity_name", "季度投放")
                        .build()).execute().body());
        OpportunityDetailActivity detail = openDetail(created.getString("id"));
        waitForText(detail, "季度投放");

        detail.findViewById(R.id.tv_stage_desc).performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the stage description opens a BottomListDialog of stages, found by tag after
        // the looper runs.
        BottomListDialog stages = (BottomListDialog) detail.getSupportFragmentManager().findFragmentByTag("BottomListDialog");
        // the third stage, 方案报价
        SalePickerTest.find(stages.getDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 2, 2);
        // List position 2 must be stored as state 3, so stored states count from 1 while positions
        // count from 0. all().get(0) relies on this being the only opportunity row.
        SaleClueTest.waitFor(() -> backend.table("opportunity").all().get(0).get("state").getAsInt() == 3);
    }

    @Test
    public void opportunityDetailOffersItsCustomersPhone() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // Two customers with different numbers go through the same steps, so a number left from
        // the first opportunity cannot pass the check for the second.
        String[] phones = {"13800000001", "13900000002"};
        for (String phone : phones) {
            String client = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("name", "客户" + phone).addFormDataPart("telephone", phone).build())
                    .execute().body()).getString("client_id");
            JSONObject created = data(sale.createOpportunity(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("opportunity_name", "合作" + phone).addFormDataPart("customer_id", client)
                    .build()).execute().body());
            // Each opportunity is linked to its own customer by client_id, and its detail must
            // show that customer's number.
            OpportunityDetailActivity detail = openDetail(created.getString("id"));
            waitForText(detail, phone);
            assertEquals(phone, ((TextView) detail.findViewById(R.id.tv_mobile_num)).getText().toString());

            // 打电话 offers that number; 加联系人 opens the contact choices
            detail.findViewById(R.id.call_button).performClick();
            // The call button opens an AlertDialog whose first item must start a tel: intent with
            // this customer's number.
            AlertDialog actions = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            actions.getListView().performItemClick(null, 0, 0);
            assertEquals("tel:" + phone, shadowOf(detail).getNextStartedActivity().getDataString());
            detail.findViewById(R.id.contact_button).performClick();
            ShadowLooper.idleMainLooper();
            // The contact button must open a BottomListDialog, found by its tag once the looper
            // has run.
            assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("BottomListDialog"));
        }
    }
}
