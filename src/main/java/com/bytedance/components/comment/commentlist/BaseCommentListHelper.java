/*
 * Runs a comment list inside a detail page. It builds the list adapter and footer, requests pages
 * of comments through a lazily created query presenter, merges each result into one shared
 * CommentListData, and hands that list back to the adapter after every change. Subclasses supply
 * the concrete list or recycler view through the abstract position and scroll methods. Loading
 * starts from loadComment or from doOnScroll reaching the end of the list. onCommentLoaded then
 * updates the footer, dialog helper and callback, and retries any pending jump or dialog request.
 * Bus events for deletes, reports, send tasks and dialog dismissal edit the same data, and
 * lifecycle calls feed the stay-time recorders that onDestroy reports.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper;
import com.bytedance.components.comment.adapter.ICommentListAdapter;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.IEnterCommentChecker;
import com.bytedance.components.comment.buryhelper.staypagetime.CommentStayPageEventHelper;
import com.bytedance.components.comment.buryhelper.staypagetime.StayCommentDetailPageTimeRecorder;
import com.bytedance.components.comment.buryhelper.staypagetime.StayCommentTimeRecoder;
import com.bytedance.components.comment.buryhelper.staypagetime.StayNotCommentDetailPageTimeRecorder;
import com.bytedance.components.comment.commentlist.itemclick.ICommentItemClickCallback;
import com.bytedance.components.comment.commentlist.itemclick.ICommentStickClickCallback;
import com.bytedance.components.comment.detail.CommentDetailBuilder;
import com.bytedance.components.comment.detail.CommentDetailFragment;
import com.bytedance.components.comment.detail.GoCommentDetailHelper;
import com.bytedance.components.comment.dialog.TTCommentHintHelper;
import com.bytedance.components.comment.event.CommentActionEvent;
import com.bytedance.components.comment.event.CommentDialogEvent;
import com.bytedance.components.comment.event.CommentListLoadedEvent;
import com.bytedance.components.comment.event.CommentTaskEvent;
import com.bytedance.components.comment.event.CommentUpdateEvent;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.GroupInfo;
import com.bytedance.components.comment.network.api.ICommentNetworkApi;
import com.bytedance.components.comment.network.api.ICommentRetrofitApi;
import com.bytedance.components.comment.network.publish.callback.CommentPublishCallback;
import com.bytedance.components.comment.network.tabcomments.CommentListData;
import com.bytedance.components.comment.network.tabcomments.CommentListQueryPresenter;
import com.bytedance.components.comment.network.tabcomments.CommentListRequest;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListListener;
import com.bytedance.components.comment.network.uploadimage.TTSendCommentImageManager;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentDependLoadService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.ITipsDialogService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.service.multidigg.CommentDiggManager;
import com.bytedance.components.comment.service.multidigg.ICommentDiggViewHelper;
import com.bytedance.components.comment.util.AlertDialogHelper;
import com.bytedance.components.comment.util.CommentProblemTrack;
import com.bytedance.components.comment.util.CommentUtils;
import com.bytedance.components.comment.util.JsCommentEventHelper;
import com.bytedance.components.comment.util.dialog.CommentInputViewAnchorUtil;
import com.bytedance.components.comment.widget.CommentEmptyPlaceholderFooter;
import com.bytedance.components.comment.widget.CommentFooter;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.font.api.FontSizeChangeListener;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.services.relation.api.IUserRelationService;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ugc.comment.R;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog helper receives this object as its CommentPublishCallback in
 * ensureCommentDialogHelper, so publish clicks and successes flow back into this list.
 */
public abstract class BaseCommentListHelper implements CommentPublishCallback, ICommentListHelper {
    protected Context mContext;
    protected CommentFooter mCommentFooter;
    protected CommentListQueryPresenter mCommentListQueryPresenter;
    protected long mGroupId;
    /**
     * Expiry for a drop-down refresh, in milliseconds: 600 * 1000 = 600,000 ms, which is ten
     * minutes. loadComment(true) compares it against the data's last fetch time.
     */
    protected final long INFO_EXPIRE_TIME = 600 * 1000;
    protected ICommentDialogHelper mCommentDialogHelper;
    protected ICommentListAdapter mCommentAdapter;
    protected ICommentDiggViewHelper mCommentDiggViewHelper;
    /**
     * Pushed to the dialog helper in ensureCommentDialogHelper and to every comment detail
     * builder, so both see the same ban configuration.
     */
    protected CommentBanStateModel mForceBanState;
    protected CommentListRequest mCommentListRequest;
    /**
     * The single store of loaded cells. Its mList is handed to the adapter after every mutation,
     * and the constructor creates it before onCreate registers this object on the bus.
     */
    protected CommentListData mTabCommentListData;
    //页面从外界隐藏的标志，跟系统生命周期无关
    protected boolean isVisibleToUser;
    //组件对外隐藏的标志
    protected boolean isCommentHide;
    //是否允许跳转到评论
    protected boolean jumpToCommentEnable;
    /**
     * Pending jump request. tryJumpToComment clears it only after a jump has actually happened, so
     * the request survives until jumpToCommentEnable becomes true.
     */
    protected boolean needJumpToComment;
    //是否允许弹出评论框
    protected boolean showCommentDialogEnable;
    /**
     * Pending dialog request. showCommentDialog clears it only once the dialog is really opened,
     * so onCommentLoaded can retry it later.
     */
    protected boolean needShowCommentDialog;
    //是否允许定位到评论区
    protected boolean mAnchorToCommentEnable;

    /**
     * When true, the footer view is handed to the adapter as a row. When false,
     * ensureCommentFooter adds it straight into the list view.
     */
    protected boolean isFooterInAdapter;
    //是否开启自动加载更多评论
    protected boolean isAutoLoadMore;
    //详情页显示相关推荐的评论贴
    protected boolean appendRelatedPost;

    //评论详情圆角背景
    protected boolean useRadiusBackground;

    /**
     * Gets first refusal when a scroll reaches the list end. If it returns true, doOnScroll skips
     * loading more.
     */
    protected ICommentListScrollEndListener mListScrollEndListener;

    /**
     * A failed publish leaves the list untouched. Per-cell send state is changed only by
     * onCommentTaskEvent.
     */
    @Override
    public void onPublishFailed(int errorCode) {

    }

    /**
     * A checker, when set, fully replaces the built-in test. The built-in test requires the page
     * to be visible, the list to be shown, and the last visible position to have reached the first
     * row after the headers. For example, with one header, a last visible position of 0 gives
     * false and a position of 1 gives true.
     */
    public boolean isEnterCommentView() {
        if (mEnterCommentChecker != null) {
            return mEnterCommentChecker.isEnterCommentView();
        }
        return isVisibleToUser && getListViewOrRecyclerView() != null && getListViewOrRecyclerView().isShown() && getLastVisiblePosition() >= getHeaderViewsCount();
    }

