/*
 * A panel showing at most three download rows, placed between an 8dp top strip and a zero-height
 * spacer. Children are ordered as the strip at index 0, then the rows, then the spacer last.
 * bindDownloadItems rebuilds all children from a list. addDownloadItem inserts a row at the top
 * and trims rows from the end. mDownloadItemViews must stay in step with the row children, because
 * trimming and divider fixes read it.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ad.R;
import com.ss.android.article.base.feature.download.model.DownloadItem;

import java.util.List;

public class MineDownloadManageLayout extends BaseDownloadManageLayout {

    public MineDownloadManageLayout(Context context) {
        this(context, null);
    }

    public MineDownloadManageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindDownloadItems(List<DownloadItem> downloadItems) {
        // The full list is kept, but only its first three entries get rows. An empty list still
        // adds the strip and spacer, then hides the panel.
        mDownloadItems = downloadItems;
        removeAllViews();
        addDividerLine();
        // When initializing, only display 3 items
        for (int i = 0; i < downloadItems.size() && i < 3; i++) {
            // The loop stops at index 2, so a list of five items builds rows for items 0 to 2
            // only.
            DownloadItem item = downloadItems.get(i);
            // Rows are appended in list order without animation. Each one is registered with the
            // downloader as soon as it is added.
            BaseDownloadItemView itemView = addDownloadItemView(item, false, false);
            itemView.bindAppAd();
        }
        addSpace();
        checkDividers();
        if (downloadItems.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void addDownloadItem(DownloadItem downloadItem) {
        // 展开行为
        // The new row always goes first. With fewer than 3 rows before it, the trim loop below
        // does not run.
        BaseDownloadItemView itemView = addDownloadItemView(downloadItem, true, false);
        // The new row is bound at once. Trimming then removes from the tail: with three rows
        // shown, adding one makes four and drops the last.
        itemView.bindAppAd();
        // 只展示3条，多的删除掉
        while (mDownloadItemViews.size() > 3) {
            // 删除最后一条
            BaseDownloadItemView lastItemView = mDownloadItemViews.pollLast();
            removeView(lastItemView);
            // The removed row is taken out of the layout and then destroyed, which unbinds its
            // downloader listener.
            lastItemView.onDestroy();
            checkDividers();
        }
        // Shown even if an earlier empty bind hid the panel.
        setVisibility(VISIBLE);
        if (CollectionUtils.isEmpty(mDownloadItemViews)) {
            return;
        }

        // 最后一个一定没有 divider
        BaseDownloadItemView lastItemView = mDownloadItemViews.get(mDownloadItemViews.size() - 1);
        // Hides the divider on whichever row is now last.
        UIUtils.setViewVisibility(lastItemView.mDividerView, GONE);
    }

    @Override
    protected BaseDownloadItemView addDownloadItemView(DownloadItem item, boolean top, boolean needAnimate) {
        MineDownloadItemView view = new MineDownloadItemView(mContext);
        view.bindItemAndActions(item, mDeleteListener);
        // 是否从前面插入
        int position = top ? 1 : (mSpace == null ? -1 : getChildCount() - 1);

        // Rows have a fixed height of 60dp, which is also the end value of the height animation.
        int itemHeight = (int) UIUtils.dip2Px(mContext, 60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        addView(view, position, params);
        if (top) {
            mDownloadItemViews.addFirst(view);
        } else {
            mDownloadItemViews.add(view);
        }

        if (needAnimate) {
            // Animates the row's height from 0 to the full row height over 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt(0, itemHeight).setDuration(300);
            AnimatorHelper.ViewHeightAniamtorListener listener = new AnimatorHelper.ViewHeightAniamtorListener(view, true);
            animator.addUpdateListener(listener);
            animator.start();
            checkDividers();
        }
        return view;
    }

    private void addDividerLine() {
        View view = new View(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.mine_background_color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIUtils.dip2Px(mContext, 8));
        addView(view, params);
        mDivider = view;
    }

    private void addSpace() {
        View view = new View(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.mine_background_color));
        // The zero-height spacer takes no room but serves as the anchor that appended rows are
        // inserted before.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIUtils.dip2Px(mContext, 0));
        addView(view, params);
        mSpace = view;
    }
}
