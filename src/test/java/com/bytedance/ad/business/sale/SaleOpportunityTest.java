/*
 * Robolectric tests of the sales-opportunity screens, driven through the router and the app's own
 * network services. Each test signs in, seeds the backend through a service call, then opens
 * screens by route path with open. open starts a throwaway activity, lets the router start the
 * real screen, and rebuilds that screen from the recorded intent. firstRow waits for a screen's
 * recycler_view to fill and lays it out, so its first row can be read or tapped. The second test
 * also drives the create form and feeds its result back to the list, as a device would after the
 * form finishes.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.sale.opportunity.create.CreateOpportunityActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;
import com.bytedance.ad.widget.ListEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleOpportunityTest extends NetworkTestBase {

    /** Opens the route from a plain activity and starts the screen it asked for. */
    static Activity open(String path) throws Exception {
        // The opener serves only as the context the router starts from and whose shadow records
        // that start.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // started activities are kept app-wide: drop those an earlier screen left untaken
        shadowOf(opener).clearNextStartedActivities();
        ARouter.getInstance().build(path).navigation(opener);
        // Navigation can complete after the call returns, so this polls until the opener's shadow
        // has recorded a start; the next line consumes that intent.
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        // The screen's class is read from the explicit component the router put in the intent, so
        // callers pass only a path.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the recorded intent hands the screen the router's extras, as a real start
        // would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View firstRow(Activity screen) throws Exception {
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Rows arrive after the screen's load finishes, so reading child 0 before the count is
        // above zero would see an empty list.
        SaleClueTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // An adapter count alone creates no row views; laying the list out does, and child 0 is
        // the top row.
        return SaleClueListTest.laidOut(rows).getChildAt(0);
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if id names a view that is not a TextView, and
        // NullPointerException if the row has no view with that id.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void createdOpportunityIsListedWithItsStageAndFoundBySearch() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        // Seeds one opportunity through the app's service as a multipart form; schedule 2 is the
        // stage whose label the row is checked against below.
        ServiceProvider.INSTANCE.getService(SaleService.class).createOpportunity(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("opportunity_name", "年度投放")
                .addFormDataPart("customer_name", "冯八").addFormDataPart("opportunity_schedule", "2")
                .build()).execute();

        View row = firstRow(open("/sale/opportunity/list"));
        assertEquals("年度投放", text(row, R.id.tv_opportunity_name));
        assertEquals("需求确认", text(row, R.id.tv_contact_state));

        Activity search = open("/sale/opportunity/search");
        EditText input = search.findViewById(R.id.et_input_search);
        input.setText("年度");
        // The query is only the name's first two characters, so the search result shows a match on
        // part of the name.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Search rows show the customer behind a prefix, so the whole label text is compared.
        assertEquals("客户：冯八", text(firstRow(search), R.id.tv_customer_name));
    }

    @Test
    public void opportunityCreatedFromTheListForAFoundCustomerIsListed() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        // Seeds a customer the form's related-customer field can find; this phone number is the
        // one the dialog offers at the end.
        ServiceProvider.INSTANCE.getService(SaleService.class).createNewCustomer(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("name", "褚十").addFormDataPart("telephone", "13900000010")
                .build()).execute();

        Activity list = open("/sale/opportunity/list");
        // Waits for the create prompt to exist, then checks that it is actually visible on screen
        // and not only present in the hierarchy.
        SaleClueTest.waitFor(() -> SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "创建新商机") != null);
        assertTrue(SaleClueListTest.onScreen(SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "创建新商机")));
        list.findViewById(R.id.img_add).performClick();
        SaleClueTest.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The list started the form; keeping this intent lets receiveResult match the request
        // below.
        Intent request = shadowOf(list).getNextStartedActivity();
        CreateOpportunityActivity form = Robolectric.buildActivity(CreateOpportunityActivity.class, request).setup().get();
        ((ListEditView) form.findViewById(R.id.line_name)).setInputContent("品牌升级");
        ((ListEditView) form.findViewById(R.id.relate_customer)).setInputContent("褚");
        // Moves the main looper clock 600 ms ahead, so delayed work posted after typing the
        // partial name runs before the suggestion rows are read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // firstRow works here because the form's matches sit in a view with id recycler_view; the
        // first match is the customer seeded above.
        firstRow(form).performClick();
        SaleCustomerListTest.save(form);
        // Polls until the form finishes; only then is its result code final.
        SaleClueTest.waitFor(form::isFinishing);

        // Passes the form's result code back with no data intent, so the row checked next comes
        // from the list's handling of that result.
        shadowOf(list).receiveResult(request, shadowOf(form).getResultCode(), null);
        View row = firstRow(list);
        assertEquals("品牌升级", text(row, R.id.tv_opportunity_name));
        assertEquals("客户：褚十", text(row, R.id.tv_customer_name));
        // its phone icon offers the customer's number
        row.findViewById(R.id.img_phone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Tapping item 0 of the dialog starts a dial intent whose data is the seeded number.
        assertEquals("tel:13900000010", shadowOf(list).getNextStartedActivity().getDataString());
    }
}