    /**
     * True only after the first load has finished and produced at least one comment. An empty
     * comment section never counts as entered.
     */
    public boolean isDataLoaded() {
        return mTabCommentListData.isHasInited() && !mTabCommentListData.isNoComments();
    }

    /**
     * Set after the replace-confirmation dialog is either confirmed or cancelled. The dialog
     * therefore appears at most once per helper, and later sticks go straight to doStick.
     */
    private boolean hasStickToast;

    /**
     * Posts a stick request for cell. The third argument is the id of the comment being displaced
     * when another comment is already stuck, and 0 otherwise. On a response it restructures the
     * local list, rebinds the adapter, scrolls to the comments and logs comment_pin with
     * pin_replace set to 1 or 0. A failure leaves everything unchanged.
     */
    private void doStick(final CommentCell cell, final CommentCell firstCell, final boolean hasOtherSticked) {
        RetrofitUtils.createOkService(ICommentNetworkApi.API_URL_PREFIX_I, ICommentRetrofitApi.class)
                .postStick(cell.comment.groupId, cell.comment.id, hasOtherSticked ? firstCell.comment.id : 0L)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, SsResponse<String> response) {
                        mTabCommentListData.onStickComment(cell, hasOtherSticked);
                        mCommentAdapter.setList(mTabCommentListData.mList);
                        mCommentAdapter.notifyDataSetChanged();
                        jumpToComment();
                        Bundle params = CommentBuryBundle.get(fragmentActivityRef).getWholeValue();
                        if (hasOtherSticked) {
                            params.putString("pin_replace", "1");
                        } else {
                            params.putString("pin_replace", "0");
                        }
                        CommentAppLogManager.instance().onEventV3Bundle("comment_pin", params);
                        JsCommentEventHelper.onStickComment(cell.comment.id);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }

    /**
     * Handed to the adapter through the comment block data and to the dialog helper, so taps from
     * either place arrive here.
     */
    protected ICommentItemClickCallback mCommentItemClickCallback = new ICommentItemClickCallback() {
        @Override
        public void onWriteComment(WriteCommentEvent event) {
            if (mCommentDialogHelper != null) {
                mCommentDialogHelper.dealWriteCommentEvent(event);
            }
            onWriteCommentEvent(event);
        }

        @Override
        public void onViewCommentDetail(CommentItem clickComment, boolean shouldHideCommentDialog) {
            CommentDetailBuilder builder = GoCommentDetailHelper.createCommentDetailBuilder(mContext, CommentBuryBundle.get(fragmentActivityRef), clickComment, shouldHideCommentDialog);
            builder.withFullScreen(mCommentDialogHelper.getNeedFullScreen());
            builder.withForceBanForward(mForceBanForward);
            builder.withForceBanConfig(mForceBanState);
            if( mHalfScreenFragmentContainerGroup != null){
                CommentDetailFragment commentDetailFragment = new CommentDetailFragment();
                commentDetailFragment.setArguments(builder.getAllParams());
                commentDetailFragment.setRadiusBackground(useRadiusBackground);
                mHalfScreenFragmentContainerGroup.createAndAddContainerWithFragment(commentDetailFragment,true);
            }else {
                builder.startActivity();
            }
        }
    };

    protected ICommentStickClickCallback commentStickClickCallback = new ICommentStickClickCallback() {
        @Override
        public void onCommentStick(final CommentCell cell) {
            // Sticking needs a loaded, non-empty list, because the first cell is used as the
            // comparison target below.
            if (mTabCommentListData == null || mTabCommentListData.mList.size() == 0) {
                return;
            }
            if (cell.comment == null) {
                return;
            }
            // The displaced candidate is the current first stuck comment. If there is none, the
            // first cell in the list is used. hasOtherSticked is then read from that cell's
            // canStick flag.
            CommentCell firstCell = mTabCommentListData.getFirstStickComment();
            if (firstCell == null) {
                firstCell = mTabCommentListData.mList.get(0);
            }
            boolean hasOtherSticked = firstCell.comment.canStick;
            final CommentCell finalFirstCell = firstCell;
            // The confirmation dialog appears only when a comment would be replaced, the server
            // sets showStickToast to 1, and the dialog has not been shown before. Cancel sends
            // nothing but still marks the dialog as shown.
            if (hasOtherSticked && mTabCommentListData.showStickToast == 1 && !hasStickToast) {
                AlertDialogHelper.showAttentionDialog(mContext, new AlertDialogHelper.CallBackListener() {
                    @Override
                    public void confirm() {
                        doStick(cell, finalFirstCell, true);
                        hasStickToast = true;
                    }

                    @Override
                    public void cancel() {
                        hasStickToast = true;
                    }

                    @Override
                    public void mobEvent() {

                    }
                }, R.string.comment_stick_dialog_message, R.string.comment_stick_dialog_confirm, R.string.comment_cancel);
            } else {
                doStick(cell, finalFirstCell, hasOtherSticked);
            }
        }

        @Override
        public void onCommentUnStick(final CommentCell cell) {
            // Unsticking reuses the stick endpoint with 0 as the comment to stick and this cell's
            // id as the one to release. Local data and the adapter change only on a response.
            RetrofitUtils.createOkService(ICommentNetworkApi.API_URL_PREFIX_I, ICommentRetrofitApi.class)
                    .postStick(cell.comment.groupId, 0L, cell.comment.id)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, SsResponse<String> response) {
                            mTabCommentListData.onUnStickComment(cell);
                            mCommentAdapter.setList(mTabCommentListData.mList);
                            mCommentAdapter.notifyDataSetChanged();
                            JsCommentEventHelper.onUnStickComment(cell.comment.id);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
        }
    };

    protected CommentListCallback callback;

    //评论footer展示时的回调
    protected ICommentFooterShowObserver mCommentFooterShowObserver;

    /**
     * In fold mode, loadMore clears the impression flag so the next time the footer shows it is
     * logged again, and it logs the click with the running impression count before loading.
     */
    protected CommentFooter.CommentFooterCallBack mFooterCallBack = new CommentFooter.CommentFooterCallBack() {

        @Override
        public void loadMore() {
            if (appendRelatedPost) {
                hasSentFoldCommentFooterShowEvent = false;
                CommentEventHelper.onCommentFoldFooterClick(CommentBuryBundle.get(fragmentActivityRef), foldCommentFooterShowCount);
            }
            loadComment();
        }

        @Override
        public void writeComment() {
            if (mCommentDialogHelper != null) {
                mCommentDialogHelper.writeComment();
            }
        }
    };

    protected boolean mForceBanForward = false;

    protected DetailPageType mDetailPageType;
    protected FragmentActivityRef fragmentActivityRef;
    protected HalfScreenFragmentContainerGroup mHalfScreenFragmentContainerGroup;
    /**
     * Optional override for isEnterCommentView, set through setEnterCommentChecker.
     */
    private IEnterCommentChecker mEnterCommentChecker;
    /**
     * Latches true on the first real entry, so the enter event and its side effects run once per
     * helper.
     */
    protected boolean hasEnterCommentView;
    /**
     * Latches true after the first roll-down event, so the event is logged once per helper.
     */
    protected boolean hasSentCommentRollDownEvent;

