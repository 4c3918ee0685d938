package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.ad.business.main.sale.SaleFragment;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
import com.bytedance.ad.business.sale.opportunity.list.OpportunityListActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.SoLoader;

import magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaleTabTest extends NetworkTestBase {

    @Test
    public void saleTabShowsEntrancesAndPeriodTabs() throws Exception {
        setUpRouter();
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        login("2");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaleFragment tab = new SaleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the first load starts 800 ms after the view is made
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LinearLayout entrances = tab.getView().findViewById(R.id.top_container);
        ViewPager2 pages = tab.getView().findViewById(R.id.view_pager);
        SalePickerTest.waitFor(() -> pages.getAdapter().getItemCount() == 3);

        assertEquals(3, entrances.getChildCount());
        // each tile loads its entrance's picture from the backend
        SimpleDraweeView icon = entrances.getChildAt(2).findViewById(R.id.iv_bg);
        assertTrue(String.valueOf(icon.getController()).contains(backend.url() + "/static/entrance_opportunity.png"));
        assertEquals("我的", ((TextView) tab.getView().findViewById(R.id.tv_choose_date)).getText().toString());
        MagicIndicator strip = tab.getView().findViewById(R.id.tab_layout);
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("近7天", ((TextView) titles.getChildAt(1)).getText().toString());

        // the entrances and the report's links open their lists
        entrances.getChildAt(0).performClick();
        assertEquals(ClueListActivity.class.getName(), nextStarted().getComponent().getClassName());
        SalePickerTest.waitFor(() -> SalePickerTest.find(tab.getView(), TextView.class, "查看商机") != null);
        SalePickerTest.find(tab.getView(), TextView.class, "查看商机").performClick();
        assertEquals(OpportunityListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static Intent nextStarted() throws InterruptedException {
        SalePickerTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
