/*
 * Checks that opening the clue list through its route with a follow-up-state extra narrows the
 * rows to clues in that state. The test signs in and seeds two clues through the sale service. It
 * then routes a plain activity to the list path and starts the list with the intent the router
 * fired. Finally it reads the adapter once rows have loaded.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.base.CommonAdapter;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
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
public class SaleClueListEntryTest extends NetworkTestBase {

    @Test
    public void listOpenedForUncontactedCluesShowsOnlyThose() throws Exception {
        // The router is initialised against the test application before any route is built, so the
        // list path can be resolved.
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        SaleService sale = ServiceProvider.INSTANCE.getService(SaleService.class);
        // Only the first clue is sent with clue_state 1, and the second carries no state, so a
        // single listed clue shows which one the extra let through.
        sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "蒋十二").addFormDataPart("clue_state", "1").build()).execute();
        sale.createClueInfo(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "沈十三").build()).execute();

        // the report's clue links open the list with the follow-up state they stand for
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/sale/clue/list").withInt("fromHomeType", 2).navigation(opener);
        // Navigation does not start the activity at once, so waitFor idles the main looper until
        // the router has started something from the opener.
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        // Building the list from the captured intent carries the fromHomeType extra into the
        // screen under test.
        ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        SaleClueTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);

        // The data count, rather than the non-empty adapter waited on above, proves that exactly
        // one of the two seeded clues got through.
        assertEquals(1, ((CommonAdapter) rows.getAdapter()).getDataCount());
        // Rows have no children until the RecyclerView is laid out, so laidOut gives it a screen
        // before its first row is read.
        assertEquals("沈十三", ((TextView) SaleClueListTest.laidOut(rows).getChildAt(0).findViewById(R.id.tv_name))
                .getText().toString());
    }
}
