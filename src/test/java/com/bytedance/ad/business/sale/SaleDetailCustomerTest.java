/*
 * Walks the customer detail screen in one long test. It creates a customer and an opportunity
 * linked by customer_id through the sale service, then opens the detail by its ARouter route from
 * a bare activity. It checks the header, copying the number to the clipboard, the bottom bar on a
 * narrow window, the basic-info rows, the more menu, a follow record added through the bottom
 * input, and the opportunity tab. Text lookups match by substring and lay the window out again at
 * 1080×1920 on every poll, because pages fill in after asynchronous loads.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.bytedance.ad.widget.dialog.BottomListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleDetailCustomerTest extends NetworkTestBase {

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Searches depth first for the first TextView whose text contains the string, so a value
     * inside a longer label still matches. Returns null when nothing matches.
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
     * Lays the window out again on each poll, because the searched text often sits on a page
     * filled in after a load.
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openedCustomerShowsItsDataItsOpportunityItsOwnButtonsAndAFollowRecordAdded() throws Exception {
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        String id = data(sale.createNewCustomer(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "钱十一").addFormDataPart("email", "qian@example.com")
                .addFormDataPart("telephone", "13800138000").build())
                .execute().body()).getString("client_id");
        // Linking by customer_id is what puts this opportunity on the customer's 商机 tab checked at
        // the end.
        sale.createOpportunity(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("opportunity_name", "续约投放").addFormDataPart("customer_id", id).build()).execute();

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/customer/detail").withString("customerId", id).navigation(opener);
        // Robolectric records the started intent instead of launching it, so the intent is built
        // into the detail activity by hand.
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();

        // the header and the basic info tab show what was entered
        SaleClueTest.waitFor(() -> detail.findViewById(R.id.tv_customer_name) != null
                && "钱十一".equals(((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString()));
        // the header's number, tapped where it shows, is copied; the back arrow shows
        SaleClueListTest.tap(findText(detail.findViewById(R.id.header_card), "13800138000"));
        // Tapping the number must place it as the first item of the system clipboard's primary
        // clip.
        assertEquals("13800138000", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(SaleClueListTest.onScreen(detail.findViewById(R.id.nav_back)));
        waitForText(detail, "qian@example.com");

        // the bottom bar shows the buttons this page wires, each on one line within the 320dp window
        View root = detail.getWindow().getDecorView();
        // The window is laid out again at 320×470 pixels to check the bar on a narrow screen. Each
        // visible button must end within the 320 width and keep its text on a single line.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        ViewGroup bar = detail.getMBinding().bottomFunctionContainer.getRoot();
        List<Integer> shown = new ArrayList<>();
        // Only visible children are collected, in bar order. The list equals the five expected ids
        // only if every other button is hidden and the order holds.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView button = (TextView) bar.getChildAt(i);
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button.getId());
                assertTrue(button.getRight() <= 320 && button.getLayout().getLineCount() == 1);
            }
        }
        assertEquals(Arrays.asList(R.id.follow_up_button, R.id.btn_dial, R.id.call_button, R.id.contact_button,
                R.id.more_button), shown);
        // the basic info tab's rows show their titles by their values
        TextView title = detail.findViewById(R.id.name_view).findViewById(R.id.tv_title);
        // The name row's title must read 客户名称 and lie within the visible area.
        assertTrue("客户名称".equals(title.getText().toString()) && SaleClueListTest.onScreen(title));
        // and its 更多 opens the customer's own menu
        detail.findViewById(R.id.more_button).performClick();
        // Running the main looper commits the dialog fragment so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        BottomListDialog menu = (BottomListDialog) detail.getSupportFragmentManager().findFragmentByTag("BottomListDialog");
        assertNotNull(findText(menu.getDialog().getWindow().getDecorView(), "创建销售线索"));
        // The menu is dismissed before the follow-up input is used.
        menu.dismissAllowingStateLoss();

        detail.findViewById(R.id.follow_up_button).performClick();
        ((EditText) detail.findViewById(R.id.bottom_input)).setText("约了下周面谈");
        detail.findViewById(R.id.input_submit).performClick();
        // Tab 1 is where the added follow record is expected, and tab 3 lists the opportunity.
        detail.getMBinding().viewPager.setCurrentItem(1, false);
        waitForText(detail, "约了下周面谈");
        // the 商机 tab lists the customer's opportunity
        detail.getMBinding().viewPager.setCurrentItem(3, false);
        waitForText(detail, "续约投放");
    }
}
