/*
 * Panel that shows at most three download items: a divider line at the top, the item rows, then a
 * 10dp space at the bottom. bindDownloadItems rebuilds all children from the list it is given.
 * addDownloadItem either inserts a row just under the divider with a height animation or, when
 * three rows are already shown, rebinds the existing rows to the first three list items. Both
 * paths rely on the caller having already inserted the new item at the head of that same list.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.ad.R;
import com.ss.android.article.base.feature.download.model.DownloadItem;

import java.util.List;

/**
 * 应用下载管理的框架视图
 */
public class DownloadManageLayout extends BaseDownloadManageLayout {
    public DownloadManageLayout(Context context) {
        this(context, null);
    }

    public DownloadManageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindDownloadItems(List<DownloadItem> downloadItems){
        // Keeps a reference to the caller's list, not a copy, so later changes to that list are
        // seen by addDownloadItem.
        mDownloadItems = downloadItems;

        // Rebuilds the children in a fixed order: divider at index 0, then the rows, then the
        // space last. The index arithmetic in addDownloadItemView depends on this order.
        removeAllViews();
        addDividerLine();
        for (int i = 0; i < downloadItems.size(); i++) {
            // at most three items are shown
            if (i > 2) {
                break;
            }
            DownloadItem item = downloadItems.get(i);
            BaseDownloadItemView view = addDownloadItemView(item, false, false);
            view.bindAppAd();
        }

        addSpace();
        checkDividers();
        // An empty list hides the whole layout and any other list shows it; addDownloadItem also
        // makes it visible again.
        if (downloadItems.isEmpty()){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void addDownloadItem(DownloadItem item) {
        // Below three rows a new row is added. Otherwise each row is rebound to the item at its
        // own index, which, after the new item was inserted at the head of the list, shows the
        // newest three.
        if (mDownloadItemViews.size() < 3) {
            addDownloadItemView(item, true, false).bindAppAd();
        }else {
            for (int i=0; i< mDownloadItemViews.size(); i++){
                mDownloadItemViews.get(i).unbindAppAd();
                mDownloadItemViews.get(i).bindItemAndActions(mDownloadItems.get(i), mDeleteListener);
                mDownloadItemViews.get(i).bindAppAd();
            }
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected BaseDownloadItemView addDownloadItemView(DownloadItem downloadItem, boolean first, boolean refresh) {
        BaseDownloadItemView view = new DownloadItemView(mContext);
        view.bindItemAndActions(downloadItem, mDeleteListener);

        // Index 1 puts a new first row just under the divider. Otherwise the row goes before the
        // space at getChildCount()-1, or is appended with -1 when no space exists yet, as while
        // bindDownloadItems is running.
        int index = first ? 1 : mSpace == null ? -1 : getChildCount()-1;
        // Row height of 47.5dp, which is also the end value of the expand animation.
        int height = (int) UIUtils.dip2Px(mContext, 47.5f);
        addView(view, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (first) {
            mDownloadItemViews.addFirst(view);
        }else {
            mDownloadItemViews.add(view);
        }
        if (refresh) {
            // Grows the new row from 0 to its full height over 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt(0, height).setDuration(300L);
            animator.addUpdateListener(new AnimatorHelper.ViewHeightAniamtorListener(view, true));
            animator.start();
            checkDividers();
        }
        return view;
    }

    private void addDividerLine(){
        View view = new View(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.ssxinxian1));
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UIUtils.dip2Px(mContext, 0.5f)));
        mDivider = view;
    }

    /**
     * Adds the 10dp bottom space and records it in mSpace, so later rows are inserted before it.
     */
    protected void addSpace(){
        View view = new View(mContext);
        view.setBackgroundColor(getResources().getColor(R.color.ssxinmian3));
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UIUtils.dip2Px(mContext, 10f)));
        mSpace = view;
    }

    public void refreshTheme(boolean nightModeOn) {

    }
}
