/*
 * Shows up to three download item rows in a vertical list, drawn from a longer list of download
 * items. Each row's tag is its DownloadItem, and the delete button's tag is the row. Deleting
 * plays a 300 ms collapse and fade; at its start the item leaves the list and the list is saved,
 * and at its end the row is removed and the free slot is filled from the remaining items. When the
 * last row goes, mSpace collapses as well and the whole layout is hidden. Subclasses supply item
 * binding and row creation.
 */
package com.ss.android.article.base.feature.download.downloadmanage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.article.base.feature.download.model.DownloadItem;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseDownloadManageLayout extends LinearLayout {

    protected Context mContext;
    /**
     * Rows in display order; this can include rows that are still animating out.
     */
    protected LinkedList<BaseDownloadItemView> mDownloadItemViews = new LinkedList<>();
    /**
     * The full item list, which can hold more items than there are rows.
     */
    protected List<DownloadItem> mDownloadItems;
    protected View mDivider;
    protected View mSpace;
    /**
     * Rows whose removal animation has started but not ended; subtracting this from the row count
     * gives the rows that stay on screen.
     */
    protected int mAnimatingCount;

    protected final static int MAX_ITEM_COUNT = 3;
    protected final static int FIRST_INDEX = 1;
    protected static final long ITEM_ANIM_DURATION = 300;

    public BaseDownloadManageLayout(Context context) {
        this(context, null);
    }

    public BaseDownloadManageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 对下边界做一个矫正
     */
    protected void checkDividers() {
        // Every row except the last gets a divider margin; with 3 rows, rows 0 and 1 get true and
        // row 2 gets false.
        for (int i = 0; i < mDownloadItemViews.size(); i++) {
            final BaseDownloadItemView view = mDownloadItemViews.get(i);
            view.setDividerMargin(i != mDownloadItemViews.size() - 1);
        }
    }

    public void startFlashAnimation() {
        for (BaseDownloadItemView view : mDownloadItemViews) {
            view.startFlashAnimation();
        }
    }


    public abstract void bindDownloadItems(List<DownloadItem> downloadItems);

    protected abstract BaseDownloadItemView addDownloadItemView(
            final DownloadItem downloadItem,
            boolean isOnTop, boolean isAnimEnabled);


    public abstract void addDownloadItem(DownloadItem downloadItem);

    /**
     * A shown item is removed through its row animation, which also removes it from
     * mDownloadItems; an item without a row is only dropped from the list.
     */
    public void removeDownloadItem(DownloadItem downloadItem) {
        boolean hasRemoved = false;
        for (BaseDownloadItemView downloadItemView : mDownloadItemViews) {
            if (downloadItemView.getTag().equals(downloadItem)) {
                hasRemoved = true;
                removeDownloadItemView(downloadItemView);
                break;
            }
        }
        if (!hasRemoved) {
            mDownloadItems.remove(downloadItem);
        }
    }

    protected OnClickListener mDeleteListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The clicked view's tag is the row, and the row's tag is its DownloadItem.
            BaseDownloadItemView downloadItemView = (BaseDownloadItemView) v.getTag();
            DownloadItem downloadItem = (DownloadItem) downloadItemView.getTag();
            AdDownloadEventConfig downloadEventConfig = downloadItem.createDownloadEvent();
            // With V3 events on, a V3 event is built from the item's download model; otherwise the
            // older ad event API logs the same tag and label.
            if (downloadEventConfig.isEnableV3Event()) {
                AdDownloadModel downloadModel = downloadItem.toDownloadModel();
                DownloadEventModel downloadEventModel = new DownloadEventModel.Builder()
                        .setTag("manage")
                        .setLabel("click_delete")
                        .setAdId(downloadModel.getId())
                        .setIsAd(downloadModel.isAd())
                        .setLogExtra(downloadModel.getLogExtra())
                        .setExtValue(downloadModel.getExtraValue())
                        .setExtJson(downloadModel.getExtra())
                        .setEventSource(1)
                        .setIsV3(downloadEventConfig.isEnableV3Event())
                        .build();
                GlobalInfo.getDownloadEventLogger().onV3Event(downloadEventModel);
            } else {
                MobAdClickCombiner.onAdEvent(getContext(), "manage", "click_delete",
                        downloadItem.mAdId, downloadItem.mLogExtra, 0);
            }


            // A started download is cancelled and its row stays here; only a download not started
            // yet has its row removed at once.
            if (DownloaderManagerHolder.getDownloader().isStarted(downloadItem.mDownloadUrl)) {
                DownloaderManagerHolder.getDownloader().cancel(downloadItem.mDownloadUrl);
            } else {
                removeDownloadItemView(downloadItemView);
            }
        }
    };

    private void removeDownloadItemView(final BaseDownloadItemView itemView) {
        // Stops a second removal of a row whose animation has already begun.
        if (itemView.mIsDeleted) {
            return;
        }

        ValueAnimator itemAnimator = ValueAnimator.ofInt(
                itemView.getHeight(), 0).setDuration(ITEM_ANIM_DURATION);
        itemAnimator.addUpdateListener(new AnimatorHelper.ViewHeightAniamtorListener(itemView, false));
        itemAnimator.addListener(new AnimatorHelper.SimpleAnimatorListener() {
            // The item is removed and the list saved at the start, not at the end, so the stored
            // list and the refill count show the delete right away.
            public void onAnimationStart(Animator animator) {
                itemView.mIsDeleted = true;
                mAnimatingCount++;
                DownloadItem downloadItem = (DownloadItem) itemView.getTag();
                mDownloadItems.remove(downloadItem);
                DownloadManageCenter.getInstance().saveDownloadItems();
            }

            public void onAnimationEnd(Animator animator) {
                mDownloadItemViews.remove(itemView);
                removeView(itemView);
                checkDividers();
                mAnimatingCount--;
                // Refills the freed slot with the first item that has no row, not counting rows
                // still animating out. For example,
                // with 5 items and 3 rows, one delete leaves 4 items and 2 rows, so item 2 is
                // added at the bottom with animation and then bound.
                int shownCount = mDownloadItemViews.size() - mAnimatingCount;
                if (shownCount < MAX_ITEM_COUNT && mDownloadItems.size() > shownCount) {
                    BaseDownloadItemView downloadItemView = addDownloadItemView(mDownloadItems.get(shownCount), false, true);
                    downloadItemView.bindAppAd();
                }
            }
        });
        itemAnimator.start();
        // True when every row in the list is being removed once this row's start callback has
        // counted it; for example one row being deleted gives 1 - 1 = 0.
        if (mDownloadItemViews.size() - mAnimatingCount == 0) {
            // The original height is kept so mSpace can be restored after it collapses and shows
            // at full size when the layout is visible again.
            final int originalHeight = mSpace.getHeight();
            itemAnimator = ValueAnimator.ofInt(
                    originalHeight, 0).setDuration(ITEM_ANIM_DURATION);
            itemAnimator.addUpdateListener(new AnimatorHelper.ViewHeightAniamtorListener(mSpace, false));
            itemAnimator.addListener(new AnimatorHelper.SimpleAnimatorListener() {
                public void onAnimationEnd(Animator animator) {
                    // After hiding the layout, mSpace gets back its height and full alpha.
                    BaseDownloadManageLayout.this.setVisibility(GONE);
                    ViewGroup.LayoutParams layoutParams = mSpace.getLayoutParams();
                    layoutParams.height = originalHeight;
                    mSpace.setLayoutParams(layoutParams);
                    mSpace.setAlpha(1f);
                }
            });
            itemAnimator.start();
        }

    }

    public void onResume() {
        // Binds each row's ad status again when the page resumes.
        for (BaseDownloadItemView downloadItemView : mDownloadItemViews) {
            downloadItemView.bindAppAd();
        }
    }

    public void onPause() {
        // Unbinds each row's ad status so no updates arrive while the page is paused.
        for (BaseDownloadItemView downloadItemView : mDownloadItemViews) {
            downloadItemView.unbindAppAd();
        }
    }

    public void onDestroy() {
        if (mDownloadItemViews == null) {
            return ;
        }
        // Empties the row list from the end and destroys each row; the row views themselves are
        // not removed from this layout.
        while (mDownloadItemViews.size() > 0) {
            BaseDownloadItemView downloadItemView = mDownloadItemViews.pollLast();
            if (downloadItemView == null) {
                return ;
            } else {
                downloadItemView.onDestroy();
            }
        }

    }


}
