/*
 * Tests the feed's CommonDislikeDialog and the ReportCommentDialog. setUp gives DislikeManager a
 * config whose app context is the test activity's. Every test's callback records each
 * DislikeReportAction and answers getDislikeParams with the shared params object, so a test can
 * check that a sent action carries exactly that object. The dialogs are driven by clicking views
 * found by their visible text, with the main looper idled after each step.
 */
package com.ss.android.article.dislike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.dislike.model.DislikeParamsModel;
import com.ss.android.article.dislike.model.DislikeReportAction;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.article.dislike.model.ReportParamsModel;
import com.ss.android.article.dislike.model.ReturnValue;
import com.ss.android.article.dislike.ui.CommonDislikeDialog;
import com.ss.android.article.dislike.ui.ReportCommentDialog;
import com.ss.android.model.ItemIdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The feed's dislike dialog (index, report page, dislike action) and the typed-report dialog. */
@RunWith(RobolectricTestRunner.class)
public class DislikeDialogsTest {
    private Activity activity;
    /**
     * Each action passed to onDislikeResult, in the order it arrived.
     */
    private final List<DislikeReportAction> results = new ArrayList<>();
    /**
     * Every getDislikeParams call returns this instance as it is, which lets the feed test tie a
     * result to it by identity.
     */
    private final DislikeParamsModel params = new DislikeParamsModel();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params.setActionkey("dislike");
        params.setItemIdInfo(new ItemIdInfo(7L));
        // The manager is reached through inst(), so the config is set again before each test to
        // point at that test's activity.
        DislikeManager.inst().setDislikeConfig(new IDislikeConfig() {
            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public Context getAppContext() {
                return activity.getApplicationContext();
            }

            @Override
            public JSONObject getReportOptionSetting() {
                return null;
            }
        });
    }

    @Test
    public void feedDislikeShowsItsChoicesOpensTheReportPageAndSendsTheDislike() {
        View anchor = new View(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(anchor, 40, 40);
        ReportItem porn = new ReportItem();
        porn.type = 3;
        porn.content = "低俗色情";
        // Called with an empty filter-word list and one report item of type 3, and anchored to a
        // 40 by 40 view added to the content frame.
        DislikeManager.inst().showFeedDislike(activity, anchor, "news", 7L,
                new ArrayList<FilterWord>(), Collections.singletonList(porn), "", false, false, callback());
        shadowOf(Looper.getMainLooper()).idle();

        CommonDislikeDialog dialog = (CommonDislikeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the window system hands the dialog its focus once shown; the dialog then places itself
        dialog.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        assertTrue(findText(root, "不感兴趣").isShown());
        assertNotNull(findText(root, "内容质量差、低俗等"));

        // Entries are found by their text. This one leads to the report page, where the report
        // item's content must become shown; the back entry then returns to the first page.
        clickText(root, "举报");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findText(root, "低俗色情").isShown());

        clickText(root, "返回");
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the dislike entry must send exactly one action, carrying the params instance
        // that the callback returned.
        clickText(root, "不感兴趣");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertSame(params, results.get(0).dislikeParamsModel);
    }

    @Test
    public void typedReportCountsItsTextAndPublishesItButNotWhenEmpty() {
        List<String> published = new ArrayList<>();
        // The listener records the custom text and returns true; SelectListener answers false for
        // every other selection.
        ReportCommentDialog dialog = new ReportCommentDialog(activity, callback(), true);
        dialog.setItemSelectListener(new SelectListener() {
            @Override
            public boolean onPublishCustomReport(String custom) {
                published.add(custom);
                return true;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        TextView publish = dialog.findViewById(com.ss.android.dislike.R.id.new_report_comment_publish);

        // Publishing with an empty edit box shows a toast and keeps the dialog open, and nothing
        // reaches the listener.
        publish.performClick();
        assertEquals("吐槽不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        EditText edit = dialog.findViewById(com.ss.android.dislike.R.id.report_edit);
        // Three characters give a count of "3", and with text present the publish button takes the
        // ssxinzi5 color.
        edit.setText("标题党");
        assertEquals("3", ((TextView) dialog.findViewById(com.ss.android.dislike.R.id.report_text_count)).getText().toString());
        assertEquals(activity.getResources().getColor(com.ss.android.dislike.R.color.ssxinzi5), publish.getCurrentTextColor());
        // With text present, publish hands the text to the listener once and dismisses the dialog.
        publish.performClick();
        assertEquals(Collections.singletonList("标题党"), published);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds the callback shared by both tests. onDialogChangePosition reports the display height
     * in pixels as bottomBound; the other answers are false, null or an empty Bundle.
     */
    private IDislikeResultCallback callback() {
        return new IDislikeResultCallback() {
            @Override
            public void onDislikeResult(DislikeReportAction action) {
                results.add(action);
            }

            @Override
            public ReturnValue onDialogChangePosition() {
                ReturnValue bounds = new ReturnValue();
                bounds.bottomBound = activity.getResources().getDisplayMetrics().heightPixels;
                return bounds;
            }

            @Override
            public boolean onDislikeItemClick(DislikeViewItemBean bean) {
                return false;
            }

            @Override
            public boolean onPreDislikeClick(DislikeReportAction action) {
                return false;
            }

            @Override
            public Bundle getDislikeExtraEvent(int eventType) {
                return new Bundle();
            }

            @Override
            public ReportParamsModel getReportParams() {
                return null;
            }

            @Override
            public DislikeParamsModel getDislikeParams(List<FilterWord> words) {
                return params;
            }

            @Override
            public JSONObject getAdMagicData() {
                return null;
            }
        };
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text, checking a view
     * before its children. It returns null when nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the nearest view, either the text view itself or one of its ancestors, that has a
     * click listener, so an entry whose row holds the listener can be hit by its label.
     */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Answers false to each of these selection callbacks, so the typed-report test only has to add
     * onPublishCustomReport in its anonymous subclass.
     */
    private abstract static class SelectListener implements com.ss.android.article.dislike.listener.DislikeItemSelectListener {
        @Override
        public boolean onDislikeItemSelect(DislikeViewItemBean itemBean) {
            return false;
        }

        @Override
        public boolean onReportItemSelect(ReportItem reportItem, List<ReportItem> allItems) {
            return false;
        }

        @Override
        public boolean onFilterItemSelect(FilterWord filterSet, List<FilterWord> selectedHistory) {
            return false;
        }

        @Override
        public boolean onClickReportEdit() {
            return false;
        }

        @Override
        public boolean onDislikeOrReportAction(DislikeReportAction action) {
            return false;
        }
    }
}
