/*
 * Drives the clue list screen under Robolectric: routing to it, the rows it loads, its status
 * chips, its sort and filter popups, the time picker round trip, and the retry view when the
 * backend is down. laidOut, onScreen and tap are shared helpers that other sale tests also call.
 * laidOut gives a RecyclerView a screen-sized layout. onScreen asks whether a view is visible
 * after pending main-thread work has run. tap delivers a touch through the window instead of
 * calling performClick.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.business.base.CommonAdapter;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
import com.bytedance.ad.business.time.TimePickerActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.SaleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import okhttp3.MultipartBody;

@RunWith(RobolectricTestRunner.class)
public class SaleClueListTest extends NetworkTestBase {

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 so that a list with no real window
     * creates its child rows; without it getChildAt(0) returns null. It returns the same list so
     * callers can chain getChildAt.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Whether the view, as the screen's window lays it out, shows some of itself there. */
    static boolean onScreen(View view) {
        // Runs 100 ms of main-looper time first so that posted layout and visibility changes land
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // isShown requires this view and all its ancestors to be visible, and getGlobalVisibleRect
        // adds that some of its rectangle lies inside the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** A finger's tap at the middle of the view, as the window hands it to whatever is there. */
    static void tap(View view) {
        // Fails early on a hidden target, since a touch at its position would otherwise reach
        // whatever lies there instead.
        assertTrue(onScreen(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a 200 by 80 view at (100, 300) yields x = 200 and y = 340.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root view lets the window's own hit-testing choose the receiver, so
        // a view laid over the target takes the touch as it would on a device.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The main looper is drained after ACTION_UP so that posted click handling has run before
        // the caller looks for its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void createdClueIsListedUnderMyClues() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("2");
        ServiceProvider.INSTANCE.getService(SaleService.class).createClueInfo(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("name", "周五").addFormDataPart("telphone", "13900000005")
                .build()).execute();

        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // No fromHomeType extra is passed, and the title check below expects the list of the
        // user's own clues.
        ARouter.getInstance().build("/sale/clue/list").navigation(opener);
        SaleClueTest.waitFor(() -> shadowOf(opener).peekNextStartedActivity() != null);
        ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        assertEquals("我的线索", ((TextView) list.findViewById(R.id.nav_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        SaleClueTest.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        View row = laidOut(rows).getChildAt(0);
        assertEquals("周五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The row's allocation-status label is checked for a clue the signed-in user created.
        assertEquals("已分配", ((TextView) row.findViewById(R.id.tv_allocation_status)).getText().toString());

        // the status chips: the selected one stands apart from the others, whose words show whole
        ViewGroup chips = list.findViewById(R.id.top_select_container);
        // The chips are read by position: the ones at index 0 and 1 must differ in background
        // colour, marking one of them as the selected chip.
        TextView all = (TextView) chips.getChildAt(0), open = (TextView) chips.getChildAt(1);
        assertTrue(onScreen(open));
        assertNotEquals(((GradientDrawable) all.getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) open.getBackground()).getColor().getDefaultColor());
        assertEquals("未联系", open.getText().toString());
        // A single text line means the chip's label was not wrapped.
        assertEquals(1, open.getLayout().getLineCount());

        // the back arrow shows, and the bar's 排序 takes a tap on its text and opens its choices
        assertTrue(onScreen(list.findViewById(R.id.nav_back)));
        // A real tap rather than performClick, so a view covering the sort text would make the
        // test fail.
        tap(list.findViewById(R.id.tv_sort));
        // Robolectric records the latest popup shown in the application. This one is dismissed so
        // that it cannot cover the filter tap that follows.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sort.isShowing());
        sort.dismiss();
        // the filter's creation time opens the time picker; the range it hands back filters the list
        tap(SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "筛选"));
        // The filter popup's content view is kept so that its header and confirm button can still
        // be found after the picker returns.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(onScreen(list.findViewById(R.id.view_mask)));
        TextView header = SalePickerTest.find(filter, TextView.class, "创建时间");
        // The value view clicked is the sibling right after the header in the same parent, so the
        // test relies on that layout order.
        ViewGroup column = (ViewGroup) header.getParent();
        column.getChildAt(column.indexOfChild(header) + 1).performClick();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(TimePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's start and end times are fed straight back to the list. The confirmed filter
        // is then expected to empty the list of the one seeded clue.
        shadowOf(list).receiveResult(picker, Activity.RESULT_CANCELED,
                new Intent().putExtra("startTime", "2020-01-01").putExtra("endTime", "2020-01-31"));
        SalePickerTest.find(filter, TextView.class, "确定").performClick();
        // Waits for the reload after confirming to leave no clues in the adapter.
        SaleClueTest.waitFor(() -> ((CommonAdapter) rows.getAdapter()).getDataCount() == 0);
        // the empty list's view, under the list's header, offers a new clue
        assertTrue(onScreen(SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "创建新线索")));
    }

    @Test
    public void listThatCannotLoadOffersToRetry() throws Exception {
        login("2");
        // Stopping the backend after signing in makes the list's first load fail, which is
        // expected to bring up the retry text.
        backend.stop();
        ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        // The retry text appears only after the failed request is handled, so the test polls for
        // the view before checking that it is actually visible.
        SaleClueTest.waitFor(() -> SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "重新加载") != null);
        assertTrue(onScreen(SalePickerTest.find(list.getWindow().getDecorView(), TextView.class, "重新加载")));
    }
}
