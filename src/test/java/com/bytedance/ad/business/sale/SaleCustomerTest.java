/*
 * Checks that a customer created through the sale service can be found from the customer search
 * screen, with its stage shown on the result row. The test logs in and posts the customer as a
 * multipart form. It then opens the search route, submits a query, waits for results and reads the
 * first row.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleCustomerTest extends NetworkTestBase {

    @Test
    public void createdCustomerIsFoundBySearchWithItsStage() throws Exception {
        // Each screen in this test is opened by route, so ARouter is initialised with the
        // application before any of them.
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        // execute() runs the call synchronously, so the customer exists before search opens;
        // life_cycle_id 2 is the value the row should show as 意向客户.
        ServiceProvider.INSTANCE.getService(SaleService.class).createNewCustomer(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("name", "吴六").addFormDataPart("client_company", "六和商贸")
                .addFormDataPart("life_cycle_id", "2").build()).execute();

        Activity search = SaleOpportunityTest.open("/sale/customer/search");
        EditText input = search.findViewById(R.id.et_input_search);
        input.setText("六和");
        // The query is sent with the IME search action, as the keyboard's search key would send
        // it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // Results load asynchronously, so the test polls until the adapter holds at least one
        // item.
        SaleClueTest.waitFor(() -> results.getAdapter().getItemCount() > 0);
        // The list is laid out first so that child 0 exists as a real view.
        View row = SaleClueListTest.laidOut(results).getChildAt(0);
        assertEquals("吴六", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("意向客户", ((TextView) row.findViewById(R.id.tv_contact_state)).getText().toString());
    }
}
