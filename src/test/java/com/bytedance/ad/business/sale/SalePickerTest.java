/*
 * Robolectric tests of three picker screens, plus helpers that other sales tests call. Each picker
 * is built from the intent its caller recorded and driven by taps on views found by text. It is
 * then checked by the result it hands back or, for the staff picker, by the clue owner the backend
 * ends up with. waitFor polls a condition while running the main looper, and find walks a view
 * tree depth-first for the first matching view. The router and image loader are set up before
 * every test.
 */
package com.bytedance.ad.business.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.business.sale.choose.charge.ChooseChargePersonActivity;
import com.bytedance.ad.business.sale.clue.list.ClueListActivity;
import com.bytedance.ad.business.sale.choose.label.ChooseLabelActivity;
import com.bytedance.ad.business.time.TimePickerActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.network.NetworkTestBase;
import com.bytedance.ad.network.ServiceProvider;
import com.bytedance.ad.network.service.AccountService;
import com.google.gson.Gson;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SalePickerTest extends NetworkTestBase {

    @Before
    public void initRouter() {
        // Routes such as the label picker's path resolve only after the router has been
        // initialised against the application.
        ARouter.init(RuntimeEnvironment.getApplication());
        // Test mode is set before Fresco starts, because initialising Fresco goes through
        // SoLoader, which would otherwise try to load native libraries.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 passes of one main-looper idle and a 20 ms sleep, about 20 seconds at
        // most; the sleep gives background threads time to post their results. A condition that is
        // already true returns at once without idling.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checks once more, so a condition still false after the last pass fails the test here and
        // not later in the caller.
        assertTrue(condition.getAsBoolean());
    }

    /** The first view under root that is a TextView showing text, or of the given class. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is null, a match is by class alone; otherwise the view's text must equal text
        // exactly, so a longer label that contains it does not match. Matching is pre-order, so a
        // matching parent wins over its children.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order and the first hit returns, so the earliest
            // child subtree that holds a match decides.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        // Null when nothing under root matches; callers that dereference the result fail at that
        // point.
        return null;
    }

    @Test
    public void labelPickerHandsBackTheCheckedLabel() throws Exception {
        login("2");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating with a request code makes the router call startActivityForResult, which is
        // why the for-result peek is used; label_type goes along as an int extra.
        ARouter.getInstance().build("/sale/choose/label").withInt("label_type", 1).navigation(opener, 7);
        waitFor(() -> shadowOf(opener).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(opener).getNextStartedActivityForResult().intent;
        // Building from the recorded intent carries label_type into the picker.
        ChooseLabelActivity activity = Robolectric.buildActivity(ChooseLabelActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Rows are only created once the list is measured and laid out; exact 1080 by 1920 specs
        // give it a phone-sized area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The label's parent is the tappable row, so the click goes to the parent.
        TextView label = find(list, TextView.class, "高意向");
        ((View) label.getParent()).performClick();
        FrameLayout nav = activity.findViewById(R.id.nav_custom_right_container);
        // The first view in the bar's right container acts as the confirm button.
        nav.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        String result = shadowOf(activity).getResultIntent().getStringExtra("chose_label_result");
        // The result string must name the tapped label and not a label left unchecked; the message
        // shows the whole string on failure.
        assertTrue(result, result.contains("高意向") && !result.contains("已到店"));
    }

    @Test
    public void cluesPickedInAssignModeGoToTheStaffTappedInThePicker() throws Exception {
        // the signed-in admin as the app reads it (role 1 may assign); the account manager outlives a test
        AccountManager.getInstance().clearCurrentUser();
        // Role 1 is signed in after clearing any user kept from an earlier test.
        login("1");
        // Reads the account the backend returns for this login and stores it as the app's current
        // user, so the clue list sees the admin's role.
        JSONObject account = data(ServiceProvider.INSTANCE.getService(AccountService.class)
                .crmLogin(Collections.emptyMap()).execute().body());
        AccountManager.getInstance().getUserStorage().saveFeiyuAccount(new Gson().fromJson(account.toString(), CRMUser.class));
        createClues("褚十四");
        ClueListActivity list = Robolectric.buildActivity(ClueListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Enters multi-choose mode, so the tap on row 0 selects that clue instead of opening it.
        list.findViewById(R.id.img_choose).performClick();
        SaleClueListTest.laidOut(rows).getChildAt(0).performClick();
        assertTrue(SaleClueListTest.onScreen(list.findViewById(R.id.assign_btn)));
        list.findViewById(R.id.assign_btn).performClick();

        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent request = shadowOf(list).getNextStartedActivity();
        ChooseChargePersonActivity picker = Robolectric.buildActivity(ChooseChargePersonActivity.class, request).setup().get();
        RecyclerView groups = picker.findViewById(R.id.group_recycler_view);
        RecyclerView staff = picker.findViewById(R.id.staff_recycler_view);
        // Waits for at least two staff rows, the admin and one staff member; a null adapter counts
        // as not ready.
        waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getItemCount() >= 2);
        // both lists share the screen as its window lays them out
        assertTrue(SaleClueListTest.onScreen(groups) && SaleClueListTest.onScreen(staff));
        // the group's row, tapped again, stays the group the staff are picked from
        ((View) find(groups, TextView.class, "销售一组").getParent()).performClick();
        // the admin holds the clue, the staff member none
        assertNotNull(find(staff, TextView.class, "可处理线索：99"));
        // the staff member's row (its name sits in the row's first line, by the marks)
        TextView name = find(staff, TextView.class, "销售");
        ((View) name.getParent().getParent()).performClick();
        // the tapped row shows its mark by the name, with a size, in the window
        View mark = ((View) name.getParent()).findViewById(R.id.img_single_choose);
        // A zero width or height would mean the mark is present but not drawn at a visible size.
        assertTrue(SaleClueListTest.onScreen(mark) && mark.getWidth() > 0 && mark.getHeight() > 0);
        ((FrameLayout) picker.findViewById(R.id.nav_custom_right_container)).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        // The picker's result intent goes back together with its code, so the list gets whatever
        // the picker put in it.
        shadowOf(list).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the list act on the result, which puts up the dialog found next under the tag
        // CommonDialog.
        ShadowLooper.idleMainLooper();
        ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("CommonDialog"))
                .getDialog().findViewById(R.id.tv_confirm_btn).performClick();
        // Polls until the first clue in the backend's table has owner_id 2, the staff member
        // tapped above.
        waitFor(() -> "2".equals(backend.table("clue").all().get(0).get("owner_id").getAsString()));
        // Clears the admin again so that later tests start without it.
        AccountManager.getInstance().clearCurrentUser();
    }

    @Test
    public void timePickerHandsBackTheChosenRange() {
        // Both ends are passed in as strings in the page's year-month-day form.
        Intent intent = new Intent().putExtra("startTime", "2026-12-01").putExtra("endTime", "2026-12-10");
        TimePickerActivity activity = Robolectric.buildActivity(TimePickerActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_start_time).performClick();
        // Tapping the start field opens a date dialog, which is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        // DatePicker months count from zero, so 11 is the twelfth month; day 5 then reads back as
        // the new start.
        find(decor, DatePicker.class, null).updateDate(2026, 11, 5);
        find(decor, TextView.class, "确定").performClick();
        activity.findViewById(R.id.btn_confirm).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2026-12-05", result.getStringExtra("startTime"));
        // The end was never touched, so it comes back unchanged.
        assertEquals("2026-12-10", result.getStringExtra("endTime"));
    }
}