    /**
     * Cleared by each footer loadMore, so each fold state produces at most one impression event.
     */
    protected boolean hasSentFoldCommentFooterShowEvent;
    /**
     * Increases by one on each logged fold-footer impression and is sent with both the impression
     * and the click events.
     */
    protected int foldCommentFooterShowCount;

    protected MediaCommentListListener mediaCommentListListener;

    protected FontSizeChangeListener mFontSizeChangeListener = new FontSizeChangeListener() {
        @Override
        public void onFontSizeChanged(int fontSizeType) {
            refreshTextSize();
        }
    };
    /**
     * Takes the origin-page parameters in onStop and emits the stay event in
     * sendOriginPageStayPage.
     */
    private CommentStayPageEventHelper mCommentStayPageEventHelper;
    private StayNotCommentDetailPageTimeRecorder mStayCommentGroupTimeHelper;
    /**
     * Set just before the image viewer opens. The next onPause and onResume then skip the duration
     * recorders, so time spent viewing an image keeps counting as time in the comments. onResume
     * clears the flag afterwards.
     */
    private boolean isToViewImage;

    protected IPreviewImageEnterListener mPreviewImageEnterListener = new IPreviewImageEnterListener() {
        @Override
        public void toEnterImageActivity() {
            isToViewImage = true;
        }
    };

    @Override
    public void setEnterCommentChecker(IEnterCommentChecker checker) {
        mEnterCommentChecker = checker;
    }

    /**
     * Toggled by checkStayCommentTime between enter and exit, and paused or resumed with the page.
     * getStayCommentTimeAndReset reads its total.
     */
    protected StayCommentTimeRecoder mCommentDurationRecorder;
    /**
     * Only paused and resumed with the page. Its total is drained into the stay event in
     * sendOriginPageStayPage.
     */
    protected StayCommentTimeRecoder mCommentTailDurationRecorder;

    /**
     * The data, request and recorders are created before onCreate. onCreate registers this object
     * on the bus, and the subscriber methods read mTabCommentListData as soon as events arrive.
     */
    public BaseCommentListHelper() {
        this.mCommentDiggViewHelper = CommentDiggManager.getDiggViewHelper();
        this.mCommentListRequest = new CommentListRequest();
        this.mTabCommentListData = new CommentListData();
        this.isVisibleToUser = true;
        this.mAnchorToCommentEnable = true;
        this.isFooterInAdapter = true;
        this.isAutoLoadMore = true;
        this.mCommentStayPageEventHelper = new CommentStayPageEventHelper();
        this.mStayCommentGroupTimeHelper = new StayNotCommentDetailPageTimeRecorder();
        this.mCommentDurationRecorder = new StayCommentTimeRecoder();
        this.mCommentTailDurationRecorder = new StayCommentTimeRecoder();
        ICommentDependLoadService iCommentDependLoadService = ServiceManager.getService(ICommentDependLoadService.class);
        if (iCommentDependLoadService != null) {
            iCommentDependLoadService.preload();
        }
        onCreate();
    }

    /**
     * Must return an adapter, because initCommentAdapter uses it immediately. allBlockDatas
     * receives the digg helper and the half-screen container, and commentBlockDatas receives the
     * preview, item-click and stick listeners.
     */
    protected abstract
    @NonNull
    ICommentListAdapter createCommentAdapter(Activity activity, FragmentActivityRef fragmentActivityRef, DetailPageType detailPageType, List<Object> allBlockDatas, List<Object> commentBlockDatas);

    /**
     * The positions returned by these view methods include header rows. This class subtracts
     * getHeaderViewsCount to turn a position into an adapter index.
     */
    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    public abstract int getFooterViewsCount();

    public abstract int getHeaderViewsCount();

    public abstract ViewGroup getListViewOrRecyclerView();

    public abstract Object getItem(int position);

    public abstract int getItemCount();

    public abstract void scrollToPosition(int position);

    @Override
    public abstract boolean showComment();

    @Override
    public abstract void hideComment();

    /**
     * Adds to_user_id and is_follow, both taken from the group's author, to the shared bury
     * bundle. A null group adds nothing.
     */
    protected void addBuryParams(GroupInfo groupInfo) {
        addToUserIdParam(groupInfo);
        addIsFollowParam(groupInfo);
    }

    private void addToUserIdParam(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        CommentBuryBundle.get(fragmentActivityRef).putValue("to_user_id", groupInfo.userId);
    }

    private void addIsFollowParam(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }

