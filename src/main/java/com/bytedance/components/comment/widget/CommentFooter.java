/*
 * Builds and drives one footer view for a comment list. The footer has states for loading, empty
 * "sofa" prompt, load more, fold-mode click-to-load, all comments shown, an empty spacer, and a
 * no-network view that is created only when first needed. Every show method goes through
 * ensureAndShow, which inflates the views on demand, hides all states and then shows one, so only
 * one state is visible at a time. hideContent is the exception: it can show the spacer in fold
 * mode. Taps go to CommentFooterCallBack: the sofa calls writeComment, and load more, fold click
 * and retry call loadMore. init registers a font-size listener that onActivityDestroyed removes;
 * addIntoView moves rootView between list containers.
 */
package com.bytedance.components.comment.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.ui.NoDataView;
import com.bytedance.article.common.ui.NoDataViewFactory;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentRecyclerView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.FontSizeChangeListener;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.ugc.comment.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 评论列表的footer, 管理footer的显示状态、样式、和操作
 * hide:                       正常情况下的默认状态
 */
public class CommentFooter implements FontSizeChangeListener {

    protected Context mContext;

    /**
     * Spacer shown only by hideContent while in fold mode; every other state hides it.
     */
    private View mEmptyView;
    private View mSofaLayout;
    private View mLoadingView;
    /**
     * Not part of the inflated layout; ensureNoNetView builds it on first use with rootView as its
     * parent, so it stays null until then.
     */
    private NoDataView mNoNetView;
    private TextView mLoadMoreView;
    private LinearLayout mClickLoadFoldView;
    private TextView mShowAllView;

    protected ViewGroup rootView;
    /**
     * Guards inflation. It stays set after removeFromParent, so a later addIntoView attaches the
     * same rootView that the show methods update.
     */
    private boolean isInited = false;

    /**
     * Selects mClickLoadFoldView over mLoadMoreView in showMore and turns on the spacer in
     * hideContent; it is read at call time, so it can be switched at any point.
     */
    private boolean isFoldMode = false;

    /**
     * The container the footer is in or will go into. addIntoView compares against it, and
     * isListHasContentItem counts its items.
     */
    private ViewGroup mParentView;

    /**
     * Read at click time; each listener checks it for null before calling.
     */
    private CommentFooterCallBack callBack;

    public interface CommentFooterCallBack {
        // 点击无评论界面时调用，启动去评论页面
        public void writeComment();

        public void loadMore();
    }

    public CommentFooter(Context context, ViewGroup parent, @NonNull CommentFooterCallBack callBack) {
        this(context, parent, callBack, false);
    }

    /**
     * @param lazyInitial 是否需要延迟初始化
     */
    public CommentFooter(Context context, ViewGroup parent, @NonNull CommentFooterCallBack callBack, boolean lazyInitial) {
        mContext = context;
        this.callBack = callBack;
        mParentView = parent;
        // With lazy set, nothing is inflated until a show method, resizeHeight or showNoNetError
        // calls ensureView; until then getView returns null.
        if (!lazyInitial) {
            ensureView();
        }
    }

    private void ensureView() {
        // Makes init run at most once per instance, even across moves between containers.
        if (!isInited) {
            init();
            isInited = true;
        }
    }

    protected void init() {
        // The parent supplies layout params but attachToRoot is false, so addIntoView does the
        // attaching. With a null parent the root gets no params and resizeHeight returns early.
        rootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.comment_footer_layout, mParentView, false);
        mLoadingView = rootView.findViewById(R.id.ss_loading);
        mSofaLayout = rootView.findViewById(R.id.sofa_layout);
        mLoadMoreView = (TextView) rootView.findViewById(R.id.ss_more);
        mClickLoadFoldView = (LinearLayout) rootView.findViewById(R.id.click_view_more_comment);
        mShowAllView = (TextView) rootView.findViewById(R.id.text_already_show_all_comment);
        mEmptyView = rootView.findViewById(R.id.comment_footer_empty_view);

