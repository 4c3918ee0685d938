/*
 * Robolectric test that the sales report page renders figures loaded from the backend. It seeds
 * two clues and places a ReportHost fragment in a plain activity. It then loads the sales view
 * model, scoped to that host, synchronously, and adds the routed report fragment as the host's
 * child in its view_pager container. Finally it reads the page's three panels for the new-clue
 * count, the pie chart's centre and legend, and the opportunity-stage count.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.main.sale.SaleViewModel;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class SaleReportTest extends NetworkTestBase {

    /** Stands where the sales tab hosts its report pages: a parent holding the tab's view model. */
    public static class ReportHost extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare container with id view_pager is enough to receive the report fragment as a
            // child.
            FrameLayout pages = new FrameLayout(inflater.getContext());
            pages.setId(R.id.view_pager);
            return pages;
        }
    }

    @Test
    public void reportPageShowsTheBackendFigures() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        createClues("赵一", "钱二");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportHost host = new ReportHost();
        // commitNow attaches the host at once, so its view and view-model store exist before the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // The model is created on host, the fragment the report page is later added under.
        SaleViewModel tab = new ViewModelProvider(host).get(SaleViewModel.class);
        // runBlocking waits for the suspend load to finish, so the data is in the model before the
        // report page is made.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> tab.getSalePageData(true, continuation));

        // Sets page_index as an int extra on the postcard; setArguments below hands it to the
        // fragment.
        Postcard page = ARouter.getInstance().build("/main/sale/report").withInt("page_index", 0);
        // Without a context, navigation on a fragment route returns a new fragment instance
        // instead of starting anything.
        Fragment report = (Fragment) page.navigation();
        // ARouter 1.5.2 hands a fragment its arguments only when it is a support-library one; a
        // device build's jetifier rewrites that check for androidx, this build has no jetifier.
        report.setArguments(page.getExtras());
        host.getChildFragmentManager().beginTransaction().add(R.id.view_pager, report).commitNow();
        LinearLayout panels = report.getView().findViewById(R.id.ll_layout);
        // Panels are added once the data is applied, so this waits for all three rather than
        // reading an empty layout.
        SalePickerTest.waitFor(() -> panels.getChildCount() == 3);

        assertEquals("新增线索", ((TextView) panels.getChildAt(0).findViewById(R.id.tv_sale_top_1)).getText().toString());
        // Two clues were created, so the new-clue count is 2.
        assertEquals("2", ((TextView) panels.getChildAt(0).findViewById(R.id.tv_sale_top_value_1)).getText().toString());
        PieChart chart = panels.getChildAt(1).findViewById(R.id.view_circle_chart);
        assertTrue(chart.getCenterText().toString().startsWith("2\n线索量"));
        // With both clues in one state, the legend's first entry holds the whole share: 2 of 2 is
        // 100.0%.
        assertEquals("未联系  2(100.0%)", chart.getLegend().getEntries().get(0).label);
        // No opportunities were created, so the stage count is 0.
        assertEquals("商机阶段：0", ((TextView) panels.getChildAt(2).findViewById(R.id.tv_business_count)).getText().toString());
    }
}
