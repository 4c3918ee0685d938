/*
 * Runs a comment detail page. It reads the page arguments, loads one comment and its reply list
 * page by page, and pushes the results into a header block container, a reply list adapter and the
 * attached view. onCreate parses the arguments, builds the header blocks and starts both loads.
 * The comment arrives through onUpdateItemLoaded and each reply page through onCommentLoaded.
 * Message-bus subscribers keep the list and counts in step with deletes, dislikes, sent replies
 * and send-task changes, while lifecycle callbacks track stay time, impressions and log events.
 */
package com.bytedance.components.comment.detail.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.adapter.CommentDetailListAdapter;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailBlockContainer;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailBottomBlock;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailContentBlock;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailDiggBottomBlock;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailMainBlockGroup;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailOriginContentBlock;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailTopInfoBlock;
import com.bytedance.components.comment.blocks.detailblocks.CommentDetailUserAvatarBlock;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper;
import com.bytedance.components.comment.buryhelper.staypagetime.StayCommentDetailPageTimeRecorder;
import com.bytedance.components.comment.commentlist.itemclick.IReplyItemClickCallback;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.detail.CommentDetailFragment;
import com.bytedance.components.comment.detail.CommentDetailFragmentMvpView;
import com.bytedance.components.comment.detail.CommentFollowButtonListener;
import com.bytedance.components.comment.detail.FakeSendingReplyHelper;
import com.bytedance.components.comment.dialog.CommentDialogHelper;
import com.bytedance.components.comment.event.AccountUpdateEvent4Comment;
import com.bytedance.components.comment.event.CommentActionEvent;
import com.bytedance.components.comment.event.CommentDetailShareAction;
import com.bytedance.components.comment.event.CommentTaskEvent;
import com.bytedance.components.comment.event.CommentUpdateEvent;
import com.bytedance.components.comment.event.WriteCommentEvent;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateCell;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.commentdetail.CommentDetailQueryPresenter;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.network.publish.callback.CommentReplyCallback;
import com.bytedance.components.comment.network.replylist.ReplyListQueryPresenter;
import com.bytedance.components.comment.network.replylist.ReplyListRequest;
import com.bytedance.components.comment.network.replylist.ReplyListResponse;
import com.bytedance.components.comment.service.IActionDataCountService;
import com.bytedance.components.comment.service.ICommentMonitorService;
import com.bytedance.components.comment.service.IForwardCommentService;
import com.bytedance.components.comment.service.IImpressionManagerCreateService;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.IUserProfileService;
import com.bytedance.components.comment.service.actiondealer.CommentBlockClickActionManager;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;
import com.bytedance.components.comment.service.multidigg.CommentDiggManager;
import com.bytedance.components.comment.service.multidigg.ICommentDiggViewHelper;
import com.bytedance.components.comment.util.DisplayCountUtil;
import com.bytedance.components.comment.util.JsCommentEventHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.services.relation.api.IUserRelationService;
import com.bytedance.services.relation.followbutton.IFollowButton;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.middlelayer.mvp.UgcMvpPresenter;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the comment detail view. It receives locally published replies as the reply
 * callback, image viewing as the preview listener, loaded comments as a client of the shared
 * comment query presenter, and reply pages as the reply list listener.
 */
