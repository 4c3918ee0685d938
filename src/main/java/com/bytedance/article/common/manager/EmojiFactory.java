package com.bytedance.article.common.manager;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.article.common.emoji.MultiEmojiLayout;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.util.EmojiLayoutUtil;
import com.bytedance.common.utility.UIUtils;

import java.util.Map;

/**
 * Finds, reuses and hides a single emoji panel per parent, keyed by a fixed view id.
 */
public class EmojiFactory {
    /**
     * Later calls find the panel again through this id, so any other view under the parent with
     * this id would be cast to MultiEmojiLayout.
     */
    public static final int EMOJI_PANEL_ID = 818;

    @Nullable
    public static MultiEmojiLayout createEmojiPanel(Activity activity, MultiEmojiLayout.OnEmojiSelectedCallback mOnEmojiClickListener, View anchorView, Map<String, Integer> mEmojiIdsMap, String tag, boolean showPanel) {
        return createEmojiPanel((ViewGroup)activity.findViewById(android.R.id.content), mOnEmojiClickListener, anchorView, mEmojiIdsMap, tag, showPanel);
    }

    @Nullable
    public static MultiEmojiLayout createEmojiPanel(ViewGroup parent, MultiEmojiLayout.OnEmojiSelectedCallback mOnEmojiClickListener, View anchorView, Map<String, Integer> mEmojiIdsMap, String tag, boolean showPanel) {
        TLog.i("MultiEmojiDigg", "createEmojiPanel, showPanel=" + showPanel);
        // An existing panel is reused: its emojis are refreshed and it is moved instead of being
        // added a second time.
        MultiEmojiLayout multiEmojiLayout = (MultiEmojiLayout)parent.findViewById(EMOJI_PANEL_ID);
        android.widget.FrameLayout.LayoutParams layoutParams;
        if (multiEmojiLayout != null) {
            if (showPanel) {
                multiEmojiLayout.updateEmojis(mEmojiIdsMap, tag);
                EmojiLayoutUtil.showEmojiLayoutWithAnimation(multiEmojiLayout, anchorView.getBottom());
            } else if (multiEmojiLayout.getVisibility() == View.VISIBLE) {
                multiEmojiLayout.hideDelay();
            }
        } else {
            // A newly created panel is always animated in, whatever showPanel says.
            multiEmojiLayout = new MultiEmojiLayout(parent.getContext(), mEmojiIdsMap, tag, mOnEmojiClickListener, null);
            multiEmojiLayout.setId(EMOJI_PANEL_ID);
            layoutParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Sits 2dp above the anchor's bottom edge, measured from the parent's bottom.
            layoutParams.bottomMargin = anchorView.getBottom() + (int)UIUtils.dip2Px(parent.getContext(), 2.0F);
            parent.addView(multiEmojiLayout, layoutParams);
            // Starts GONE so the show animation is what makes it visible.
            multiEmojiLayout.setVisibility(View.GONE);
            EmojiLayoutUtil.showEmojiLayoutWithAnimation(multiEmojiLayout, (int)UIUtils.dip2Px(parent.getContext(), 90.0F));
        }

        return multiEmojiLayout;
    }

    public static void hideEmojiPanel(Activity activity) {
        hideEmojiPanel((ViewGroup)activity.findViewById(android.R.id.content));
    }

    /**
     * Does nothing when the parent has no panel or the panel is already GONE. Unlike
     * createEmojiPanel, the hide has no delay.
     */
    public static void hideEmojiPanel(ViewGroup parent) {
        MultiEmojiLayout multiEmojiLayout = (MultiEmojiLayout)parent.findViewById(EMOJI_PANEL_ID);
        if (multiEmojiLayout != null && multiEmojiLayout.getVisibility() != View.GONE) {
            multiEmojiLayout.hideImmediately();
        }

    }
}
