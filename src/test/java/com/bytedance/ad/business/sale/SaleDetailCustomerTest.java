package com.bytedance.ad.business.sale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.customer.detail.CustomerDetailActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleDetailCustomerTest extends NetworkTestBase {

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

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

    private static void waitForText(Activity activity, String text) throws Exception {
        SaleClueTest.waitFor(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return findText(root, text) != null;
        });
    }

    @Test
    public void openedCustomerShowsItsDataItsOpportunityAndAFollowRecordAdded() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        String id = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "钱十一").addFormDataPart("email", "qian@example.com").build())
                .execute().body()).getString("client_id");
        sale.createOpportunity(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("opportunity_name", "续约投放").addFormDataPart("customer_id", id).build()).execute();

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/customer/detail").withString("customerId", id).navigation(opener);
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();

        // the header and the basic info tab show what was entered
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_customer_name) != null
                && "钱十一".equals(((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString()));
        waitForText(detail, "qian@example.com");

        detail.findViewById(R.id.follow_up_button).performClick();
        ((EditText) detail.findViewById(R.id.bottom_input)).setText("约了下周面谈");
        detail.findViewById(R.id.input_submit).performClick();
        detail.getMBinding().viewPager.setCurrentItem(1, false);
        waitForText(detail, "约了下周面谈");
        // the 商机 tab lists the customer's opportunity
        detail.getMBinding().viewPager.setCurrentItem(3, false);
        waitForText(detail, "续约投放");
    }
}
