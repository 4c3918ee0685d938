/*
 * Shows one comment with its replies in a list, with a title bar, a bottom bar for writing,
 * digging and forwarding, and a load-more footer. The fragment holds only views; the presenter
 * from createPresenter builds the main comment view, supplies the reply adapter and the
 * UpdateItem, and carries out every load, reply, digg, follow and forward action. initActions
 * reads the views that initViews assigns, so it must run after it. The presenter calls back
 * through the CommentDetailFragmentMvpView methods to set the title count, digg state, author info
 * and footer state. Closing is handed to an observer given through setCloseObserver.
 */
package com.bytedance.components.comment.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionRelativeLayout;
import com.bytedance.article.common.ui.DiggLayout;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentDialogEventHelper;
import com.bytedance.components.comment.detail.presenter.CommentDetailFragmentPresenter;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.service.ICommentDependLoadService;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.widget.CommentFooter;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.components.comment.widget.PinnedHeaderListView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.middlelayer.fragment.UgcMvpFragment;

public class CommentDetailFragment extends UgcMvpFragment<CommentDetailFragmentPresenter> implements CommentDetailFragmentMvpView, HalfScreenFragmentContainer.IHalfScreenContainerObservable {
    private CommentDetailTitleBar mTitleBar;
    private PinnedHeaderListView mListView;
    private ImpressionRelativeLayout mHeaderView;
    private CommentFooter mFooter;
    private View mDividerEmptyHintLayout;
    private TextView mCommentHeaderTipsTxt;
    private TextView mCommentTxt;
    private ImageView mEmojiIv;
    private DiggLayout mDiggLayout;
    private ImageView mForwardImg;
    private HalfScreenFragmentContainer.IHalfScreenContainerObserver mCloseObserver;
    /**
     * These two flags are kept so that setRadiusBackground and setUseCloseIcon can be called
     * before the views exist; initViews applies them to the title bar later.
     */
    private boolean useRadiusBackground = false;
    private boolean useBackIcon = false;

    public CommentDetailFragment() {
        // 预加载
        ICommentDependLoadService service = ServiceManager.getService(ICommentDependLoadService.class);
        // When no ICommentDependLoadService is registered, the preload is skipped and construction
        // still succeeds.
        if(service != null){
            service.preload();
        }
    }


    @NonNull
    @Override
    protected CommentDetailFragmentPresenter createPresenter(final Context context) {
        return new CommentDetailFragmentPresenter(getActivity(), this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.comment_detail_fragment;
    }

    @Override
    protected void initViews(final View contentView, Bundle savedInstanceState) {
        // The presenter's main comment view goes in at index 0 of an impression layout;
        // bindUpdateItem later passes this same layout to bindMainCommentImpression.
        mHeaderView = new ImpressionRelativeLayout(getActivity());
        View mainView = getPresenter().bindMainCommentData(mHeaderView);
        mHeaderView.addView(mainView, 0);

        mTitleBar = (CommentDetailTitleBar) contentView.findViewById(R.id.title_bar);

        mListView = (PinnedHeaderListView) contentView.findViewById(R.id.list_view);
        // The divider is inflated with the list as parent only for layout params and is not
        // attached here, because it is added below as the second list header.
        mDividerEmptyHintLayout = getLayoutInflater().inflate(R.layout.comment_detail_divider_layout, mListView, false);
        mCommentHeaderTipsTxt = (TextView) mDividerEmptyHintLayout.findViewById(R.id.txt_comment_header_tips);

        mCommentTxt = (TextView) contentView.findViewById(R.id.txt_comment);
        mEmojiIv = (ImageView) contentView.findViewById(R.id.iv_emoji);
        mDiggLayout = (DiggLayout) contentView.findViewById(R.id.layout_digg);
        mForwardImg = (ImageView) contentView.findViewById(R.id.img_forward);

        mTitleBar.setUseBackClose(useBackIcon);
        mTitleBar.setIsRadiusBackground(useRadiusBackground);
        mCommentTxt.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_new_write_svg), null, null, null);
        mDiggLayout.setResource(R.drawable.digup_tabbar_press_svg, R.drawable.digup_tabbar_normal_svg, false);
        mDiggLayout.setTextColor(R.color.ssxinzi4, R.color.ssxinzi1);
        mDiggLayout.enableReclick(true);

