/*
 * Signs in as user "2", creates two clues, then opens the sale data detail screen and checks that
 * both the summary cards and the seven-day table count those clues for today. waitFor advances the
 * main looper in simulated 100 ms steps, so the delayed refresh and its network work can finish.
 * Afterwards the window is measured and laid out at a fixed size, which makes the table's rows
 * exist as children before they are read.
 */
package com.bytedance.ad.business.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.main.detaildata.DataDetailView;
import com.bytedance.ad.business.main.detaildata.SaleDataDetailActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SaleDataDetailTest extends NetworkTestBase {

    @Test
    public void openedOnTheLastSevenDaysShowsTheNewCluesOfToday() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        // The clues exist before the activity is built, so the first load the screen makes already
        // includes them.
        createClues("赵一", "钱二");

        SaleDataDetailActivity activity = Robolectric.buildActivity(SaleDataDetailActivity.class).setup().get();
        DataDetailView cards = activity.findViewById(R.id.data_detail_view);
        RecyclerView table = activity.findViewById(R.id.recycler_view);
        // the sixth card is the clue count; the table lists the seven days newest first, plus its footer
        TextView clueCount = cards.getChildAt(5).findViewById(R.id.value_text);
        // Both parts must hold in the same poll, because the card and the table are filled
        // separately; checking only one could read the other before it arrives.
        waitFor(() -> "2".equals(clueCount.getText().toString()) && table.getAdapter().getItemCount() == 8);

        // RecyclerView creates row views only during layout, so getChildAt(0) below would return
        // nothing without this measure and layout pass at 1080x1920.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Child 0 is today's row because the table is newest first; its third column is the one
        // headed "线索量" in the title row checked below.
        TextView todayClues = table.getChildAt(0).findViewById(R.id.tv_third);
        assertEquals("2", todayClues.getText().toString());
        assertEquals("线索量", ((TextView) activity.findViewById(R.id.sale_title_view).findViewById(R.id.tv_third)).getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each moving the looper clock 100 ms and sleeping 20 ms of real time,
        // which gives about 50 s of simulated time before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // the pull-to-refresh that loads the page starts after a delay and runs as an animation
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is evaluated once more, so a timeout fails as an assertion instead of
        // returning quietly.
        assertEquals(true, condition.getAsBoolean());
    }
}