        // Each sub-view is wired only if the layout contains it, and later visibility calls go
        // through UIUtils.
        if (mSofaLayout != null) {
            mSofaLayout.setClickable(true);
            mSofaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (callBack != null) {
                        callBack.writeComment();
                    }
                }
            });
        }

        if (mLoadMoreView != null) {
            mLoadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (callBack != null) {
                        callBack.loadMore();
                    }
                }
            });
        }
        if (mClickLoadFoldView != null) {
            mClickLoadFoldView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (callBack != null) {
                        callBack.loadMore();
                    }
                }
            });
        }
        // The tag lets code that holds only rootView get back to this footer.
        rootView.setTag(this);
        refreshTheme();
        // Applies the current font preference right away and then listens for changes;
        // onActivityDestroyed must unregister this footer.
        IFontService iFontService = ServiceManager.getService(IFontService.class);
        if (iFontService != null) {
            refreshTextSize(iFontService.getFontSizePref());
            iFontService.registerFontSizeChangeListener(this);
        }
    }

    public void setFoldMode(boolean foldMode) {
        isFoldMode = foldMode;
    }

    /**
     * Hides all seven state views; mNoNetView can still be null here.
     */
    public void hide() {
        UIUtils.setViewVisibility(mLoadingView, View.GONE);
        UIUtils.setViewVisibility(mNoNetView, View.GONE);
        UIUtils.setViewVisibility(mSofaLayout, View.GONE);
        UIUtils.setViewVisibility(mLoadMoreView, View.GONE);
        UIUtils.setViewVisibility(mClickLoadFoldView, View.GONE);
        UIUtils.setViewVisibility(mShowAllView, View.GONE);
        UIUtils.setViewVisibility(mEmptyView, View.GONE);
    }

    public void hideContent() {
        hide();
        if (isFoldMode) {
            // Fold mode keeps the spacer visible so the footer area does not collapse when content
            // is hidden.
            UIUtils.setViewVisibility(mEmptyView, View.VISIBLE);
        }
    }

    public void showLoading() {
        // Padding is recomputed after showing because it depends on how many items the container
        // holds at that moment.
        ensureAndShow(mLoadingView);
        refreshLoadViewHeight();
    }

    public void showNoNetError() {
        // ensureView must run first, because ensureNoNetView passes getView() to the factory as
        // the parent.
        ensureView();
        ensureNoNetView();
        // Reapplies the day or night theme each time the error is shown, not only when it is
        // created.
        mNoNetView.onDayNightModeChanged();
        ensureAndShow(mNoNetView);
    }

    private void ensureNoNetView() {
        if (mNoNetView == null) {
            // The retry button calls loadMore, the same callback as the load-more views.
            NoDataViewFactory.ButtonBuilder retryButtonBuilder = new NoDataViewFactory.ButtonBuilder(
                    getContext().getResources().getString(R.string.comment_retry), new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (callBack != null) {
                        callBack.loadMore();
                    }
                }
            });
            mNoNetView = NoDataViewFactory.createView(
                    getContext(),
                    getView(),
                    NoDataViewFactory.ImgOption.build(NoDataViewFactory.ImgType.NOT_NETWORK, 0),
                    NoDataViewFactory.TextOption.build(getContext().getResources().getString(R.string.footer_not_network_tip)),
                    NoDataViewFactory.ButtonOption.build(retryButtonBuilder,
                            (int) UIUtils.dip2Px(mContext, 15F)));

            // The cast expects the factory to give mNoNetView FrameLayout params; it sets a 15dp
            // bottom margin and centers it horizontally.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNoNetView.getLayoutParams();
            params.bottomMargin = (int) UIUtils.dip2Px(mContext, 15F);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            mNoNetView.setLayoutParams(params);
        }
    }

    public void showError() {
        // Any error uses the no-network view and its retry button.
        showNoNetError();
    }

    public void showNoData() {
        ensureAndShow(mSofaLayout);
    }

    public void showMore() {
        // e.g. with fold mode on, the click-to-load row appears and the plain load-more text stays
        // hidden.
        if (isFoldMode) {
            ensureAndShow(mClickLoadFoldView);
        } else {
            ensureAndShow(mLoadMoreView);
        }
    }

    public void showAlreadyShowAll() {
        ensureAndShow(mShowAllView);
    }

    private void ensureAndShow(View targetView) {
        // Inflate if needed, hide every state, then show the target. Because of this order,
        // calling one show method after another swaps states instead of stacking them.
        ensureView();
        hide();
        UIUtils.setViewVisibility(targetView, View.VISIBLE);
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Null until the views are inflated.
     */
    public View getView() {
        return rootView;
    }

    public void refreshTheme() {
        // Applies the current theme to the no-network view, if it exists, and to the all-shown
        // text color; init calls this once.
        if (mNoNetView != null) {
            mNoNetView.onDayNightModeChanged();
        }
        if (mShowAllView != null) {
            mShowAllView.setTextColor(getContext().getResources().getColor(R.color.ssxinzi3));
        }
    }

    public void refreshTextSize(int oldSize) {

    }

    /**
     * Forwards the Activity stop to the no-network view, if it was ever created.
     */
    public void onActivityStop() {
        if (mNoNetView != null) {
            mNoNetView.onActivityStop();
        }
    }

    public void onActivityDestroyed() {
        // Pairs with the registration in init. Without this call the font service keeps a
        // reference to the footer.
        IFontService iFontService = ServiceManager.getService(IFontService.class);
        if (iFontService != null) {
            iFontService.unregisterFontSizeChangeListener(this);
        }
    }

    public void resizeHeight(int fixHeight) {
        // Inflates first so there is a view to resize; fixHeight is in pixels and the width is set
        // to full.
        ensureView();
        View v = getView();
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = fixHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(params);
    }

    /**
     * Returns a pixel offset to add to text sizes for a font preference. Out-of-range preferences
     * count as 0. Normal gives 0, small gives minus the rounded size of 4sp, large plus that size,
     * extra large the rounded size of 10sp. E.g. if 4sp is 8px, then 8 + 0.5 truncates to 8, so
     * large gives 8 and small gives -8.
     */
    public int getAppendTextSize(int fontSizePref) {
        // Before inflation there is no view to get a Context from, so no offset is applied.
        if (getView() == null) {
            return 0;
        }
        if (fontSizePref < 0 || fontSizePref > FontConstants.INSTANCE.getMAX_FONT_SIZE_PREF()) {
            fontSizePref = 0;
        }
        Context context = getView().getContext();
        if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_NORMAL()) {
            return 0;
        } else if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_SMALL()) {
            return -(int) ((UIUtils.sp2px(context, 4) + 0.5f));
        } else if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_LARGE()) {
            return (int) (UIUtils.sp2px(context, 4) + 0.5f);
        } else if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_EXTRA_LARGE()) {
            return (int) (UIUtils.sp2px(context, 10) + 0.5f);
        } else {
            return 0;
        }
    }

    /**
     * 更改footerView容器
     */
    public void addIntoView(ViewGroup parentView) {
        // Returns early only when the footer is already inflated and the container is unchanged.
        // When it is not inflated yet, the code below just records parentView, because rootView is
        // null.
        if (mParentView == parentView && isInited) {
            return;
        }
        // Detaches from the old container with the same type dispatch used to attach, so a move
        // does not leave a second copy behind.
        if (mParentView != null && rootView != null) {
            if (mParentView instanceof ListView) {
                ((ListView) mParentView).removeFooterView(rootView);
            } else if (mParentView instanceof RecyclerView) {
                if (mParentView instanceof ICommentRecyclerView) {
                    ((ICommentRecyclerView) mParentView).removeFooterView(rootView);
                }
            } else {
                mParentView.removeView(rootView);
            }
        }
        // A RecyclerView without ICommentRecyclerView is recorded as the parent but rootView is
        // not added to it.
        mParentView = parentView;
        if (mParentView != null && rootView != null) {
            if (mParentView instanceof ListView) {
                ((ListView) mParentView).addFooterView(rootView);
            } else if (mParentView instanceof RecyclerView) {
                if (mParentView instanceof ICommentRecyclerView) {
                    ((ICommentRecyclerView) mParentView).addFooterView(rootView);
                }
            } else if (mParentView != null) {
                mParentView.addView(rootView);
            }
            // The new container may hold a different number of items, so the loading padding is
            // recomputed.
            refreshLoadViewHeight();
        }
    }

    /**
     * 解除与footerView容器的关联
     */
    public void removeFromParent() {
        // Does not detach rootView from its container. It only drops the reference; the views are
        // kept for the next addIntoView.
        mParentView = null;
    }

    /**
     * Gives the loading view 48dp of padding above and below when the list has no content, so a
     * lone spinner has room; with content the padding is removed.
     */
    protected void refreshLoadViewHeight() {
        if (mLoadingView == null) {
            return;
        }

        if (isListHasContentItem()) {
            mLoadingView.setPadding(0, 0, 0, 0);
        } else {
            mLoadingView.setPadding(0, (int) UIUtils.dip2Px(getContext(), 48f), 0, (int) UIUtils.dip2Px(getContext(), 48f));
        }
    }

    /**
     * For a ListView, getCount includes footer views, so a count of 1 means only the footer. E.g.
     * one comment plus the footer gives 2, which returns true and removes the padding. A
     * RecyclerView uses the same threshold on its adapter. Any other container, or none, counts as
     * empty.
     */
    protected boolean isListHasContentItem() {
        if (mParentView == null) {
            return false;
        }
        if (mParentView instanceof ListView) {
            return ((ListView) mParentView).getCount() > 1;
        } else if (mParentView instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) mParentView).getAdapter();
            return adapter != null && adapter.getItemCount() > 1;
        }
        return false;
    }

    @Override
    public void onFontSizeChanged(int fontSize) {
        // Forwards the new font size to refreshTextSize, which subclasses can override.
        refreshTextSize(fontSize);
    }

    public boolean isShowClickLoadFold() {
        // Reports whether the fold-mode click-to-load state is the one currently visible.
        return mClickLoadFoldView != null && mClickLoadFoldView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only replaces the reference, without attaching or detaching. After inflation, a later
     * addIntoView with this same parent returns early.
     */
    public void setParentView(ViewGroup mParentView) {
        this.mParentView = mParentView;
    }

}
