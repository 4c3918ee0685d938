/*
 * Robolectric tests of the share screens reached through the ShareApi service: the single-line and
 * menu panels, the answer screens that receive a share result from another app, and the token
 * share dialog. Panel tests build a panel from PanelContentBuilder and LinkShareBuilder, idle the
 * main looper, lay out its row, and click a channel or cancel. Answer-screen tests register a
 * ShareEventCallback by showing and dismissing a panel, then start ShareEntryActivity or
 * DDShareActivity with result extras and check what the callback received. Token dialog tests
 * check what their callback gets on copy and on dismiss.
 */
package com.bytedance.services.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.share.api.BaseShareModelBuilder;
import com.bytedance.services.share.api.ShareApi;
import com.bytedance.services.share.api.ShareEventCallback;
import com.bytedance.services.share.api.entity.ShareResult;
import com.bytedance.services.share.api.entity.TokenShareCreateBean;
import com.bytedance.services.share.api.panel.PanelContentBuilder;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.ui.token.TokenShareDialog;
import com.ss.android.article.news.apshare.ShareEntryActivity;
import com.ss.android.article.news.ddshare.DDShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Share screens of the services part: the share panels, the Alipay and DingTalk answer screens and the token share dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {

    /** What a page hands the share panel: a title and its link. */
    static class LinkShareBuilder extends BaseShareModelBuilder<String> {
        LinkShareBuilder(Context context, String url) {
            // The URL is both the model handed to the base class and the initial target.
            super(context, url);
            mTitle = "客户跟进记录";
            mTargetUrl = url;
            // The token info getter returns null for every share type.
            mTokenShareInfoGetter = type -> null;
        }

        @Override
        protected void customizeShareContent(ShareItemType shareType, String url) {
            // Each channel's URL replaces the target, so the shared link is whatever the panel
            // passes in.
            mTargetUrl = url;
        }
    }

    private static List<String> labels(RecyclerView row) {
        List<String> texts = new ArrayList<>();
        // Collects one label per attached child, in order; each child must have a TextView with id
        // text.
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    private static Dialog showPanel(Activity activity, int panelType) {
        ShareApi shareApi = ServiceManager.getService(ShareApi.class);
        // The panel's first line holds the service's own share items, so the channels come from
        // ShareApi rather than from the test.
        shareApi.showPanel(new PanelContentBuilder(activity)
                .withPanelType(panelType)
                .withLine1(shareApi.getShareItems())
                .withShareContentBuilder(new LinkShareBuilder(activity, "https://crm.example/clue/42"))
                .build());
        // Idling the main looper runs anything showPanel posted before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        RecyclerView row = panel.findViewById(R.id.recycler_view);
        // An unspecified height lets every item be measured, while the width is exactly 1080.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return panel;
    }

    @Test
    public void sharePanelListsTheChannelsAndCopiesTheLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = showPanel(activity, ShareApi.PANEL_SINGLE_LINE);
        RecyclerView row = panel.findViewById(R.id.recycler_view);
        List<String> channels = labels(row);
        // The first label must be the action_weixin_timeline string, and the copy-URL label must
        // be among the labels.
        assertEquals(activity.getString(R.string.action_weixin_timeline), channels.get(0));
        assertTrue(channels.toString(), channels.contains(activity.getString(R.string.action_copy_url)));

        // Clicking copy URL puts the builder's link on the clipboard and closes the panel, as the
        // service's flag then reports.
        row.getChildAt(channels.indexOf(activity.getString(R.string.action_copy_url))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://crm.example/clue/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ServiceManager.getService(ShareApi.class).isPanelShowing());
    }

    @Test
    public void cancelClosesTheMenuPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = showPanel(activity, ShareApi.PANEL_MENU);
        assertTrue(ServiceManager.getService(ShareApi.class).isPanelShowing());
        panel.findViewById(R.id.cancel_btn).performClick();
        // Both the dialog and the service's own flag must report closed.
        assertFalse(panel.isShowing());
        assertFalse(ServiceManager.getService(ShareApi.class).isPanelShowing());
    }

    /** Share callback that keeps the results the answer screens hand it. */
    private static List<ShareResult> awaitResults(Activity activity) {
        List<ShareResult> results = new ArrayList<>();
        // All three result events append to the same list.
        ShareEventCallback callback = new ShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onWXShareResultEvent(ShareResult shareResult) {
                results.add(shareResult);
            }

            @Override
            public void onAlipayShareResultEvent(ShareResult shareResult) {
                results.add(shareResult);
            }

            @Override
            public void onDingDingResultEvent(ShareResult shareResult) {
                results.add(shareResult);
            }
        };
        ServiceManager.getService(ShareApi.class).showPanel(new PanelContentBuilder(activity)
                .withShareContentBuilder(new LinkShareBuilder(activity, "https://crm.example/clue/7"))
                .withEventCallback(callback).build());
        // The panel is dismissed at once; the answer screens built later report to this callback,
        // as the callers' assertions expect.
        ServiceManager.getService(ShareApi.class).dismissPanel();
        return results;
    }

    @Test
    public void alipayAnswerScreenReportsTheShareAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShareResult> results = awaitResults(activity);
        // Error code 0 with a transaction id.
        Intent answer = new Intent(activity, ShareEntryActivity.class).putExtra(APAPIFactory.EXTRA_ERR_CODE, 0)
                .putExtra(APAPIFactory.EXTRA_TRANSACTION, "webpage1");
        ShareEntryActivity screen = Robolectric.buildActivity(ShareEntryActivity.class, answer).setup().get();

        // The screen toasts the errcode_success string, finishes, and reports one result with
        // ZHIFUBAO_SUC_LABEL and the same transaction.
        assertEquals(activity.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(1, results.size());
        assertEquals(ShareEntryActivity.ZHIFUBAO_SUC_LABEL, results.get(0).label);
        assertEquals("webpage1", results.get(0).transaction);
    }

    @Test
    public void alipayScreenWithoutAnAnswerClosesAtOnce() {
        // Built without intent extras, the screen finishes at once and shows no toast.
        ActivityController<ShareEntryActivity> controller = Robolectric.buildActivity(ShareEntryActivity.class).setup();
        assertTrue(controller.get().isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void dingTalkAnswerScreenReportsAFailedShare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShareResult> results = awaitResults(activity);
        // Error code -2 with an error string; the package extra names the app that sent the
        // answer.
        Intent answer = new Intent(activity, DDShareActivity.class).putExtra(DDShareApiFactory.EXTRA_ERR_CODE, -2)
                .putExtra(DDShareApiFactory.EXTRA_ERR_STR, "cancelled")
                .putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.alibaba.android.rimet");
        DDShareActivity screen = Robolectric.buildActivity(DDShareActivity.class, answer).setup().get();

        assertTrue(screen.isFinishing());
        assertEquals(1, results.size());
        // There must be one result, typed DINGDING with DD_FAIL_LABEL and carrying the error
        // string as errorMsg.
        assertEquals(ShareItemType.DINGDING, results.get(0).shareType);
        assertEquals(DDShareActivity.DD_FAIL_LABEL, results.get(0).label);
        assertEquals("cancelled", results.get(0).errorMsg);
    }

    @Test
    public void tokenDialogShowsTheTokenAndHandsItOnWhenCopied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TokenShareCreateBean bean = new TokenShareCreateBean();
        bean.setTitle("分享口令");
        bean.setDescription("#口令# 打开应用查看");
        String[] copied = new String[1];
        // Counts callback calls, so the test also proves that the copy is reported only once even
        // though the dialog then closes.
        int[] calls = new int[1];
        TokenShareDialog dialog = new TokenShareDialog(activity, bean, (isCopy, text) -> {
            calls[0]++;
            copied[0] = isCopy ? text : "not copied";
        });
        dialog.show();

        assertEquals("分享口令", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("#口令# 打开应用查看", ((TextView) dialog.findViewById(R.id.token_content)).getText().toString());
        // no tips: the line keeps its room but shows nothing
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tips).getVisibility());

        // Copy closes the dialog and reports isCopy true with the description text, and calls must
        // stay at 1.
        dialog.findViewById(R.id.to_copy_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("#口令# 打开应用查看", copied[0]);
        assertEquals(1, calls[0]);
    }

    @Test
    public void tokenDialogClosedFromOutsideReportsNothingCopied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TokenShareCreateBean bean = new TokenShareCreateBean();
        bean.setTitle("t");
        bean.setDescription("d");
        bean.setTips("粘贴给好友");
        String[] result = new String[1];
        // Records isCopy and the text joined with a colon.
        TokenShareDialog dialog = new TokenShareDialog(activity, bean, (isCopy, text) -> result[0] = isCopy + ":" + text);
        dialog.show();
        assertEquals("粘贴给好友", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        // Dismissing without a copy reports false with a null text, which string concatenation
        // writes as null, giving false:null.
        dialog.dismiss();
        assertEquals("false:null", result[0]);
    }
}
