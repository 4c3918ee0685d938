package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.customer.create.CreateCustomerActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.widget.ListEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        list.findViewById(R.id.img_add).performClick();
        SaleClueTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent request = shadowOf(list).getNextStartedActivity();
        CreateCustomerActivity form = Robolectric.buildActivity(CreateCustomerActivity.class, request).setup().get();
        ((ListEditView) form.findViewById(R.id.line_customer_name)).setInputContent("郑七");
        ((ListEditView) form.findViewById(R.id.line_phone_num)).setInputContent("13900000007");
        save(form);
        SaleClueTest.waitFor(form::isFinishing);

        shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), null);
        View row = SaleOpportunityTest.firstRow(list);
        assertEquals("郑七", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
