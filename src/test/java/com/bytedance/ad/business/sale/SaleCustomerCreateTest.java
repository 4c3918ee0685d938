/*
 * Tests the customer create form. Its rows must keep to their content height, and the form must
 * scroll to its last row. A missing name must be refused with a toast. Editing an existing
 * customer from its detail screen's more menu must save the change. Data is seeded and read back
 * through the sale service, and helpers from the other sale tests find views and save forms.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.customer.create.CreateCustomerActivity;
import com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.widget.ListEditView;
import com.bytedance.ad.widget.dialog.BottomListDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleCustomerCreateTest extends NetworkTestBase {

    @Test
    public void formRowsAreAsTallAsTheirContent() throws Exception {
        // No login or router setup is made here, since this test only checks the form's layout.
        CreateCustomerActivity form = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the fourth row (a choose row after three input rows) ends within the screen
        View row = form.findViewById(R.id.line_charge);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // If any earlier row grew beyond its content, this row's bottom would fall past the decor
        // view's height.
        assertTrue(at[1] + row.getHeight() < form.getWindow().getDecorView().getHeight());
        // the form scrolls down to its last row
        SalePickerTest.find(form.getWindow().getDecorView(), NestedScrollView.class, null).fullScroll(View.FOCUS_DOWN);
        assertTrue(SaleClueListTest.onScreen(form.findViewById(R.id.line_webo)));
    }

    @Test
    public void customerWithoutNameIsRefused() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        CreateCustomerActivity form = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        ((ListEditView) form.findViewById(R.id.line_phone_num)).setInputContent("13900000008");
        SaleCustomerListTest.save(form);
        // The main looper is idled so that the refusal toast is shown before it is read.
        ShadowLooper.idleMainLooper();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("请填写客户名称", toast.getText().toString());
        // A refused save must leave the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void editedCustomerReadsBackChanged() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // The client_id from the create response is the id used both for the detail route and for
        // the later read-back.
        String id = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "陈九").addFormDataPart("telephone", "13900000009").build())
                .execute().body()).getString("client_id");

        // the detail's more menu, 编辑基础信息
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/customer/detail").withString("customerId", id).navigation(opener);
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        FragmentActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        // The detail loads asynchronously, so the wait requires both that the name view exists and
        // that it shows the seeded name.
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_customer_name) != null
                && "陈九".equals(((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString()));
        detail.findViewById(R.id.more_button).performClick();
        ShadowLooper.idleMainLooper();
        BottomListDialog menu = (BottomListDialog) detail.getSupportFragmentManager()
                .findFragmentByTag("BottomListDialog");
        // The menu's list item at position 0 is clicked, with no view and an id of 0.
        SalePickerTest.find(menu.getDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        SaleClueTest.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        CreateCustomerActivity form = Robolectric.buildActivity(CreateCustomerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The title shows the form opened to edit rather than to create.
        assertEquals("编辑客户", ((TextView) form.findViewById(R.id.nav_title)).getText().toString());
        ((ListEditView) form.findViewById(R.id.line_company)).setInputContent("九州传媒");
        SaleCustomerListTest.save(form);
        SaleClueTest.waitFor(form::isFinishing);

        // Reading the customer back through the service shows the company changed while the name
        // stayed.
        JSONObject customer = data(sale.getCustomerDetail(id).execute().body());
        assertEquals("九州传媒", customer.getString("company"));
        assertEquals("陈九", customer.getString("name"));
    }
}