        // is_follow is stored as 1 or 0 and only when the relation service is available. Otherwise
        // any earlier value stays in the bundle.
        IUserRelationService userRelationService = ServiceManager.getService(IUserRelationService.class);
        if (userRelationService != null) {
            boolean isFollow = userRelationService.userIsFollowing(groupInfo.userId);
            CommentBuryBundle.get(fragmentActivityRef).putValue("is_follow", isFollow ? 1L : 0L);
        }
    }

    /**
     * Maps the page type to the from_page bury value. ARTICLE and any type not listed keep the
     * article default.
     */
    private void addFromPageParam() {
        String from_page = "detail_article_comment";
        if (mDetailPageType == DetailPageType.POST) {
            from_page = "detail_topic_comment";
        } else if (mDetailPageType == DetailPageType.TIKTOK) {
            from_page = "detail_short_video_comment";
        } else if (mDetailPageType == DetailPageType.VIDEO) {
            from_page = "detail_video_comment";
        } else if (mDetailPageType == DetailPageType.WENDA) {
            from_page = "detail_wenda_comment";
        } else if (mDetailPageType == DetailPageType.WENDA_LIST) {
            from_page = "list_wenda_comment";
        } else if (mDetailPageType == DetailPageType.POST_LIST) {
            from_page = "list_topic_comment";
        } else if (mDetailPageType == DetailPageType.MICRO_APP) {
            from_page = "detail_micro_app_comment";
        }
        CommentBuryBundle.get(fragmentActivityRef).putValue("from_page", from_page);
    }

    /**
     * Runs its body once, on the first call where data is loaded and the list is really on screen.
     * The adapter is then rebound, the callback is told comments began showing, and the tips
     * service is notified.
     */
    private void checkFirstEnterComment() {
        if (!hasEnterCommentView && isRealEnterComment()) {
            hasEnterCommentView = true;
            onEnterCommentEvent();
            if (mCommentAdapter != null) {
                mCommentAdapter.notifyDataSetChanged();
            }
            if (callback != null) {
                callback.beginShowComment();
            }
            ITipsDialogService service = ServiceManager.getService(ITipsDialogService.class);
            if (service != null) {
                service.onEnterComment(mContext, this);
            }
        }
    }

    /**
     * Logs the roll-down once the first visible position is strictly past the header count. For
     * example, with one header, position 1 (first comment at the top) logs nothing, and position 2
     * logs the event.
     */
    protected void checkCommentScrollDown(View listView, int firstVisibleItem) {
        if (!hasSentCommentRollDownEvent && listView.isShown()) {
            //header
            if (firstVisibleItem > getHeaderViewsCount()) {
                CommentEventHelper.onCommentRollDown(CommentBuryBundle.get(fragmentActivityRef));
                hasSentCommentRollDownEvent = true;
            }
        }
    }

    /**
     * True only when at least one comment is loaded and the comment rows are visible. Both the
     * enter event and the stay timer depend on this.
     */
    public boolean isRealEnterComment() {
        return isDataLoaded() && isEnterCommentView();
    }

    /**
     * Called on every scroll, on each jump and from onDestroy. It is the single point that updates
     * entry state and the stay timer.
     */
    @Override
    public void tryUpdateCommentEnterState() {
        checkFirstEnterComment();
        checkStayCommentTime();
    }

    protected void onEnterCommentEvent() {
        CommentEventHelper.onEnterComment(CommentBuryBundle.get(fragmentActivityRef));
    }

    /**
     * Recomputes isRealEnterComment on each call and switches the recorder to match.
     */
    private void checkStayCommentTime() {
        if (mCommentDurationRecorder != null) {
            if (isRealEnterComment()) {
                mCommentDurationRecorder.markEnter();
            } else {
                mCommentDurationRecorder.markExit();
            }
        }
    }

    /**
     * Returns the time accumulated by the comment duration recorder and clears it, or 0 when no
     * recorder exists.
     */
    @Override
    public long getStayCommentTimeAndReset() {
        if (mCommentDurationRecorder == null) {
            return 0;
        }
        return mCommentDurationRecorder.getTotalDurationAndReset();
    }

    /**
     * Records the page type, fills from_page, and takes the activity as context when given. It
     * then retires any previous adapter (pause, save impressions, destroy) before creating a new
     * one and attaching the list view. Anchoring to a replied comment is turned off in half-screen
     * mode.
     */
    @Override
    public void initCommentAdapter(Activity activity, DetailPageType detailPageType) {
        this.mDetailPageType = detailPageType;
        addFromPageParam();
        if (activity != null) {
            setContext(activity);
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.onPause();
            mCommentAdapter.saveImpressionData();
            mCommentAdapter.onDestroy();
        }
        List<Object> otherDatas = new ArrayList<>();
        otherDatas.add(mPreviewImageEnterListener);
        otherDatas.add(mCommentItemClickCallback);
        otherDatas.add(commentStickClickCallback);
        List<Object> diggViewBlockDatas = new ArrayList<>();
        diggViewBlockDatas.add(mCommentDiggViewHelper);
        diggViewBlockDatas.add(mHalfScreenFragmentContainerGroup);
        mCommentAdapter = createCommentAdapter(activity, fragmentActivityRef, detailPageType, diggViewBlockDatas, otherDatas);
        mCommentAdapter.setListViewOrRecyclerView(getListViewOrRecyclerView());
        mAnchorToCommentEnable = !isHalfScreenMode();
        CommentProblemTrack.trackEvent("CommentListHelper: init adapter.");
    }

    /**
     * An existing adapter gets the container appended to its block data. Otherwise the container
     * is picked up when initCommentAdapter builds the adapter, so either call order works.
     */
    @Override
    public void setHalfScreenFragmentContainer(HalfScreenFragmentContainerGroup halfScreenFragmentContainerGroup) {
        mHalfScreenFragmentContainerGroup = halfScreenFragmentContainerGroup;
        if (mCommentAdapter != null) {
            List<Object> blockDatas = new ArrayList<>();
            blockDatas.add(mHalfScreenFragmentContainerGroup);
            mCommentAdapter.addAllBlockDatas(blockDatas);
        }
    }

    @Override
    public HalfScreenFragmentContainerGroup getHalfScreenFragmentContainerGroup() {
        return this.mHalfScreenFragmentContainerGroup;
    }

    public void setAnchorToCommentEnable(boolean anchorToCommentEnable) {
        mAnchorToCommentEnable = anchorToCommentEnable;
    }

    /**
     * Needs a context and does nothing without one. The footer and its observer are created once
     * each. In adapter mode the footer is re-parented and handed to the adapter on every call, and
     * in the other mode it is added to the list view directly.
     */
    protected void ensureCommentFooter() {
        if (mContext == null) {
            return;
        }
        if (mCommentFooter == null) {
            mCommentFooter = new CommentFooter(mContext, getListViewOrRecyclerView(), mFooterCallBack);
            mCommentFooter.setFoldMode(appendRelatedPost);
        }
        if (mCommentFooterShowObserver == null) {
            mCommentFooterShowObserver = new ICommentFooterShowObserver() {
                @Override
                public void onCommentFooterShow() {
                    // Counts an impression only while the footer offers the fold-load click and
                    // none has been counted since the last loadMore.
                    if (mCommentFooter.isShowClickLoadFold() && !hasSentFoldCommentFooterShowEvent) {
                        foldCommentFooterShowCount++;
                        hasSentFoldCommentFooterShowEvent = true;
                        CommentEventHelper.onCommentFoldFooterShow(CommentBuryBundle.get(fragmentActivityRef), foldCommentFooterShowCount);
                    }

                }
            };
        }
        if (isFooterInAdapter) {
            mCommentFooter.setParentView(getListViewOrRecyclerView());
            if (mCommentAdapter != null) {
                mCommentAdapter.setCommentFooterView(mCommentFooter.getView(), mCommentFooterShowObserver);
                mCommentAdapter.notifyDataSetChanged();
            }
        } else {
            mCommentFooter.addIntoView(getListViewOrRecyclerView());
        }
    }

    @Override
    public void setCommentDialogHelper(ICommentDialogHelper helper) {
        this.mCommentDialogHelper = helper;
        ensureCommentDialogHelper();
    }

    /**
     * An activity context also goes to the digg helper. A FragmentActivityRef is created from it
     * only if none exists, so one given earlier through setFragmentActivityRef is kept.
     */
    @Override
    public void setContext(Context context) {
        this.mContext = context;
        if (mContext instanceof Activity) {
            mCommentDiggViewHelper.setActivityContext((Activity) mContext);
        }
        if (mContext instanceof Activity && fragmentActivityRef == null) {
            fragmentActivityRef = new FragmentActivityRef((Activity) mContext);
        }
        if (mCommentListQueryPresenter != null) {
            mCommentListQueryPresenter.setContext(mContext);
        }
    }

    @Override
    public void setFragmentActivityRef(FragmentActivityRef fragmentActivityRef) {
        this.fragmentActivityRef = fragmentActivityRef;
    }

    @Override
    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
        mCommentListRequest.groupId = groupId;
    }

    @Override
    public void setMsgId(long msgId) {
        mCommentListRequest.msgId = msgId;
    }

    @Override
    public void setStickCommentIds(long[] ids) {
        mCommentListRequest.stickCommentIds = ids;
    }

    @Override
    public void setZzIds(long[] zzIds) {
        mCommentListRequest.zzIds = zzIds;
    }

    @Override
    public void setServiceId(long serviceId) {
        mCommentListRequest.serviceId = serviceId;
    }

    @Override
    public void setCategoryName(String categoryName) {
        mCommentListRequest.categoryName = categoryName;
    }

    @Override
    public void setCallback(CommentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setIsVisibleToUser(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }


    @Override
    public void setForceBanForward(boolean forceBanForward) {
        this.mForceBanForward = forceBanForward;
        this.ensureCommentDialogHelper();
    }

    @Override
    public void setForceBanConfig(CommentBanStateModel forceBanConfig) {
        this.mForceBanState = forceBanConfig;
        this.ensureCommentDialogHelper();
    }

    @Override
    public void setJumpToCommentEnable(boolean jumpToCommentEnable) {
        this.jumpToCommentEnable = jumpToCommentEnable;
        tryJumpToComment();
    }

    @Override
    public void setNeedJumpToComment(boolean needJumpToComment) {
        this.needJumpToComment = needJumpToComment;
        tryJumpToComment();
    }

    @Override
    public void tryJumpToComment() {
        if (!this.needJumpToComment) {
            return;
        }

        if (!jumpToCommentEnable) {
            return;
        }

        jumpToComment();
        this.needJumpToComment = false;
    }

    @Override
    public void jumpToComment() {
        if (!this.jumpToCommentEnable) {
            return;
        }
        //header
        scrollToPosition(getHeaderViewsCount());

        if (callback != null) {
            callback.jumpToComment();
        }

        tryUpdateCommentEnterState();
    }

    @Override
    public void setNeedShowCommentDialog(boolean needShowCommentDialog) {
        this.needShowCommentDialog = needShowCommentDialog;
        tryShowCommentDialog();
    }

    @Override
    public void tryShowCommentDialog() {
        if (!needShowCommentDialog) {
            return;
        }

        showCommentDialog();
    }

    @Override
    public void showCommentDialog() {
        if (!showCommentDialogEnable) {
            return;
        }
        if (mCommentDialogHelper == null || !mCommentDialogHelper.isEnable()) {
            return;
        }

        this.needShowCommentDialog = false;
        mCommentDialogHelper.writeComment();
    }

    /**
     * Auto-loads only when the last visible index reaches the total and the list holds more than
     * headers and footers. For example, with one header and one footer, total 12 and last 12
     * passes, but total 2 means no data rows and fails. When needLoadData returns true, the
     * presenter is never null, so isLastRequestError is safe to call after it.
     */
    protected boolean needLoadDataWhenScroll(int totalItemCount, int lastVisibleItem) {
        if (!isAutoLoadMore) {
            return false;
        }
        if (mGroupId <= 0) {
            return false;
        }

        if (lastVisibleItem < totalItemCount) {
            return false;
        }

        if (totalItemCount <= getHeaderViewsCount() + getFooterViewsCount()) {
            return false; //没有数据
        }

        if (!needLoadData()) {
            return false;
        }

        return !mCommentListQueryPresenter.isLastRequestError();
    }

    /**
     * The first call only creates the presenter and reports true if it could. It skips the
     * loading, has-more and network checks, because nothing has been requested yet.
     */
    protected boolean needLoadData() {
        if (mCommentListQueryPresenter == null) {
            getCommentListQueryPresenter();
            return mCommentListQueryPresenter != null;
        }

        if (mCommentListQueryPresenter.isLoading()) {
            return false;
        }

        if (!mTabCommentListData.mHasMore) {
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return false;
        }
        return true;
    }

    /**
     * the strategy of auto dropdown refreshing :
     * if current time is over 10 minutes after the last fetch time, try refresh data
     */
    @Override
    public void tryLoadComments() {
        loadComment(true);
    }

    /**
     * Returns null while the group id is 0 or less. The created presenter forwards results to
     * onCommentLoaded first and only then posts CommentListLoadedEvent, so bus listeners see the
     * updated list.
     */
    public CommentListQueryPresenter getCommentListQueryPresenter() {
        if (mCommentListQueryPresenter != null) {
            return mCommentListQueryPresenter;
        }

        if (mCommentListRequest.groupId <= 0) {
            return null;
        }

        mCommentListQueryPresenter = new CommentListQueryPresenter(mContext, mCommentListRequest);
        mCommentListQueryPresenter.setResultListener(new CommentListQueryPresenter.OnCommentListListener() {
            @Override
            public void onCommentLoaded(final CommentListData data, final boolean isLoadMoreAction, final int error) {
                BaseCommentListHelper.this.onCommentLoaded(data, isLoadMoreAction, error);
                BusProvider.post(new CommentListLoadedEvent());
            }
        });
        mCommentListQueryPresenter.setMediaCommentListListener(mediaCommentListListener);
        return mCommentListQueryPresenter;
    }

    @Override
    public void reloadComment() {
        if (getCommentListQueryPresenter() != null) {
            mCommentListQueryPresenter.reset();
            mTabCommentListData.clear();
            loadComment();
        }
    }

    @Override
    public void loadComment() {
        loadComment(false);
    }

    @Override
    public void loadComment(boolean dropDownRefresh) {

        if (mCommentListRequest.groupId <= 0) {
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 3001, null);
            }
            return;
        }

        if (mDetailPageType == DetailPageType.VIDEO) { //视频详情
            mCommentListRequest.requestFrom = 2;
        } else if (mDetailPageType == DetailPageType.TIKTOK) {
            mCommentListRequest.requestFrom = 3;
        } else if (mDetailPageType == DetailPageType.ARTICLE) {
            mCommentListRequest.requestFrom = 1;
        }

        // A drop-down refresh fetched 5 minutes ago gives 300,000 ms, which is at most 600,000, so
        // only the local data is redrawn. After 11 minutes the presenter and data are reset and
        // the load continues from scratch.
        if (dropDownRefresh) {
            if (System.currentTimeMillis() - mTabCommentListData.mFetchTime <= INFO_EXPIRE_TIME) {
                refreshLocalData();
                return;
            } else {
                if (mCommentListQueryPresenter != null) {
                    mCommentListQueryPresenter.reset();
                }
                mTabCommentListData.clear();
            }
        }

        // The footer must exist before the footer updates that follow.
        ensureCommentFooter();

        // When nothing may be loaded, the cached list and footer state are still redrawn.
        if (!needLoadData()) {
            refreshLocalData();
            return;
        }
        // An offset of 0 in the request marks the first page. Only later pages log the load-more
        // event.
        boolean isFirstPage = mCommentListRequest.offset == 0;
        if (null != callback) {
            callback.onStartLoading(isFirstPage, false);
        }
        if (!isFirstPage) {
            CommentEventHelper.onCommentLoadmore(CommentBuryBundle.get(fragmentActivityRef), "detail");
        }
        mCommentListQueryPresenter.loadData();
        // Called after loadData so the footer reflects the presenter's state once the request has
        // started.
        updateCommentFooter();
    }

    @Override
    public void refreshLocalData() {
        updateCommentFooter();
        if (mCommentAdapter != null) {
            mCommentAdapter.setList(mTabCommentListData.mList);
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks one footer state by priority: loading (a missing presenter counts as loading), error,
     * no network, more available, no comments, then all shown. For example, with no error, network
     * up and hasMore false, 12 comments show "all shown", while 5 comments simply hide the footer
     * content.
     */
    private void updateCommentFooter() {
        if (mCommentFooter == null) {
            return;
        }
        CommentListQueryPresenter presenter = mCommentListQueryPresenter;
        if (presenter == null || presenter.isLoading()) {
            mCommentFooter.showLoading();
        } else if (mTabCommentListData.error > 0) {
            mCommentFooter.showError();
        } else if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mCommentFooter.showNoNetError();
        } else if (mTabCommentListData.mHasMore) {
            mCommentFooter.showMore();
        } else if (mTabCommentListData.isNoComments()) {
            mCommentFooter.showNoData();
        } else if (mTabCommentListData.mList.size() >= 10) {
            mCommentFooter.showAlreadyShowAll();
        } else {
            mCommentFooter.hideContent();
        }
    }

    /**
     * The error code is stored first so the footer can display it in either branch. On success the
     * new page is merged, the adapter and footer are refreshed, the dialog and callback are
     * updated, and pending jump and dialog requests are retried. On failure only the footer and
     * callback's onError run.
     */
    public void onCommentLoaded(final CommentListData data, final boolean isLoadMoreAction, final int error) {
        mTabCommentListData.error = error;
        if (null != data && error == 0) {
            int lastSize = mTabCommentListData.mList.size();
            mTabCommentListData.merge(data);

            // When merging added no cells, the request's error field is set to -1.
            if (mTabCommentListData.mList.size() <= lastSize) {
                mCommentListRequest.error = -1;
            }

            CommentProblemTrack.trackEvent("CommentListHelper onCommentLoaded: " + mGroupId + " " + mTabCommentListData.mList.size() + " ");


            addBuryParams(mTabCommentListData.mGroupInfo);

            if (mCommentAdapter != null) {
                mCommentAdapter.setGroupId(mGroupId);
                mCommentAdapter.setList(mTabCommentListData.mList);
                mCommentAdapter.notifyDataSetChanged();
            }

            updateCommentFooter();
            updateCommentDialog();

            if (callback != null) {
                callback.onFinishLoading(isLoadMoreAction, false);
                callback.updateCommentCount(mTabCommentListData.mTotalNumber);

                CommentBanStateModel banState = mTabCommentListData.getCommentBanState();

                //插件未加载成功，也灰条
                ICommentDependLoadService commentDependLoadService = ServiceManager.getService(ICommentDependLoadService.class);
                // The face (emoji) option is banned when the extension service is missing or its
                // extension is not valid.
                if (commentDependLoadService == null || !commentDependLoadService.isExtensionValid()) {
                    banState.banFace = true;
                }

                callback.updateToolbarComment(getCommentHint(), banState);

                // Related items are loaded below only after a load-more page, never after the
                // first page.
                if (isLoadMoreAction) {
                    callback.tryLoadBottomRelatedList(mTabCommentListData.mAppendRelatedCount);
                }
            }
            // These run after updateCommentDialog, which is where both enabling flags are set.
            tryJumpToComment();
            tryShowCommentDialog();
        } else {
            updateCommentFooter();
            if (callback != null) {
                callback.onError(isLoadMoreAction, null);
            }
        }
    }


    /**
     * Uses the group's stored hint, with a fixed default when it is empty. If the dialog helper
     * has a reply target, a reply hint formatted with that user's name replaces it, which needs
     * mContext.
     */
    private String getCommentHint() {
        String hint = TTCommentHintHelper.inst().optHint(mGroupId);
        if (TextUtils.isEmpty(hint)) {
            hint = "写评论...";
        }

        CommentItem reply = null;
        if (mCommentDialogHelper != null) {
            reply = mCommentDialogHelper.getReplyComment();
        }
        if (reply != null) {
            hint = String.format(mContext.getResources().getString(R.string.reply_comment_to), reply.userName);
        }

        return hint;
    }

    /**
     * Without a dialog helper, nothing happens and neither the dialog nor the jump gets enabled.
     * When the request carries a msgId above 0, the first listed comment becomes the reply target,
     * once. An empty list returns early and leaves the flag unset, so a later load tries again.
     */
    private void updateCommentDialog() {
        if (mCommentDialogHelper == null || mTabCommentListData == null) {
            return;
        }
        mCommentDialogHelper.setBanState(mTabCommentListData.getCommentBanState());
        mCommentDialogHelper.updateFaceStatus();
        showCommentDialogEnable = true;
        jumpToCommentEnable = true;
        if (!hasSetCommentDialogMsgComment && mCommentListRequest.msgId > 0) {
            if (mTabCommentListData == null || mTabCommentListData.mList.size() <= 0 || mTabCommentListData.mList.get(0) == null) {
                return;
            }
            mCommentDialogHelper.setReplyComment(mTabCommentListData.mList.get(0).comment);
            hasSetCommentDialogMsgComment = true;
        }
    }

    private boolean hasSetCommentDialogMsgComment;

    @Subscriber
    public void onBottomReportCommentDelete(CommentActionEvent event) {

        if (mTabCommentListData == null || mTabCommentListData.mList.isEmpty() || event == null) {
            return;
        }
        //从外部其他地方删除评论
        if (event.getType() != CommentActionEvent.COMMENT_ACTION_TYPE_REPORT_CONFIRM) {
            return;
        }
        if (event.getReportResource() == CommentActionEvent.REPORT_SOURCE_TYPE_COMMENT) {
            ServiceManager.getService(IActionDataCountService.class).updateCommentForwardCount(event.getGroupId(), -1, 0);
            BusProvider.post(new CommentUpdateEvent(CommentUpdateEvent.ACTION_ITEM_DISLIKE, CommentUpdateEvent.TYPE_COMMENT, event.getGroupId(), event.getCommentId()));

        } else if (event.getReportResource() == CommentActionEvent.REPORT_SOURCE_TYPE_REPLY) {
            ServiceManager.getService(IActionDataCountService.class).updateCommentForwardCount(event.getUpdateId(), -1, 0);
            BusProvider.post(new CommentUpdateEvent(CommentUpdateEvent.ACTION_ITEM_DISLIKE, CommentUpdateEvent.TYPE_REPLY, event.getUpdateId(), event.getCommentId()));
        }
    }

    @Subscriber
    public void onCommentDelete(CommentUpdateEvent event) {
        if (event == null) {
            return;
        }

        if (mTabCommentListData == null || mTabCommentListData.mList.isEmpty()) {
            return;
        }

        if (event.getAction() == CommentUpdateEvent.ACTION_ITEM_DELETE || event.getAction() == CommentUpdateEvent.ACTION_ITEM_DISLIKE) {
            //删除评论
            if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                //一级评论
                mTabCommentListData.deleteCell(event.getSelfId());
                if (callback != null) {
                    callback.updateCommentCount(mTabCommentListData.mTotalNumber);
                }
                updateCommentFooter();
            }

        } else if (event.getAction() == CommentUpdateEvent.ACTION_ITEM_DISLIKE) {
            if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                //一级评论
                mTabCommentListData.deleteCell(event.getSelfId());
                if (callback != null) {
                    callback.updateCommentCount(mTabCommentListData.mTotalNumber);
                }
                updateCommentFooter();
            } else {
                //二级评论
                mTabCommentListData.deleteReplyItem(event.getPageId(), event.getSelfId());
            }
        }
    }

    @Subscriber
    public void onCommentTaskEvent(CommentTaskEvent event) {
        CommentCell cell = CommentUtils.findCommentCell(this.mTabCommentListData.mList, event.getTaskId());
        if (cell == null) {
            return;
        }
        CommentState commentState = cell.comment.commentState;
        if (event.getType() == CommentTaskEvent.COMMENT_START_RETRY) {
            commentState.sendState = 1;
            refreshLocalData();
        } else if (event.getType() == CommentTaskEvent.COMMENT_FAIL) {
            commentState.sendState = 2;
            commentState.sendFailedDesc = event.getFailDescription();
            refreshLocalData();
        } else if (event.getType() == CommentTaskEvent.COMMENT_TASK_DELETE) {
            commentState.sendState = 2;
            mTabCommentListData.deleteFakeComment(event.getTaskId());
            if (callback != null) {
                callback.updateCommentCount(mTabCommentListData.mTotalNumber);
            }
            updateCommentFooter();
            refreshLocalData();
        }
    }

    @Override
    public void clearData() {
        mTabCommentListData.clear();
        if (mCommentAdapter != null) {
            mCommentAdapter.setList(mTabCommentListData.mList);
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public long getStayNotCommentDetailPageTime(boolean reset) {
        return mStayCommentGroupTimeHelper.getTotalTime(reset);
    }

    @Override
    public void refreshTheme() {
        if (mContext == null) {
            return;
        }
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }

        if (mCommentFooter != null) {
            mCommentFooter.refreshTheme();
        }
    }

    @Override
    public void refreshTextSize() {
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return mCommentDiggViewHelper != null && mCommentDiggViewHelper.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate() {
        BusProvider.register(this);
        IFontService iFontService = ServiceManager.getService(IFontService.class);
        if (iFontService != null) {
            iFontService.registerFontSizeChangeListener(mFontSizeChangeListener);
        }
    }

    @Override
    public void onResume() {
        if (mCommentAdapter != null) {
            mCommentAdapter.onResume();
        }
        mStayCommentGroupTimeHelper.exit();
        if (!isToViewImage) {
            if (mCommentDurationRecorder != null) {
                mCommentDurationRecorder.resume();
                mCommentTailDurationRecorder.resume();
            }
        }
        isToViewImage = false;
    }

    @Override
    public void onPause() {
        if (!isToViewImage) {
            if (mCommentDurationRecorder != null) {
                mCommentDurationRecorder.pause(isRealEnterComment());
                mCommentTailDurationRecorder.pause();
            }
        }

        if (mCommentAdapter != null) {
            mCommentAdapter.onPause();
        }
    }

    @Override
    public void onStop() {
        if (mCommentAdapter != null) {
            mCommentAdapter.onStop();
        }
        if (mCommentFooter != null) {
            mCommentFooter.onActivityStop();
        }
        mCommentStayPageEventHelper.fillOriginPageStayPageParams(fragmentActivityRef);
    }

    @Override
    public void onDestroy() {
        IFontService iFontService = ServiceManager.getService(IFontService.class);
        if (iFontService != null) {
            iFontService.unregisterFontSizeChangeListener(mFontSizeChangeListener);
        }

        if (mCommentAdapter != null) {
            mCommentAdapter.onDestroy();
        }
        if (mCommentFooter != null) {
            mCommentFooter.onActivityDestroyed();
        }
        //上报原页面停留情况
        sendOriginPageStayPage();
        //退出评论时，出去记录下停留时间
        tryUpdateCommentEnterState();
        BusProvider.unregister(this);
        TTSendCommentImageManager.clearAll();
    }

    /**
     * Comment time is reported only for question and post list pages. Detail-page time is reported
     * only outside half-screen mode and is read and reset per group id. stayPageTime is their sum,
     * for example 30,000 + 12,000 = 42,000 ms.
     */
    private void sendOriginPageStayPage() {
        long stayCommentTime = needSendStayCommentTime() ? getStayCommentTimeAndReset() : 0;
        long stayCommentDetailTime = !isHalfScreenMode() ? StayCommentDetailPageTimeRecorder.getTotalTime(mGroupId, true) : 0;
        long totatNotCommentDetailTime = getStayNotCommentDetailPageTime(true);
        long stayCommentTailDur = mCommentTailDurationRecorder.getTotalDurationAndReset();
        long stayPageTime = stayCommentTime + stayCommentDetailTime;
        mCommentStayPageEventHelper.onOriginPageStayPage(stayCommentTime, totatNotCommentDetailTime, stayPageTime, stayCommentTailDur);
    }

    @Override
    public void onPublishClick(CommentItem commentItem) {
        if (mTabCommentListData == null || commentItem == null) {
            return;
        }
        mTabCommentListData.addNewPublishingComment(new CommentCell(commentItem));
        mCommentAdapter.setList(mTabCommentListData.mList);
        mCommentAdapter.notifyDataSetChanged();
        updateCommentFooter();
        jumpToComment();
    }

    @Override
    public void onPublishSuccess(CommentItem publishedComment) {
        if (mTabCommentListData == null || publishedComment == null) {
            return;
        }

        CommentCell commentCell = new CommentCell(publishedComment);
        commentCell.comment.group = mTabCommentListData.mGroupInfo;
        mTabCommentListData.addNewPublishedComment(commentCell);
        mCommentAdapter.setNewCommentId(publishedComment.id);
        mCommentAdapter.setList(mTabCommentListData.mList);
        mCommentAdapter.notifyDataSetChanged();
        updateCommentFooter();
        if (callback != null) {
            callback.updateCommentCount(mTabCommentListData.mTotalNumber);
        }

        ITipsDialogService service = ServiceManager.getService(ITipsDialogService.class);
        if (service != null) {
            service.onCommentPublished(mContext, this);
        }
    }

    @Override
    public View getMyFirstVisibleCommentView() {
        if (mCommentAdapter == null) {
            return null;
        }
        ViewGroup lv = getListViewOrRecyclerView();
        int headerSize = getHeaderViewsCount();
        int firstVisiblePos = getFirstVisiblePosition();
        int lastVisiblePos = getLastVisiblePosition();

        for (int i = Math.max(firstVisiblePos - headerSize, 0); i <= (lastVisiblePos - headerSize) && i < getItemCount(); i++) {
            Object object = getItem(i);
            if (!(object instanceof CommentCell)) {
                continue;
            }
            CommentCell commentCell = (CommentCell) object;
            if (commentCell.comment != null && commentCell.comment.userId == CommentAccountManager.instance().getCurrentUserId()) {
                View view = lv.getChildAt(i + headerSize - firstVisiblePos);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    @Override
    public void setMediaCommentListListener(MediaCommentListListener mediaCommentListListener) {
        this.mediaCommentListListener = mediaCommentListListener;
        if (mCommentListQueryPresenter != null) {
            mCommentListQueryPresenter.setMediaCommentListListener(mediaCommentListListener);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        isAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setAppendRelatedEnable(boolean appendRelatedPost) {
        Logger.d("Comment setAppendRelatedEnable", appendRelatedPost + "");
        this.appendRelatedPost = appendRelatedPost;
        //使用服务端的计数，而非客户端控制翻页参数
        if (appendRelatedPost) {
            mCommentListRequest.useServerCount = true;
        } else {
            mCommentListRequest.useServerCount = false;
            mCommentListRequest.categoryName = "";
        }
        if (mCommentFooter != null) {
            mCommentFooter.setFoldMode(appendRelatedPost);
        }

        //如果开启了折叠模式，则关闭自动加载更多
        setAutoLoadMore(!appendRelatedPost);
    }

    @Override
    public boolean getAppendRelatedEnable() {
        return appendRelatedPost;
    }

    private void onWriteCommentEvent(WriteCommentEvent event) {
        // Anchors only replies to a comment with an id above 0, and only when anchoring is enabled
        // (it is off in half-screen mode).
        if (event.mType != WriteCommentEvent.TYPE_REPLY_TO_COMMENT) {
            return;
        }
        long commentId = event.mCommentItem != null ? event.mCommentItem.id : 0;
        if (commentId <= 0) {
            return;
        }
        if (mAnchorToCommentEnable) {
            int anchorPosition = mCommentAdapter.getCellPosition(commentId);
            adjustBottomSpaceHeight(anchorPosition);
        }

    }

    /**
     * 锚定回复评论到键盘上方
     *
     * @param anchorPosition adapter index
     */
    private void adjustBottomSpaceHeight(int anchorPosition) {
        // The adapter index is converted to a child index. If the row is not on screen, nothing
        // happens. A placeholder footer the height of the whole list gives it room to scroll the
        // row into place, and isAnchorToComment marks the placeholder for removal when the dialog
        // closes.
        ViewGroup lv = getListViewOrRecyclerView();
        if (lv == null) {
            return;
        }
        View adjustAnchorView = lv.getChildAt(anchorPosition + getHeaderViewsCount() - getFirstVisiblePosition());
        if (adjustAnchorView == null) {
            return;
        }
        CommentEmptyPlaceholderFooter commentEmptyPlaceholderFooter = (CommentEmptyPlaceholderFooter) lv.findViewById(R.id.comment_empty_placeholder_footer);
        if (commentEmptyPlaceholderFooter == null) {
            commentEmptyPlaceholderFooter = new CommentEmptyPlaceholderFooter(mContext);
            commentEmptyPlaceholderFooter.addIntoView(lv);
        }
        commentEmptyPlaceholderFooter.resizeHeight(lv.getMeasuredHeight());
        CommentInputViewAnchorUtil.INSTANCE.scrollListToAnchorView(lv, adjustAnchorView);
        isAnchorToComment = true;
    }

    @Subscriber
    public void onCommentDialogEvent(CommentDialogEvent event) {
        if (event.action == CommentDialogEvent.ACTION_DIALOG_DISMISS) {
            if (getListViewOrRecyclerView() == null) {
                return;
            }
            if (isAnchorToComment) {
                CommentEmptyPlaceholderFooter footerView = (CommentEmptyPlaceholderFooter) getListViewOrRecyclerView().findViewById(R.id.comment_empty_placeholder_footer);
                if (footerView != null) {
                    footerView.removeFromView(getListViewOrRecyclerView());
                }
                isAnchorToComment = false;
            }
        }
    }

    @Override
    public int getCommentListDataCount() {
        return mTabCommentListData.mList.size();
    }

    /**
     * Set by adjustBottomSpaceHeight and cleared when the dialog is dismissed.
     */
    protected boolean isAnchorToComment;

    @Override
    public void setListScrollEndListener(ICommentListScrollEndListener listener) {
        mListScrollEndListener = listener;
    }

    public void doOnScrollStateChanged() {
        tryUpdateCommentEnterState();
    }

    /**
     * Entry state and the roll-down event are checked on every scroll. At the list end, the
     * scroll-end listener may consume the event, and then no page is loaded.
     */
    public void doOnScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        tryUpdateCommentEnterState();
        checkCommentScrollDown(getListViewOrRecyclerView(), firstVisibleItem);

        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (mListScrollEndListener != null && mListScrollEndListener.onScrollToListEnd()) {
                return;
            }
        }
        if (needLoadDataWhenScroll(totalItemCount, firstVisibleItem + visibleItemCount)) {
            loadComment(false);
        }
    }

    /**
     * Half-screen mode means a container group has been set.
     */
    public boolean isHalfScreenMode() {
        return mHalfScreenFragmentContainerGroup != null;
    }

    /**
     * Only question and post list pages report comment stay time.
     */
    public boolean needSendStayCommentTime() {
        return mDetailPageType == DetailPageType.WENDA_LIST || mDetailPageType == DetailPageType.POST_LIST;
    }

    /**
     * Re-pushes the current callbacks and ban settings. Each related setter calls this, so the
     * order of setter calls does not matter.
     */
    private void ensureCommentDialogHelper() {
        if (this.mCommentDialogHelper == null) {
            return;
        }
        this.mCommentDialogHelper.setCommentPublishCallback(this);
        this.mCommentDialogHelper.setCommentItemClickCallback(this.mCommentItemClickCallback);
        this.mCommentDialogHelper.setForceBanForward(this.mForceBanForward);
        this.mCommentDialogHelper.setForceBanConfig(this.mForceBanState);
    }

    @Override
    public void remarkStickComments() {
        if (mCommentListRequest.stickCommentIds == null) {
            return;
        }
        for (long stickCommentId : mCommentListRequest.stickCommentIds) {
            mCommentAdapter.setNewCommentId(stickCommentId);
        }
    }

    public void setRadiusBackground(boolean radiusBackground) {
        this.useRadiusBackground = radiusBackground;
    }

    /**
     * Comment Footer Show Observer
     */
    public static interface ICommentFooterShowObserver {
        void onCommentFooterShow();
    }

}