public class CommentDetailFragmentPresenter extends UgcMvpPresenter<CommentDetailFragmentMvpView>
        implements CommentReplyCallback, IPreviewImageEnterListener, CommentDetailQueryPresenter.IUpdateItemClient,
        ReplyListQueryPresenter.OnCommentListListener {
    /**
     * Shared instance from getInstance. The constructor registers this presenter as a client, and
     * onDestroy removes it again.
     */
    protected CommentDetailQueryPresenter mCommentDetailQueryPresenter;
    private FragmentActivityRef fragmentActivityRef;
    private ICommentBlockClickDepend mCommentBlockClickImpl;
    private ICommentDiggViewHelper mDiggViewHelper = CommentDiggManager.getDiggViewHelper();
    private CommentDetailListAdapter mAdapter;
    protected ReplyListQueryPresenter mReplyListQueryPresenter;
    /**
     * Request state shared with mReplyListQueryPresenter. parseParams fills commentId, msgId and
     * the stick reply id. Its offset tells loadReplyListData whether this is the first page
     * (offset 0) or a later one.
     */
    protected ReplyListRequest mReplyListRequest = new ReplyListRequest();
    private BlockContainer mBlockContainer;

    protected Activity mActivity;
    protected Fragment mFragment;
    /**
     * Loaded comment. It stays null until setUpdateItem runs with a cached or freshly loaded item.
     */
    protected UpdateItem mCommentDetailItem;
    /**
     * Wrapper rebuilt from mCommentDetailItem in setUpdateItem and bound as the impression item of
     * the header view.
     */
    protected UpdateCell mCommentDetailImprItem;
    /**
     * Starts as the group_id argument. addBuryParams replaces it with the loaded item's group id
     * when the item has a group.
     */
    protected long mGroupId;
    private long mCommentId;
    /**
     * True once a reply page has set or confirmed mReplyTotalCount. From then on syncCommentState
     * reports that count instead of the item's own commentCount.
     */
    protected boolean mReplyCountInit = false;
    /**
     * Reply count from the server, adjusted locally: raised by one for each sent reply in
     * addSentReply, lowered by one for each matching reply delete or dislike event.
     */
    protected volatile int mReplyTotalCount = 0;
    /**
     * position_in_list argument, logged as order in the comment_enter and comment_close events.
     */
    private int mUpdateItemPositionOrder;
    // replies shown locally while still being sent
    protected volatile int mFakeSendingReplyCount = 0;
    /**
     * Owns the write and reply dialog. It is configured in the constructor and parseParams, and
     * setUpdateItem gives it the comment's ban state.
     */
    private ICommentDialogHelper mCommentDialogHelper = new CommentDialogHelper();

    /**
     * Set by toEnterImageActivity so that the next onStop and onStart skip stay-time accounting.
     * onStart clears it again.
     */
    private boolean isToViewImage = false;
    /**
     * Wall-clock time of the last counted onStart. 0 means no interval is running, so onStop adds
     * nothing.
     */
    private long resumeTime = 0L;
    /**
     * Accumulated milliseconds over all counted start/stop pairs, sent with comment_close and
     * stay_page.
     */
    private long stayTime;
    /**
     * True until a reply page loads without error. A failed first page keeps it true, so the retry
     * still gets first-page handling.
     */
    private boolean isFirstLoadReply = true;
    /**
     * Copied from each successful page's mHasMore. Once false, needLoadReplyList refuses further
     * loads.
     */
    private boolean hasMoreReply = true;
    /**
     * Set by a failed page, or by a page that adds no rows while still announcing more.
     * needLoadReplyWhenScroll stops scroll-triggered loads until a page succeeds.
     */
    private boolean isLastRequestError = false;
    /**
     * gd_ext_json argument. appendExtraForLog copies its keys into the comment_enter event.
     */
    private String mExtraForLog;

    /**
     * True when source_type is 9. It gates the go_detail and stay_page events.
     */
    private boolean shouldSendGoDetail = false;
    /**
     * True while a still-sending reply from FakeSendingReplyHelper sits at the top of the first
     * page. addSentReply clears it when the matching task id arrives.
     */
    private boolean hasFakeReplyForCommentList = false;
    /**
     * Adds the origin content block to the header and asks the comment query for origin data
     * through showOrigin.
     */
    private boolean needShowOrigin;
    /**
     * view_comments argument. The first onCommentLoaded that has a view scrolls to the replies and
     * clears it.
     */
    private boolean needShowReply;
    /**
     * show_comment_dialog argument. It is consumed on the first onUpdateItemLoaded for this
     * comment, which opens the reply dialog once.
     */
    private boolean isShowCommentDialog;
    /**
     * Ban flags from the arguments. When ban_comment_write_function_all is true, mForceBanState is
     * replaced by a ban-all model whatever force_ban_config held.
     */
    private boolean mForceBanForward;
    private boolean mForceBanAll;
    private CommentBanStateModel mForceBanState;

    /**
     * Created on the first setUpdateItem and pointed at each later item. It is handed to the
     * header blocks and set on follow buttons as their pre-action listener.
     */
    private CommentFollowButtonListener mFollowBtnListener;
    /**
     * Impression group for the header comment. getKeyName reads mGroupId on each call, so the key
     * follows addBuryParams if it replaces the group id.
     */
    private ImpressionGroup mDetailCommentImpressionGroup = new ImpressionGroup() {
        @Override
        public String getKeyName() {
            return "" + mGroupId;
        }

        @Override
        public JSONObject getExtra() {
            try {
                // Tags the impression as the comment itself on the detail page. If building the
                // JSON throws, getExtra returns null.
                JSONObject extra = new JSONObject();
                extra.put("comment_position", "comment_detail");
                extra.put("comment_type", "comment");
                return extra;
            } catch (JSONException e) {
            }
            return null;
        }

        @Override
        public int getListType() {
            return 27;
        }
    };
    /**
     * Impression group for reply rows, passed to the adapter. It differs from the header group
     * only in comment_type.
     */
    private ImpressionGroup mListCommentImpressionGroup = new ImpressionGroup() {
        @Override
        public String getKeyName() {
            return "" + mGroupId;
        }

        @Override
        public JSONObject getExtra() {
            try {
                JSONObject extra = new JSONObject();
                extra.put("comment_position", "comment_detail");
                extra.put("comment_type", "comment_reply");
                return extra;
            } catch (JSONException e) {
            }
            return null;
        }

        @Override
        public int getListType() {
            return 27;
        }
    };

    /**
     * Created by IImpressionManagerCreateService when that service is registered, otherwise null.
     * Each use in this class checks for null, and the adapter receives it as it is.
     */
    private ImpressionManager mImpressionManager;

    /**
     * Wires collaborators without loading anything. The query presenter and the reply loader get
     * this presenter as listener, and the dialog gets the activity ref before createDialog. The
     * impression manager is created before the adapter that receives it. onCreate must run next to
     * parse arguments and start loading.
     */
    public CommentDetailFragmentPresenter(Activity activity, Fragment fragment) {
        super(activity);

        mActivity = activity;
        mFragment = fragment;
        mCommentDetailQueryPresenter = CommentDetailQueryPresenter.getInstance();
        mCommentDetailQueryPresenter.addClient(this);

        mReplyListQueryPresenter = new ReplyListQueryPresenter(mActivity, mReplyListRequest);
        mReplyListQueryPresenter.setResultListener(this);

        IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
        if (service != null) {
            mImpressionManager = service.create();
        }

        fragmentActivityRef = new FragmentActivityRef(mFragment);
        mCommentDialogHelper.setFragmentActivityRef(fragmentActivityRef);
        mCommentDialogHelper.createDialog(mActivity, 2200);
        mCommentDialogHelper.setReplyPublishCallback(this);

        mCommentBlockClickImpl = CommentBlockClickActionManager.getCommentDetailBlockClickImpl();
        mDiggViewHelper.setActivityContext(mActivity);

        // The header container first receives the shared context objects under the detail event
        // position. onCreate later adds the intent bundle and the blocks.
        mBlockContainer = new CommentDetailBlockContainer(mActivity);
        mBlockContainer.putAll(CommentEventHelper.EventPosition.COMMENT_DETAIL,
                mActivity,
                fragmentActivityRef,
                mCommentBlockClickImpl,
                mDiggViewHelper
        );

        // The adapter routes row write requests to mReplyItemClickCallback and image-preview
        // entries back to this presenter.
        mAdapter = new CommentDetailListAdapter(mActivity, fragmentActivityRef, mCommentBlockClickImpl,
                mDiggViewHelper, mReplyItemClickCallback,
                mImpressionManager, mListCommentImpressionGroup);
        mAdapter.setPreviewImageEnterListener(this);
    }


    /**
     * Reads the page arguments.
     *
     * @param smartBundle the arguments passed to the page
     */
    private void parseParams(SmartBundle smartBundle) {
        // A null bundle leaves every field at its default. mCommentId then stays 0, and both loads
        // stop at their id check with a monitor report.
        if (smartBundle == null) {
            return;
        }
        mCommentId = smartBundle.getLong("comment_id", 0L);
        isShowCommentDialog = smartBundle.getBoolean("show_comment_dialog", false);

        int sourceType = smartBundle.getInt("source_type", 0);
        // Value 9 also appears in needShowOrigin, so such pages both show the origin block and
        // send go_detail and stay_page.
        shouldSendGoDetail = sourceType == 9;
        // these sources show the original content block
        needShowOrigin = sourceType == 7 || sourceType == 9 || sourceType == 6;
        needShowReply = smartBundle.getBoolean("view_comments", false);
        mForceBanForward = smartBundle.getBoolean("force_ban_forward", false);
        // Null when the argument is absent. A true ban-all flag overrides it just below.
        mForceBanState = (CommentBanStateModel) smartBundle.getSerializable("force_ban_config");
        mForceBanAll = smartBundle.getBoolean("ban_comment_write_function_all", false);
        if (mForceBanAll) {
            mForceBanState = CommentBanStateModel.newBanAllStateMode();
        }
        mGroupId = smartBundle.getLong("group_id");
        mExtraForLog = smartBundle.getString("gd_ext_json");
        mUpdateItemPositionOrder = smartBundle.getInt("position_in_list");

        initCommonParams(smartBundle);

        // The dialog gets the argument group id now. addBuryParams may replace it once the comment
        // loads.
        mCommentDialogHelper.setGroupId(mGroupId);
        mCommentDialogHelper.setForceBanForward(mForceBanForward);
        mCommentDialogHelper.setForceBanConfig(mForceBanState);

        boolean isFullScreen = smartBundle.getBoolean("is_full_screen");
        if (isFullScreen) {
            mCommentDialogHelper.setNeedFullScreen();
        }

        // The reply request is filled last, so it carries the parsed comment id. msg_id and
        // simple_stick_reply_id pass straight through to the reply query.
        mReplyListRequest.commentId = mCommentId;
        mReplyListRequest.msgId = smartBundle.getLong("msg_id", 0L);
        mReplyListRequest.simpleStickReplyIdStr = smartBundle.getString("simple_stick_reply_id");
    }

    /**
     * Copies the logging arguments into the bury bundle obtained for mFragment. group_source is
     * taken from the log_pb JSON.
     */
    private void initCommonParams(SmartBundle smartBundle) {
        CommentBuryBundle commentParams = CommentBuryBundle.get(mFragment);
        commentParams.putValue("enter_from", smartBundle.getString("enter_from"));
        commentParams.putValue("log_pb", smartBundle.getString("log_pb"));
        commentParams.putValue("group_id", smartBundle.getLong("group_id"));

        commentParams.putValue("category_name", smartBundle.getString("category_name"));
        commentParams.putValue("from_page", smartBundle.getString("from_page"));
        commentParams.putValue("list_entrance", smartBundle.getString("list_entrance"));
        commentParams.putValue("comment_event_extra_params",
                smartBundle.getBundle("comment_event_extra_params"));
        commentParams.putValue("comment_event_extra_bundle",
                smartBundle.getBundle("comment_event_extra_bundle"));

        String logPb = smartBundle.getString("log_pb");
        commentParams.putValue("log_pb", logPb);
        // A null or empty log_pb skips parsing. optString does not throw for a missing key, so
        // only malformed JSON reaches the catch, which prints the exception and leaves
        // group_source unset.
        if (!TextUtils.isEmpty(logPb)) {
            try {
                JSONObject jsonObject = new JSONObject(logPb);
                String groupSource = jsonObject.optString("group_source");
                commentParams.putValue("group_source", groupSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Puts the loaded item's group data into the bury bundle.
     */
    private void addBuryParams() {
        // Relies on mCommentDetailItem being set, which setUpdateItem does before calling this.
        // The item's group then overrides the argument group id for logging and for the dialog.
        CommentBuryBundle commentBuryBundle = CommentBuryBundle.get(mFragment);
        if (mCommentDetailItem.group != null) {
            mGroupId = mCommentDetailItem.group.groupId;
            mCommentDialogHelper.setGroupId(mGroupId);
            commentBuryBundle.putValue("group_id", mGroupId);
            long userId = mCommentDetailItem.group.userId;
            commentBuryBundle.putValue("to_user_id", userId);
            // Stored as 1L when the relation service reports following, otherwise 0L, checked at
            // the moment the comment is applied.
            commentBuryBundle.putValue("is_follow", isFollowUser(userId) ? 1L : 0L);
        }

        if (mCommentDetailItem.logParam != null) {
            commentBuryBundle.putValue("group_source", mCommentDetailItem.logParam.groupSource);
        }
    }

    /**
     * Returns false when IUserRelationService is not registered, so is_follow is then logged as 0.
     */
    protected boolean isFollowUser(long userId) {
        IUserRelationService service = ServiceManager.getService(IUserRelationService.class);
        if (service != null) {
            return service.userIsFollowing(userId);
        }
        return false;
    }

    /**
     * Order matters. Arguments must be parsed before the cache lookup and the loads, since both
     * use mCommentId. needShowOrigin must be known before the blocks are built. A cached item is
     * applied while the container still has no view, so setUpdateItem skips its refresh.
     */
    @Override
    public void onCreate(Bundle intentBundle, Bundle savedInstanceState) {
        super.onCreate(intentBundle, savedInstanceState);
        parseParams(SmartRouter.smartBundle(intentBundle));

        mAdapter.setCommentId(mCommentId);
        // use a cached item if one is already available
        UpdateItem item = CommentDetailQueryPresenter.getInstance().getUpdateItem(mCommentId);
        if (item != null) {
            setUpdateItem(item);
        }

        mAdapter.setCommentId(mCommentId);
        mBlockContainer.putAll(intentBundle);
        // Header order: avatar block, then a group holding top info, content, the optional origin
        // content, the bottom bar and the digg bar.
        mBlockContainer
                .addBlock(new CommentDetailUserAvatarBlock())
                .addBlock(
                        new CommentDetailMainBlockGroup()
                                .addBlock(new CommentDetailTopInfoBlock())
                                .addBlock(new CommentDetailContentBlock())
                                .addBlockIf(needShowOrigin, new CommentDetailOriginContentBlock())
                                .addBlock(new CommentDetailBottomBlock())
                                .addBlock(new CommentDetailDiggBottomBlock()));

        loadCommentDetail();
        // The subscribers below receive bus events from here until onDestroy unregisters.
        BusProvider.register(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // returning from the image viewer does not restart the stay timer
        if (!isToViewImage) {
            // Both the stay timer and the page recorder skip the return from the image viewer. The
            // flag is cleared either way, so the next real start is counted.
            resumeTime = System.currentTimeMillis();
            StayCommentDetailPageTimeRecorder.enter(mGroupId);
        }
        isToViewImage = false;
    }


    @Override
    public void onResume() {
        // Picks up a comment that reached the shared cache while no item was held, then redraws
        // the header and the list so that state changed while paused is shown.
        super.onResume();
        tryEnsureUpdateItem();
        if (mBlockContainer.getView() != null) {
            mBlockContainer.refresh();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mCommentDialogHelper.onActivityResume();
        if (mImpressionManager != null) {
            mImpressionManager.resumeImpressions();
        }
    }

    @Override
    public void onPause() {
        // Posts the comment's counts and digg state on the bus every time the page pauses, then
        // pauses impressions until onResume.
        super.onPause();
        syncCommentState();
        if (mImpressionManager != null) {
            mImpressionManager.pauseImpressions();
        }
    }

    @Override
    public void onStop() {
        // Adds the interval since the counted onStart. Example: start at 10000 ms and stop at
        // 13500 ms add 3500 to stayTime. With resumeTime 0 nothing is added, and it is reset to 0
        // afterwards.
        if (!isToViewImage) {
            if (resumeTime > 0) {
                stayTime += System.currentTimeMillis() - resumeTime;
            }
            resumeTime = 0;
            StayCommentDetailPageTimeRecorder.exit(mGroupId);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Adapter impressions are updated before the manager packs and clears them for saving.
        // Then comment_close and stay_page are logged with the final stayTime, and the presenter
        // detaches from the query presenter, the bus and the dialog.
        super.onDestroy();
        //destroy AdapterImpression
        if (mImpressionManager != null) {
            if (mAdapter != null) {
                mAdapter.updateImpression();
            }
            IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
            if (service != null) {
                service.saveImpressionData(mImpressionManager.packAndClearImpressions());
            }
        }
        sendCommentCloseEvent();
        sendStayPageEvent();
        mCommentDetailQueryPresenter.removeClient(this);
        BusProvider.unregister(this);
        mCommentDialogHelper.onActivityDestroyed();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false without a digg helper. Otherwise the helper's result says whether the
        // touch was consumed.
        return mDiggViewHelper != null && mDiggViewHelper.dispatchTouchEvent(ev);
    }

    /**
     * Starts the comment load and the current reply page load. Each one returns early with a
     * monitor report when mCommentId is not positive.
     */
    public void loadCommentDetail() {
        loadCommentItem();
        loadReplyListData();
    }

    private void loadCommentItem() {
        // A non-positive id reports monitor code 4001 and loads nothing. Otherwise the load is
        // asynchronous, and its result arrives in onUpdateItemLoaded through the shared query
        // presenter.
        if (mCommentId <= 0) {
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 4001, null);
            }
            return;
        }
        if (mCommentDetailQueryPresenter != null) {
            CommentDetailQueryPresenter.CommentDetailQueryParams queryParams =
                    new CommentDetailQueryPresenter.CommentDetailQueryParams();
            queryParams.showOrigin = needShowOrigin ? 1 : 0;
            mCommentDetailQueryPresenter.loadUpdateItemAsync(mCommentId, queryParams);
        }
    }

    /**
     * Whether scrolling should trigger loading more replies; not after a failed request.
     */
    public boolean needLoadReplyWhenScroll() {
        if (!needLoadReplyList()) return false;
        // After an error, only a direct loadReplyListData call retries, because needLoadReplyList
        // itself ignores the error flag.
        return !isLastRequestError;
    }

    private boolean needLoadReplyList() {
        // Refuses while a request is running, when the last good page reported no more, or when
        // the network is unavailable.
        if (mReplyListQueryPresenter.isLoading()) {
            return false;
        }
        if (!hasMoreReply) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            return false;
        }
        return true;
    }

    public void loadReplyListData() {
        // Offset 0 means the first page: no loadmore event is logged, and the view shows
        // first-page loading. The view's loading state is set even when the id check below then
        // stops the load.
        if (mReplyListRequest.offset != 0) {
            CommentEventHelper.onCommentLoadmore(CommentBuryBundle.get((Fragment) getMvpView()), "comment_detail");
        }
        if (getMvpView() != null) {
            getMvpView().onStartLoading(mReplyListRequest.offset == 0, false);
        }
        if (mCommentId <= 0) {
            ICommentMonitorService monitorService = ServiceManager.getService(ICommentMonitorService.class);
            if (monitorService != null) {
                monitorService.onCommentCommonMonitor("ugc_comment_status", 5001, null);
            }
            return;
        }
        mReplyListQueryPresenter.loadData();
    }


    private void tryEnsureUpdateItem() {
        // Only fills a missing item from the shared cache. An item already held is left as it is.
        if (mCommentDetailItem == null) {
            mCommentDetailItem = CommentDetailQueryPresenter.getInstance().getUpdateItem(mCommentId);
            if (mCommentDetailItem != null) {
                setUpdateItem(mCommentDetailItem);
            }
        }
    }

    /**
     * Binds the loaded comment to the listeners, dialog, view and header blocks.
     *
     * @param item the loaded comment
     */
    public void setUpdateItem(@NonNull UpdateItem item) {
        // Steps run in order. The impression wrapper and follow listener are updated first, then
        // addBuryParams reads the item's group. The forward ban overrides the item before the view
        // and blocks see it, and the blocks refresh only once their view exists.
        mCommentDetailItem = item;
        mCommentDetailImprItem = new UpdateCell(mCommentDetailItem);
        if (mFollowBtnListener == null) {
            mFollowBtnListener = new CommentFollowButtonListener(fragmentActivityRef, mCommentDetailItem);
        } else {
            mFollowBtnListener.setUpdateItem(mCommentDetailItem);
        }
        addBuryParams();

        if (mForceBanForward) {
            // Overrides the server value on the shared item itself, so the view and blocks both
            // see forwarding disabled.
            mCommentDetailItem.repostWeitoutiaoEntry = false;
        }
        mCommentDialogHelper.setBanState(mCommentDetailItem.banStateModel);
        if (hasMvpView()) {
            getMvpView().bindUpdateItem(mCommentDetailItem);
        }

        mBlockContainer.putAll(mCommentDetailItem, mFollowBtnListener);
        if (mBlockContainer.getView() != null) {
            mBlockContainer.refresh();
        }
    }

    /**
     * Called when a comment has been loaded.
     *
     * @param commentId id of the loaded comment
     * @param item      the loaded comment
     */
    @Override
    public void onUpdateItemLoaded(long commentId, UpdateItem item) {
        // Loads for other comments share the query presenter and are ignored here. A null item
        // still triggers the dialog and the log events, using whatever item is already held.
        if (commentId != mCommentId) return;
        if (item != null) {
            setUpdateItem(item);
        }
        // The flag is cleared first, so the dialog opens only once per page, on the first load of
        // this comment.
        if (isShowCommentDialog) {
            isShowCommentDialog = false;
            replyComment(false);
        }
        sendCommentEnterEvent();
        sendGoDetailEvent();
    }


    @Override
    public void onCommentLoaded(ReplyListResponse response, int errCode) {
        // Success needs a non-null response and errCode 0. Anything else marks an error, leaves
        // counts and hasMoreReply unchanged, and shows the error state.
        if (response != null && errCode == 0) {
            isLastRequestError = false;
            // keep a known count if the first page reports zero
            if (isFirstLoadReply && response.totalCount == 0 && mReplyTotalCount > 0) {
                // Example: mReplyTotalCount is 3 after replies sent before loading, and the first
                // page reports 0, so 3 is kept. A later page reporting 0 sets 0, and a negative
                // totalCount changes nothing.
                mReplyCountInit = true;
            } else if (response.totalCount >= 0) {
                mReplyTotalCount = response.totalCount;
                mReplyCountInit = true;
            }

            // The first stick reply of the first page becomes the dialog's reply target, which
            // getCommentHint then turns into the toolbar hint.
            if (isFirstLoadReply && response.mStickComments != null && !response.mStickComments.isEmpty()) {
                mCommentDialogHelper.setMsgReply(response.mStickComments.get(0).replyItem);
            }
            int adapterCommentCount = mAdapter.getAllCommentCount();
            // A pending reply is injected only into an empty first page, with an empty adapter and
            // a zero count, at index 0 of the stick list.
            if (isFirstLoadReply && mReplyTotalCount == 0 && response.isEmpty() && adapterCommentCount == 0) {
                tryAddFakeReplyFromCommentList(response);
            }
            mAdapter.loadMoreComment(response.mComments, response.mHotComments, response.mStickComments);
            int finalCommentCount = mAdapter.getAllCommentCount();
            // nothing new although more is announced counts as an error
            if (!(finalCommentCount > adapterCommentCount)
                    && response.mHasMore) {
                // Example: 20 rows before, 20 rows after and mHasMore true make this an error.
                // Scroll loading stops while hasMoreReply stays true.
                isLastRequestError = true;
            }
            hasMoreReply = response.mHasMore;
        } else {
            isLastRequestError = true;
        }
        // On success the count is pushed before onFinishLoading. The hint update and the one-time
        // jump to replies run after errors too.
        if (hasMvpView()) {
            if (isLastRequestError) {
                getMvpView().onError(isFirstLoadReply, null);
            } else {
                notifyCommentCount();
                getMvpView().onFinishLoading(isFirstLoadReply, false);
            }
            getMvpView().updateToolbarText(getCommentHint());
            if (needShowReply) {
                needShowReply = false;
                getMvpView().jumpToComment();
            }
        }
        // A failed first page keeps isFirstLoadReply true, so the retry still sets the stick reply
        // target and may inject the pending reply.
        if (!isLastRequestError) {
            isFirstLoadReply = false;
        }
    }

    @Override
    public void onReplySuccess(ReplyItem replyItem) {

    }

    @Override
    public void onReplyFailed(int errCode) {

    }

    @Override
    public void onReplyClick(ReplyItem item) {
        // The dialog's locally published reply is shown at once and counted as pending. The shown
        // count is the total plus one until addSentReply or a task delete settles it.
        mAdapter.addNewComment(new ReplyCell(item));
        if (hasMvpView()) {
            getMvpView().jumpToComment();
        }
        mFakeSendingReplyCount++;
        notifyCommentCount();
    }

    @Override
    public void toEnterImageActivity() {
        isToViewImage = true;
    }

    private void notifyCommentCount() {
        if (hasMvpView()) {
            // The view shows server plus pending replies, while the item stores only
            // mReplyTotalCount. Example: 5 replies and 1 pending show 6 and store 5.
            getMvpView().setCommentCount(mReplyTotalCount + mFakeSendingReplyCount);
        }
        if (mCommentDetailItem != null) {
            mCommentDetailItem.commentCount = mReplyTotalCount;
        }
        mBlockContainer.refresh();
    }

    private String getCommentHint() {
        // Uses the reply_comment_to string with the target user's name when the dialog holds a
        // reply target that has a user. Otherwise it uses this default literal.
        String hintDefault = "\u5199\u8bc4\u8bba...";
        ReplyItem replyItem = mCommentDialogHelper != null ? mCommentDialogHelper.getMsgReply() : null;
        return (replyItem != null && replyItem.user != null) ? String.format(mActivity.getResources()
                .getString(R.string.reply_comment_to), replyItem.user.name) : hintDefault;
    }

    private void tryAddFakeReplyFromCommentList(ReplyListResponse response) {
        // Takes the reply that FakeSendingReplyHelper still holds as sending for this comment and
        // puts it at the front of the page's stick list, so loadMoreComment adds it. It counts as
        // pending until addSentReply matches its task id.
        ReplyCell fakeReplyItem = FakeSendingReplyHelper.getInstance().getReply(mCommentId);
        if (fakeReplyItem != null) {
            response.mStickComments.add(0, fakeReplyItem);
            mFakeSendingReplyCount++;
            hasFakeReplyForCommentList = true;
        }
    }

    private void addSentReply(ReplyItem replyItem) {
        // Removes the row by task id and by reply id before adding it, so the sent reply appears
        // once even if it is already listed. The pending count drops but not below 0. Example:
        // total 5 and pending 1 become total 6, pending 0, shown 6.
        if (replyItem == null) return;
        if (hasFakeReplyForCommentList) {
            // The helper's stored reply is dropped only when its task id matches, so a different
            // reply still sending stays there.
            ReplyCell fakeReplyItem = FakeSendingReplyHelper.getInstance().getReply(mCommentId);
            if (fakeReplyItem != null && fakeReplyItem.replyItem != null && fakeReplyItem.replyItem.taskId == replyItem.taskId) {
                hasFakeReplyForCommentList = false;
                FakeSendingReplyHelper.getInstance().getAndRemoveReply(mCommentId);
            }
        }
        mAdapter.deleteCommentByTaskId(replyItem.taskId);
        mAdapter.deleteComment(replyItem.id);
        mAdapter.addNewComment(new ReplyCell(replyItem));

        mFakeSendingReplyCount--;
        if (mFakeSendingReplyCount < 0) {
            mFakeSendingReplyCount = 0;
        }
        ++mReplyTotalCount;
        notifyCommentCount();
        if (hasMvpView()) {
            getMvpView().jumpToComment();
        }
    }

    private void syncCommentState() {
        // Nothing is posted without a loaded comment. The count is mReplyTotalCount once a reply
        // page has set it, otherwise the item's own commentCount.
        if (mCommentDetailItem == null) return;
        CommentUpdateEvent event = new CommentUpdateEvent(
                CommentUpdateEvent.ACTION_SYNC_COUNT,
                CommentUpdateEvent.TYPE_COMMENT,
                0L,
                mCommentDetailItem.id);
        event.setCommentCount(mReplyCountInit ? mReplyTotalCount : mCommentDetailItem.commentCount);
        event.setRepostCount(mCommentDetailItem.forwardNum);
        event.setDiggCount(mCommentDetailItem.diggCount);
        event.setDigg(mCommentDetailItem.userDigg);
        BusProvider.post(event);
    }

    private void sendCommentEnterEvent() {
        // Sent on each onUpdateItemLoaded for this comment, with the header blocks' data, the list
        // position and the extra log keys.
        Bundle bundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
        bundle.putInt("order", mUpdateItemPositionOrder);
        appendExtraForLog(bundle);
        CommentAppLogManager.instance().onEventV3Bundle("comment_enter", bundle);
    }

    /**
     * Copies the extra log JSON into the bundle.
     *
     * @param bundle the event parameters
     */
    private void appendExtraForLog(Bundle bundle) {
        // Each key is copied as a string value. Malformed JSON adds no keys, and the exception is
        // only printed.
        if (bundle == null || mExtraForLog == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(mExtraForLog);
            Iterator<String> iterator = jsonObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                bundle.putString(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendCommentCloseEvent() {
        // Runs from onDestroy, so stayTime includes every counted start/stop interval.
        Bundle commentParam = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
        commentParam.putInt("order", mUpdateItemPositionOrder);
        commentParam.putLong("stay_time", stayTime);
        CommentAppLogManager.instance().onEventV3Bundle("comment_close", commentParam);
    }

    private void sendGoDetailEvent() {
        // Sent only on source_type 9 pages, each time this comment finishes loading.
        if (!shouldSendGoDetail) return;
        Bundle commentParam = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
        CommentAppLogManager.instance().onEventV3Bundle("go_detail", commentParam);
    }

    private void sendStayPageEvent() {
        // Like go_detail, limited to source_type 9 pages, and sent once from onDestroy with the
        // final stayTime.
        if (!shouldSendGoDetail) return;
        Bundle commentParam = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
        commentParam.putLong("stay_time", stayTime);
        CommentAppLogManager.instance().onEventV3Bundle("stay_page", commentParam);
    }

    /**
     * Handles comment updates: 1 delete, 2 reply, 6 dislike, 14 digg; type 2 is a comment, 3 a reply.
     *
     * @param event the update event
     */
    @Subscriber
    public void onCommentUpdateEvent(CommentUpdateEvent event) {
        int action = event.getAction();
        switch (action) {
            case CommentUpdateEvent.ACTION_SYNC_COUNT_CHANGE:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    long commentId = event.getSelfId();
                    // Only digg changes on this page's comment refresh the header. clickDiggLayout
                    // posts such an event itself, so a tap here also returns through this branch.
                    if (commentId == mCommentId && event.getDiggCountChange() != 0) {
                        refreshDiggState();
                    }
                }
                break;
            case CommentUpdateEvent.ACTION_ITEM_DELETE:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    // The view is told when this page's own comment is deleted, and the JS helper
                    // is told about any deleted comment.
                    if (event.getSelfId() == mCommentId && mCommentId > 0
                            && hasMvpView()) {
                        getMvpView().onCommentDeleted();
                    }
                    JsCommentEventHelper.onDeleteComment(event.getSelfId());
                } else if (event.getType() == CommentUpdateEvent.TYPE_REPLY) {
                    // Only events carrying a positive page id equal to mCommentId and a positive
                    // reply id touch the list and the count.
                    if (event.getPageId() > 0 && event.getPageId() == mCommentId && event.getSelfId() > 0) {
                        mAdapter.deleteComment(event.getSelfId());
                        // Example: a total of 6 becomes 5, and the shown count is 5 plus any
                        // pending replies.
                        mReplyTotalCount--;
                        notifyCommentCount();
                    }
                    JsCommentEventHelper.onDeleteReply(event.getPageId(), event.getSelfId());
                }
                break;
            case CommentUpdateEvent.ACTION_ITEM_DISLIKE:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    JsCommentEventHelper.onDislikeComment(event.getSelfId());
                } else if (event.getType() == CommentUpdateEvent.TYPE_REPLY) {
                    // As with deletion, the page id must be positive and equal mCommentId, and the
                    // reply id positive, before the list and the count change.
                    if (event.getPageId() > 0 && event.getPageId() == mCommentId && event.getSelfId() > 0) {
                        mAdapter.deleteComment(event.getSelfId());
                        mReplyTotalCount--;
                        notifyCommentCount();
                    }

                    JsCommentEventHelper.onDislikeReply(event.getPageId(), event.getSelfId());
                }
                break;
            case CommentUpdateEvent.ACTION_ITEM_COMMENT:
                // A sent reply to this comment replaces its pending row through addSentReply. The
                // event's page id must match mCommentId.
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT && event.getPageId() == mCommentId) {
                    addSentReply(event.getReplyItem());
                }
                break;

        }
    }

    /**
     * Handles reply sending task events.
     *
     * @param event the task event
     */
    @Subscriber
    public void onCommentTaskEvent(CommentTaskEvent event) {
        // The adapter handles every task event, whatever its type, before the count is adjusted.
        if (mAdapter != null) {
            mAdapter.dealCommentTaskEvent(event);
        }
        // a failed send no longer counts as a pending reply
        if (event.getType() == CommentTaskEvent.COMMENT_TASK_DELETE && mFakeSendingReplyCount > 0) {
            mFakeSendingReplyCount--;
            notifyCommentCount();
        }
    }

    /**
     * Logs sharing of this comment.
     *
     * @param action the share action
     */
    @Subscriber
    public void onCommentDetailShareAction(CommentDetailShareAction action) {
        // Only shares of this page's comment are logged, together with the platform name.
        if (action.getCommentId() == mCommentId) {
            Bundle bundle = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
            bundle.putString("share_platform", action.getShareName());
            CommentAppLogManager.instance().onEventV3Bundle("comment_share", bundle);
        }
    }

    /**
     * Handles report and delete actions on comments.
     *
     * @param event the comment action
     */
    @Subscriber
    public void onCommentEvent(CommentActionEvent event) {
        if (event == null) return;
        // Report confirmations on this page's comment are logged with the header data.
        if (event.getCommentId() == mCommentId && event.getType() == CommentActionEvent.COMMENT_ACTION_TYPE_REPORT_CONFIRM) {
            Bundle commentParams =
                    CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
            CommentAppLogManager.instance().onEventV3Bundle("comment_report_confirm", commentParams);
        }

        // A report with this resource on this page's comment (mCommentId) closes the page, lowers
        // the group's forward count by one and posts action 6 for the comment, a value
        // onCommentUpdateEvent handles.
        if (event.getReportResource() == CommentActionEvent.REPORT_SOURCE_TYPE_DETAIL && event.getCommentId() == mCommentId) {
            if (hasMvpView()) {
                getMvpView().onCommentDeleted();
            }
            IActionDataCountService service = ServiceManager.getService(IActionDataCountService.class);
            service.updateCommentForwardCount(event.getGroupId(), -1, 0);
            BusProvider.post(new CommentUpdateEvent(CommentUpdateEvent.ACTION_ITEM_DISLIKE,
                    CommentUpdateEvent.TYPE_COMMENT, event.getGroupId(), event.getCommentId()));
        }

    }

    @Subscriber
    public void onAccountUpdate(AccountUpdateEvent4Comment event) {
        // Relation updates reach the header comment's author and every reply author. Other account
        // event types are ignored.
        if (event.type == AccountUpdateEvent4Comment.TYPE_UPDATE_RELATION) {
            if (mCommentDetailItem != null) {
                event.tryUpdateCommentUserRelation(mCommentDetailItem.user);
            }
            updateReplyListUserRelation(event);
        }
    }

    private void updateReplyListUserRelation(AccountUpdateEvent4Comment event) {
        if (mAdapter == null) {
            return;
        }
        List<ReplyCell> cells = mAdapter.getCommentList();
        if (cells == null || cells.size() == 0) {
            return;
        }
        // Rows with no reply item are skipped. The list is redrawn once, and only if at least one
        // author changed.
        boolean timeToUpdate = false;
        for (ReplyCell replyCell : cells) {
            if (replyCell.replyItem == null) {
                continue;
            }
            boolean result = event.tryUpdateCommentUserRelation(replyCell.replyItem.user);
            if (result) {
                timeToUpdate = true;
            }
        }
        if (timeToUpdate) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public UpdateItem getUpdateItem() {
        return mCommentDetailItem;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public ICommentDiggViewHelper getDiggViewHelper() {
        return mDiggViewHelper;
    }

    public boolean hasMoreReply() {
        return hasMoreReply;
    }

    /**
     * binding UpdateItem entry.
     *
     * @return content view.
     */
    public View bindMainCommentData(ViewGroup parent) {
        // From here on the container has a view, so setUpdateItem, onResume and notifyCommentCount
        // refresh it.
        return mBlockContainer.build(R.layout.comment_detail_header_content, parent);
    }

    public void bindMainCommentImpression(ImpressionView itemView) {
        if (mImpressionManager != null) {
            // Uses the wrapper built in setUpdateItem, which is null before a comment is set.
            mImpressionManager.bindImpression(mDetailCommentImpressionGroup, mCommentDetailImprItem, itemView);
        }
    }

    public void bindFollowButton(UpdateItem item, View followContainerView, int followStyle) {
        // Views that are not follow buttons, and items without a user, are hidden. The user's four
        // relation flags are copied into a new SpipeUser for the button, with mFollowBtnListener
        // set as its pre-action listener.
        if (!(followContainerView instanceof IFollowButton)) {
            UIUtils.setViewVisibility(followContainerView, View.GONE);
            return;
        }

        IFollowButton button = (IFollowButton) followContainerView;
        if (item != null && item.user != null) {
            UIUtils.setViewVisibility(followContainerView, View.VISIBLE);
            button.bindFollowSource("1");
            CommentUser user = item.user;
            SpipeUser spipeUser = new SpipeUser(user.userId);
            spipeUser.setIsFollowing(user.isFollowing);
            spipeUser.setIsFollowed(user.isFollowed);
            spipeUser.setIsBlocking(user.isBlocking);
            spipeUser.setIsBlocked(user.isBlocked);
            button.bindUser(spipeUser, false);
            button.setStyle(followStyle);
            button.setFollowActionPreListener(mFollowBtnListener);
        } else {
            UIUtils.setViewVisibility(followContainerView, View.GONE);
        }
    }

    public void clickForward() {
        // Forwarding goes through IForwardCommentService when it is registered. The share-button
        // event is logged either way.
        IForwardCommentService service = ServiceManager.getService(IForwardCommentService.class);
        if (service != null) {
            service.forwardOrShareCommentDetail(getContext(), mCommentDetailItem);
        }
        Bundle commentParams = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData());
        CommentAppLogManager.instance().onEventV3Bundle("comment_share_button", commentParams);
    }

    public void clickDiggLayout(String source) {
        // Does nothing until a comment with a positive id is loaded. The click handler gets the
        // action, then the item's digg flag flips and its count is adjusted through
        // DisplayCountUtil. A +1 or -1 change is posted, which onCommentUpdateEvent turns into
        // refreshDiggState here.
        if (mCommentDetailItem == null || mCommentId <= 0) return;
        boolean userDigg = !mCommentDetailItem.userDigg;
        String diggTypeEvent = userDigg ? "digg" : "cancel_digg";
        CommentDiggAction diggAction = new CommentDiggAction(diggTypeEvent, mCommentId);
        if (mCommentDetailItem.group != null) {
            diggAction.setGroupId(mCommentDetailItem.group.groupId);
        }
        if (mCommentBlockClickImpl != null) {
            mCommentBlockClickImpl.diggComment(mBlockContainer, diggAction, source);
        }
        mCommentDetailItem.userDigg = userDigg;
        mCommentDetailItem.diggCount =
                DisplayCountUtil.getSafeCount(userDigg, mCommentDetailItem.diggCount);
        CommentUpdateEvent event = new CommentUpdateEvent(
                CommentUpdateEvent.ACTION_SYNC_COUNT_CHANGE,
                CommentUpdateEvent.TYPE_COMMENT,
                0L,
                mCommentId);
        event.setDiggCountChange(userDigg ? +1 : -1);
        BusProvider.post(event);
    }

    public void replyComment(boolean needShowSoftInput) {
        // Opens the dialog to reply to the comment itself, showing the keyboard only when asked.
        mCommentDialogHelper.replyUpdateComment(mCommentDetailItem, needShowSoftInput);
    }

    public void replyComment(ReplyItem item, boolean needShowSoftInput) {
        // Opens the dialog to reply to one reply under this comment.
        mCommentDialogHelper.replyReply(mCommentDetailItem, item, needShowSoftInput);
    }

    public void goToProfileActivity(long userId) {
        // The header data plus comment_type go to the profile page. Nothing opens without
        // IUserProfileService.
        Bundle commentParams = CommentCommonDataWrapper.wrapCommentDetailHeaderParams(mBlockContainer.getBlockData()
        );
        commentParams.putString("comment_type", "comment");
        IUserProfileService userProfileService = ServiceManager.getService(IUserProfileService.class);
        if (userProfileService != null) {
            userProfileService.viewUserProfile(getContext(), userId, commentParams);
        }
    }

    public void refreshDiggState() {
        // Redraws the header and gives the view the current digg flag when both the view and the
        // item exist.
        mBlockContainer.refresh();
        if (getMvpView() != null && mCommentDetailItem != null) {
            getMvpView().setDiggState(mCommentDetailItem.userDigg);
        }
    }


    /**
     * click callback of container and its action.
     */
    private IReplyItemClickCallback mReplyItemClickCallback = new IReplyItemClickCallback() {

        @Override
        public void onWriteComment(WriteCommentEvent event) {
            // Casts the view to CommentDetailFragment and ignores write requests while it reports
            // inactive.
            if (!((CommentDetailFragment) getMvpView()).isActive()) {
                return;
            }
            // Reply-to-reply opens the dialog on that reply, and reply-to-comment opens it on the
            // comment. Other types do nothing.
            if (event.mType == WriteCommentEvent.TYPE_REPLY_TO_REPLY) {
                replyComment(event.mReplyItem, false);
            } else if (event.mType == WriteCommentEvent.TYPE_REPLY_TO_UPDATE_COMMENT) {
                replyComment(false);
            }
        }

    };
}
