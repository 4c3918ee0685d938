/*
 * Tests the customer list. Covered are creating a customer from the list with the label and owner
 * pickers, the default and the chosen sort order, and rows surviving an empty life-cycle stage
 * list. Also covered are transferring a picked customer to another staff member and how LabelView
 * folds labels that do not fit. save is shared with the create-form tests. Opening the list and
 * reading its first row go through SaleOpportunityTest.open and firstRow.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.business.sale.customer.create.CreateCustomerActivity;
import com.bytedance.ad.business.sale.customer.list.CustomerListActivity;
import com.bytedance.ad.business.sale.entity.LabelEntity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.AccountService;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.widget.LabelView;
import com.bytedance.ad.widget.ListEditView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleCustomerListTest extends NetworkTestBase {

    /** The form's save button, the one view the screen puts right of its title. */
    static void save(Activity form) {
        ((ViewGroup) form.findViewById(R.id.nav_custom_right_container)).getChildAt(0).performClick();
    }

    @Test
    public void customerCreatedFromTheListIsListed() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        Activity list = SaleOpportunityTest.open("/sale/customer/list");
        // The empty list's prompt to create a customer appears only after loading, so the test
        // waits for the text before checking that it is on screen.
        SaleClueTest.waitFor(() -> SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "创建新客户") != null);
        assertTrue(SaleClueListTest.onScreen(SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "创建新客户")));
        list.findViewById(R.id.img_add).performClick();
        SaleClueTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The request intent is kept so that the list can later receive the form's result under
        // it, as if it had started the form itself.
        Intent request = shadowOf(list).getNextStartedActivity();
        CreateCustomerActivity form = Robolectric.buildActivity(CreateCustomerActivity.class, request).setup().get();
        ((ListEditView) form.findViewById(R.id.line_customer_name)).setInputContent("郑七");
        ((ListEditView) form.findViewById(R.id.line_phone_num)).setInputContent("13900000007");
        // a label and the charge person, as their pickers hand them back
        form.findViewById(R.id.line_label).performClick();
        SaleClueTest.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The label picker's answer is fed back directly as a JSON array under the key the form
        // reads.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("chose_label_result", "[{\"id\":\"1\",\"name\":\"高意向\"}]"));
        form.findViewById(R.id.line_charge).performClick();
        SaleClueTest.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The charge person comes back the same way, with user 1 as the chosen owner.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("choose_result_data", "[{\"user_id\":\"1\",\"name\":\"管理员\",\"id\":\"1\"}]"));
        save(form);
        SaleClueTest.waitFor(form::isFinishing);

        // The form's result code is handed to the list under the original request, and the row
        // checks below rely on the list reloading from it.
        shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), null);
        View row = SaleOpportunityTest.firstRow(list);
        assertEquals("郑七", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(SalePickerTest.find(row.findViewById(R.id.tag_layout), TextView.class, "高意向"));
        // An owner_id of 1 in the backend's client table shows that the picked charge person was
        // saved.
        assertEquals("1", backend.table("client").all().get(0).get("owner_id").getAsString());
    }

    @Test
    public void listShowsTheNewestFirstAndTheSortPickedReordersIt() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // The older customer's id is kept so that it can be changed after the newer one exists.
        String older = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "钱十一").build()).execute().body()).getString("client_id");
        sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "郑七").build()).execute();

        Activity list = SaleOpportunityTest.open("/sale/customer/list");
        // By default the sort label reads 最近创建, and the customer created last comes first.
        assertEquals("最近创建", ((TextView) list.findViewById(R.id.tv_sort)).getText().toString());
        assertEquals("郑七", ((TextView) SaleOpportunityTest.firstRow(list).findViewById(R.id.tv_name)).getText().toString());
        // the older one, changed since, comes first under 最近更新
        sale.updateCustomerDetail(older, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("remark", "已回访").build()).execute();
        // A real tap on the sort text opens its popup, and the option is then clicked inside the
        // popup's content view.
        SaleClueListTest.tap(list.findViewById(R.id.tv_sort));
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SalePickerTest.find(sort, TextView.class, "最近更新").performClick();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The reload is asynchronous, so each poll lays the rows out again until the changed
        // customer heads the list.
        SaleClueTest.waitFor(() -> "钱十一".equals(((TextView) SaleClueListTest.laidOut(rows).getChildAt(0)
                .findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void customersStayListedWhenTheAccountHasNoLifeCycleStages() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        ServiceProvider.INSTANCE.getService(SaleService.class).createNewCustomer(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("name", "郑七").build()).execute();
        Activity list = SaleOpportunityTest.open("/sale/customer/list");
        // The first row is read first so that the list has loaded before the empty stage list is
        // handed in.
        SaleOpportunityTest.firstRow(list);
        // the stages as the presenter hands them on when the account has none set up
        ((CustomerListActivity) list).onLifeCycleLoaded(Collections.emptyList());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The one customer must still be counted after the empty stage list arrives.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void customersPickedInTransferModeGoToTheChosenStaff() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // the signed-in admin as the app reads it (role 1 may transfer); the account manager outlives a test
        AccountManager.getInstance().clearCurrentUser();
        login("1");
        // The account the backend returns for this login is parsed into a CRMUser and stored as
        // the current user, so the screen reads its role.
        JSONObject account = data(ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.emptyMap()).execute().body());
        AccountManager.getInstance().getUserStorage().saveFeiyuAccount(new Gson().fromJson(account.toString(), CRMUser.class));
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        String id = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "卫十一").build()).execute().body()).getString("client_id");

        Activity list = SaleOpportunityTest.open("/sale/customer/list");
        View row = SaleOpportunityTest.firstRow(list);
        // The choose button puts the list into picking mode, and tapping the row then picks that
        // customer, after which the transfer button must be visible.
        list.findViewById(R.id.img_choose).performClick();
        row.performClick();
        assertTrue(SaleClueListTest.onScreen(list.findViewById(R.id.transfer_btn)));
        list.findViewById(R.id.transfer_btn).performClick();
        SaleClueTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent picker = shadowOf(list).getNextStartedActivity();
        // The staff picker's answer hands back user 2 as the new owner.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("choose_result_data",
                "[{\"user_id\":\"2\",\"name\":\"员工\",\"id\":\"2\"}]"));
        ShadowLooper.idleMainLooper();
        // The confirm dialog is a fragment found by its tag, and its confirm button starts the
        // transfer.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("CommonDialog");
        confirm.getDialog().findViewById(R.id.tv_confirm_btn).performClick();

        // Polls the customer's detail until owner_id reads 2. The call's checked exceptions are
        // rethrown as AssertionError, because a BooleanSupplier cannot throw them.
        SaleClueTest.waitFor(() -> {
            try {
                return "2".equals(data(sale.getCustomerDetail(id).execute().body()).getString("owner_id"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Clears the stored admin again so it does not carry into other tests.
        AccountManager.getInstance().clearCurrentUser();
    }

    @Test
    public void aRowWhoseLastLabelDoesNotFitEndsWithTheCount() {
        LabelView labels = new LabelView(RuntimeEnvironment.getApplication());
        labels.setLabels(Arrays.asList(new LabelEntity("高意向客户，已约本周回访", null, "1"), new LabelEntity("已回访", null, "2")));
        // A first pass at full width measures each label's own width. The height spec 0 is
        // UNSPECIFIED, so the row takes whatever height it needs.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        // a row one pixel wider than the first label: the second label gives way to "...2"
        int width = labels.getChildAt(0).getMeasuredWidth() + 1;
        labels.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        labels.layout(0, 0, width, labels.getMeasuredHeight());
        // Child 2 is the count view that follows the two label views.
        TextView more = (TextView) labels.getChildAt(2);
        assertEquals("...2", more.getText().toString());
        // The folded label is laid out with a right edge of 0, while the count view gets a real
        // position.
        assertTrue(more.getRight() > 0);
        assertEquals(0, labels.getChildAt(1).getRight());
    }

    @Test
    public void aRowThatGrowsShowsItsLabelsAgainWithoutTheCount() {
        LabelView labels = new LabelView(RuntimeEnvironment.getApplication());
        labels.setLabels(Arrays.asList(new LabelEntity("高意向客户", null, "1"), new LabelEntity("已回访", null, "2")));
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        // first too narrow for the second label, which gives way to "...2", then wide again
        int width = labels.getChildAt(0).getMeasuredWidth() + 1;
        labels.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        labels.layout(0, 0, width, labels.getMeasuredHeight());
        // Measuring and laying out again at full width must undo the fold. The second label then
        // sits after the first, and the count view's right edge goes back to 0, so nothing from
        // the narrow pass sticks.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        labels.layout(0, 0, 1080, labels.getMeasuredHeight());
        assertTrue(labels.getChildAt(1).getRight() > labels.getChildAt(0).getRight());
        assertEquals(0, labels.getChildAt(2).getRight());
    }
}
