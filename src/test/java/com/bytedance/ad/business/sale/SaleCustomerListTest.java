package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.customer.list.CustomerListActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleCustomerListTest extends NetworkTestBase {

    @Test
    public void createdCustomerIsListedWithItsStage() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        ServiceProvider.INSTANCE.getService(SaleService.class).createNewCustomer(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("name", "郑七").addFormDataPart("life_cycle_id", "3")
                .build()).execute();

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/customer/list").navigation(opener);
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        SaleClueTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        View row = SaleClueListTest.laidOut(rows).getChildAt(0);
        assertEquals("郑七", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("成交客户", ((TextView) row.findViewById(R.id.tv_contact_state)).getText().toString());
    }
}
