/*
 * Robolectric test of the sales tab fragment hosted in a plain activity: its three entrance tiles,
 * the date-range chooser text, the period tabs, and the links that open list screens. It runs in
 * native graphics mode so that a drawn tile can be sampled for its real colour. edge draws a view
 * into a bitmap and reads one pixel, and near compares that colour while allowing for RGB_565
 * rounding. nextStarted waits for, and consumes, the next activity start recorded on the
 * application.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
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
import com.facebook.soloader.SoLoader;
import com.ss.android.init.tasks.FrescoInitTask;

import magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaleTabTest extends NetworkTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saleTabShowsEntrancesAndPeriodTabs() throws Exception {
        setUpRouter();
        // SoLoader is put in test mode before the app's Fresco init task runs, so that task does
        // not try to load native libraries.
        SoLoader.setInTestMode();
        new FrescoInitTask().run();
        login("2");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SaleFragment tab = new SaleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // the first load starts 800 ms after the view is made
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LinearLayout entrances = tab.getView().findViewById(R.id.top_container);
        ViewPager2 pages = tab.getView().findViewById(R.id.view_pager);
        // The period pager fills after that first load; it is expected to hold three pages.
        SalePickerTest.waitFor(() -> pages.getAdapter().getItemCount() == 3);

        assertEquals(3, entrances.getChildCount());
        // each tile shows its entrance's picture from the backend (the opportunity one is pale green)
        View icon = entrances.getChildAt(2).findViewById(R.id.iv_bg);
        // The picture arrives asynchronously, so the sampled colour is polled until each channel
        // is within 8 of the expected one.
        SalePickerTest.waitFor(() -> near(edge(icon), 0xD4F2D8));
        assertEquals("我的", ((TextView) tab.getView().findViewById(R.id.tv_choose_date)).getText().toString());
        MagicIndicator strip = tab.getView().findViewById(R.id.tab_layout);
        // The indicator's title views sit three containers deep under its first child; this line
        // depends on that nesting.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // Child 1 is the second period title.
        assertEquals("近7天", ((TextView) titles.getChildAt(1)).getText().toString());

        // the entrances and the report's links open their lists
        entrances.getChildAt(0).performClick();
        // Tile 0 opens the clue list; the check reads the class from the started intent.
        assertEquals(ClueListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The link text exists only once the report page is built, so the test waits for it before
        // the tap.
        SalePickerTest.waitFor(() -> SalePickerTest.find(tab.getView(), TextView.class, "查看商机") != null);
        SalePickerTest.find(tab.getView(), TextView.class, "查看商机").performClick();
        assertEquals(OpportunityListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The colour a point near the view's left edge (beside the picture's word) shows once drawn. */
    private static int edge(View view) {
        // The view must already be laid out, because createBitmap rejects a zero width or height,
        // and that exception would end the wait that calls this method.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // Samples one tenth in from the left, halfway down; a 300 by 120 view is sampled at (30,
        // 60).
        return shown.getPixel(view.getWidth() / 10, view.getHeight() / 2);
    }

    /** Whether a colour drawn in the app's RGB_565 pictures is the given one, as near as 565 keeps it. */
    private static boolean near(int drawn, int rgb) {
        // Checks blue, green and red in turn at shifts 0, 8 and 16; the alpha byte at shift 24 is
        // ignored.
        for (int shift = 0; shift < 24; shift += 8) {
            // RGB_565 keeps 5 bits of red and blue and 6 of green, so a channel can drift by up to
            // 7, which 8 allows. For example, drawn D0F0D8 against D4F2D8 differs by 4, 2 and 0,
            // and passes.
            if (Math.abs((drawn >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static Intent nextStarted() throws InterruptedException {
        // Starts made from the fragment are read off the application's shadow; the wait keeps the
        // check from racing a start that lands later.
        SalePickerTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
