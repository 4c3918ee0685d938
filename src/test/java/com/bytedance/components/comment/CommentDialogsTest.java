/*
 * Robolectric tests that build each bottom-sheet or loading dialog on a plain activity, show it,
 * find rows or buttons by view id and click them. Each test records the actions it triggers in the
 * done list, then checks that list and whether the dialog is still showing. The row helper forces
 * a layout pass so that list rows exist before they are read or clicked.
 */
package com.bytedance.components.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bytedance.article.common.ui.dialog.ImageLongPressDialog;
import com.bytedance.components.comment.model.ActionItem;
import com.bytedance.components.comment.widget.CommentActionDialog;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.ugcapi.dialog.DialogShowItem;
import com.bytedance.ugc.ugcapi.dialog.UgcFullScreenBottomShowDialog;
import com.bytedance.ugc.ugcapi.view.BindPhoneLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bottom-sheet dialogs of the comment, UGC and article parts: rows shown, a tap runs its action. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<String> done = new ArrayList<>();

    @Before
    public void setUp() {
        // setup drives the activity through create, start and resume, which gives the dialogs a
        // window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * RecyclerView rows exist only after measure and layout, so the list is laid out at exactly
     * 1080 pixels wide and at most 1920 tall before the child is read. The index counts attached
     * children, which matches the adapter position only while the list is scrolled to its top.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void commentActionDialogRunsTheTappedActionAndCloses() {
        CommentActionDialog dialog = new CommentActionDialog(activity, Arrays.asList(
                new ActionItem("复制", v -> done.add("copy")), new ActionItem("举报", v -> done.add("report"))));
        dialog.show();
        View second = row(dialog.findViewById(R.id.list), 1);
        assertEquals("举报", ((TextView) second.findViewById(R.id.text)).getText().toString());
        // Clicking the second row must run only that item's listener and dismiss the dialog, so
        // done ends with the single report entry.
        second.performClick();
        assertEquals(Arrays.asList("report"), done);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ugcBottomDialogRunsTheTappedItem() {
        UgcFullScreenBottomShowDialog dialog = new UgcFullScreenBottomShowDialog(activity,
                Arrays.asList(new DialogShowItem("删除", () -> done.add("delete"))));
        dialog.show();
        View first = row(dialog.findViewById(R.id.item_list), 0);
        assertEquals("删除", ((TextView) first.findViewById(R.id.tv_item)).getText().toString());
        first.performClick();
        assertEquals(Arrays.asList("delete"), done);
        // Closing is checked through the separate cancel view rather than after the item tap.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void imageLongPressSavesTheImageAndShowsScanOnceAQrCodeIsFound() {
        ImageLongPressDialog.showDialog(activity, "https://img.example/a.png", new ImageLongPressDialog.Listener() {
            @Override
            public void onScan(String url) {
                done.add("scan " + url);
            }

            @Override
            public void onSave(String url) {
                done.add("save " + url);
            }
        });
        // The dialog is taken from Robolectric's record of the most recently shown dialog, not
        // from showDialog.
        ImageLongPressDialog dialog = (ImageLongPressDialog) ShadowDialog.getLatestDialog();
        View scan = dialog.findViewById(R.id.tv_qr_decode);
        assertEquals(View.GONE, scan.getVisibility());
        // The scan row starts hidden; the static showQrCodeDecodeBtn call returns true and makes
        // the row visible on the dialog already showing.
        assertTrue(ImageLongPressDialog.showQrCodeDecodeBtn());
        assertEquals(View.VISIBLE, scan.getVisibility());
        dialog.findViewById(R.id.tv_save_image).performClick();
        // The save listener is checked only after the main looper has run the work the click
        // posted, and by then the dialog must be gone.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("save https://img.example/a.png"), done);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void halfScreenGroupShowsAContainerAddedWithoutAnimation() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HalfScreenFragmentContainerGroup group = new HalfScreenFragmentContainerGroup(host);
        // The group is attached as the activity's content and given the support fragment manager
        // before any container is added.
        host.setContentView(group);
        group.setFragmentManager(host.getSupportFragmentManager());
        // Passing false adds the container without animation, so the container and the group must
        // both be visible at once, with no frames run.
        HalfScreenFragmentContainer container = group.createAndAddContainerWithFragment(new Fragment(), false);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, group.getVisibility());
    }

    @Test
    public void bindPhoneLoadingDialogShowsUntilDismissed() {
        BindPhoneLoadingDialog loading = new BindPhoneLoadingDialog(activity);
        loading.show();
        // ShadowDialog tracks the last shown dialog, and its showing flag follows show and
        // dismiss.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        loading.dismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