        // Both headers are added before setAdapter, which keeps this working on older platform
        // versions that reject headers added afterwards. Their order, main comment first and then
        // the divider, is what jumpToComment skips through getHeaderViewsCount.
        mListView.addHeaderView(mHeaderView);
        mListView.addHeaderView(mDividerEmptyHintLayout);
        mListView.setAdapter(getPresenter().getAdapter());
        mListView.setDrawPinnedHeader(false);

        ensureCommentFooter();

        // If the presenter already holds an UpdateItem, author info, digg state and count are
        // filled at once; otherwise they wait for the presenter to call bindUpdateItem and
        // setCommentCount.
        UpdateItem item = getPresenter().getUpdateItem();
        if (item != null) {
            bindUpdateItem(item);
            setCommentCount(item.commentCount);
        }
    }

    /**
     * Creates the footer only once and appends it after the replies. Its load-more callback goes
     * to loadReplyListData and its write callback opens a plain reply without the emoji panel;
     * both do nothing while there is no presenter.
     */
    private void ensureCommentFooter() {
        if (mFooter == null) {
            mFooter = new CommentFooter(getContext(), mListView, new CommentFooter.CommentFooterCallBack() {
                @Override
                public void loadMore() {
                    if (getPresenter() != null) {
                        getPresenter().loadReplyListData();
                    }
                }

                @Override
                public void writeComment() {
                    if (getPresenter() != null) {
                        getPresenter().replyComment(false);
                    }
                }
            });

            mListView.addFooterView(mFooter.getView());
        }
    }

    @Override
    protected void initActions(View contentView) {
        mTitleBar.getCloseButton().setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Without an observer from setCloseObserver, the close button does nothing.
                if (mCloseObserver != null) {
                    mCloseObserver.onClickClose();
                }
            }
        });
        // This tip is visible only while the comment count is 0 (see setCommentCount), and tapping
        // it opens the reply editor.
        mCommentHeaderTipsTxt.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                getPresenter().replyComment(false);
            }
        });
        mCommentTxt.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                getPresenter().replyComment(false);
                CommentDialogEventHelper.onCommentWrite(CommentBuryBundle.get(CommentDetailFragment.this),"comment_detail");
            }
        });
        mEmojiIv.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The emoji button passes true to replyComment and the text box passes false. Both
                // log the same write event with the source "comment_detail".
                getPresenter().replyComment(true);
                CommentDialogEventHelper.onCommentWrite(CommentBuryBundle.get(CommentDetailFragment.this),"comment_detail");
            }
        });
        getPresenter().getDiggViewHelper().bindDiggListener(mDiggLayout, new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                getPresenter().clickDiggLayout("detail_bottom_bar");

            }
        });
        mForwardImg.setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                getPresenter().clickForward();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstVisibleView = mListView.getChildAt(0);
                // headerTitleShow is true when the list has no children or is at the very top.
                // mainContentScrolledOut is true once past item 0 or once the header's top is at
                // or above -48.5dp. For example, at item 0 with the header top at -60dp, both give
                // "show", so the author info appears if the list is visible; at -20dp it stays
                // hidden.
                boolean headerTitleShow = firstVisibleView == null || (firstVisibleView.getTop() == 0 && firstVisibleItem == 0);
                boolean mainContentScrolledOut = firstVisibleItem > 0 || mHeaderView == null || mHeaderView.getTop() <= -UIUtils.dip2Px(mListView.getContext(), 48.5f);

                mTitleBar.showUserInfoView(!headerTitleShow && mainContentScrolledOut && mListView.isShown());

                // Only proceed once the last item is on screen. For example, first 10 + visible 5
                // = 15 < total 20 returns here.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    return;
                }

                if (view instanceof ListView) {
                    ListView listView = (ListView) view;
                    // When the total is only headers plus footer (for example 3 = 2 headers + 1
                    // footer), there are no replies yet, so scrolling does not start a load.
                    if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                        return;
                    }
                }
                // The presenter decides through needLoadReplyWhenScroll whether reaching the end
                // should fetch more.
                if (getPresenter().needLoadReplyWhenScroll()) {
                    getPresenter().loadReplyListData();
                }
            }
        });
    }

    @Override
    public void setCommentCount(int commentCount) {
        // Negative counts are ignored. A count of 0 sets the title and shows the tip; a positive
        // count hides the tip. The tips view is used without a null check, so this must only be
        // called after initViews.
        if (commentCount < 0) {
            return;
        }
        if (mTitleBar != null) {
            String commentCountTitle = CommentStringHelper.getCommentCountTitle(mTitleBar.getContext(), commentCount, true);
            mTitleBar.setTitleText(commentCountTitle);
        }
        mCommentHeaderTipsTxt.setVisibility(commentCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDiggState(boolean isSelect) {
        if (mDiggLayout != null) {
            mDiggLayout.setSelected(isSelect);
        }
    }

    @Override
    public void setHalfScreenFragmentContainerGroup(HalfScreenFragmentContainerGroup group) {

    }

    /**
     * This is not a framework override. The host has to forward touch events here, and the
     * presenter's answer is returned as is.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return getPresenter().dispatchTouchEvent(ev);
    }

    @Override
    protected void bindViews(View contentView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void bindUpdateItem(final UpdateItem item) {
        if (item == null) {
            return;
        }

        // Each call rebinds impressions, author info, the profile click, the follow button (with
        // argument 1), digg state, and emoji visibility from banFace. The click listener captures
        // this item, so taps use the item bound most recently.
        getPresenter().bindMainCommentImpression(mHeaderView);

        if (mTitleBar != null) {
            mTitleBar.bindUserInfo(item.user);
            mTitleBar.getUserInfoLayout().setOnClickListener(new CommentDebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (item.user != null) {
                        getPresenter().goToProfileActivity(item.user.userId);
                    }
                }
            });
            getPresenter().bindFollowButton(item, mTitleBar.getFollowButton(), 1);
        }

        if (mDiggLayout != null) {
            mDiggLayout.setSelected(item.userDigg);
        }
        if (mEmojiIv != null) {
            mEmojiIv.setVisibility(item.banStateModel.banFace ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onCommentDeleted() {
        if (mCloseObserver != null) {
            // A deleted comment closes the screen through the same observer as the close button.
            mCloseObserver.onClickClose();
        }
    }

    @Override
    public void updateToolbarText(String toolbarText) {
        if (mCommentTxt != null) {
            mCommentTxt.setText(toolbarText);
        }
    }

    @Override
    public void jumpToComment() {
        if (mListView != null) {
            // Setting the selection to the header count lands on the first reply, just below the
            // main comment and the divider.
            mListView.setSelection(mListView.getHeaderViewsCount());
        }
    }

    @Override
    public void onStartLoading(boolean fromCache, boolean hasData) {
        if (mFooter != null) {
            mFooter.showLoading();
        }
    }

    @Override
    public void onFinishLoading(boolean fromCache, boolean hasData) {
        if (mFooter != null) {
            // After a load, the footer offers "more" while the presenter reports more replies;
            // otherwise it is hidden.
            if (getPresenter().hasMoreReply()) {
                mFooter.showMore();
            } else {
                mFooter.hide();
            }
        }
    }

    @Override
    public void onError(boolean fromCache, Throwable throwable) {
        if (mFooter != null) {
            mFooter.showError();
        }
    }

    public void setCloseObserver(HalfScreenFragmentContainer.IHalfScreenContainerObserver closeObserver) {
        mCloseObserver = closeObserver;
    }

    public void setUseCloseIcon(boolean useCloseIcon) {
        // The meaning is inverted: passing true turns the back icon off. The value is applied now
        // if the title bar exists, and otherwise in initViews.
        useBackIcon = !useCloseIcon;
        if (mTitleBar != null) {
            mTitleBar.setUseBackClose(useBackIcon);
        }
    }

    public void setRadiusBackground(boolean useRadiusBackground) {
        this.useRadiusBackground = useRadiusBackground;
        if (mTitleBar != null) {
            mTitleBar.setIsRadiusBackground(this.useRadiusBackground);
        }
    }
}
