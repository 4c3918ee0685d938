/*
 * Runs a comment list screen that can be shown inside a half-screen container group. Fragment
 * arguments are read into ids and ban settings and handed to a CommentListHelper and a
 * CommentDialogHelper, and then loading starts; a flag stops this setup from running again after
 * the first time, whether onCreate or writeComment triggers it. onCreateView builds the title bar,
 * list and bottom bar, and onViewCreated binds the list to the helper. The helper reports back
 * through one internal callback, which updates the title count and bottom bar and relays every
 * event to the callbacks registered from outside. Lifecycle events and container show, hide and
 * count changes resume or pause the list helper.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.dialog.CommentDialogHelper;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;
import com.bytedance.components.comment.widget.detailbar.CommentBaseBottomBar;
import com.bytedance.components.comment.widget.detailbar.CommentNormalBottomBar;
import com.bytedance.router.SmartBundle;
import com.bytedance.router.SmartRouter;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.middlelayer.fragment.UgcBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends UgcBaseFragment implements ICommentListFragment, HalfScreenFragmentContainer.IHalfScreenContainerObservable {
    protected Activity mActivity;
    protected ViewGroup mRootView;
    protected CommentDetailTitleBar mTitleBar;
    protected ListView mCommentListView;

    /**
     * Stays ARTICLE when the arguments are missing or hold no DetailPageType under
     * "detail_page_type".
     */
    protected DetailPageType mDetailPageType = DetailPageType.ARTICLE;

    protected HalfScreenFragmentContainerGroup mContainerGroup;
    protected HalfScreenFragmentContainer.IHalfScreenContainerObserver mHalfScreenContainerObserver;
    protected ICommentListFragment.ICommentListContainerListener mContainerListener;

    /**
     * When false, a jumpToComment request from the list helper is ignored and the fragment does
     * not open itself in the container.
     */
    protected boolean autoOpen = true;
    /**
     * Set at the start of initCommentUtils and never cleared; tryPreLoadComment checks it so
     * parsing, helper setup and the first load happen only once.
     */
    protected boolean isCommentHelperInit;

    protected long mGroupId;
    protected long mMsgId;
    protected String mCategoryName;
    protected long[] mStickCommentIds;
    protected long[] mZzIds;
    protected long mServiceId;
    private boolean needShowCommentDialog;
    /**
     * Latest comment count, kept so that onCreateView can title a view created after the count
     * arrived.
     */
    private int mTempCommentCount;

    protected ViewGroup mDetailToolbar;
    protected CommentBaseBottomBar mBottomBar;
    private boolean viewHasInit = false;
    private boolean mForceBanAll = false;
    private boolean mForceBanForward = false;
    private CommentBanStateModel mForceBanState;

    /**
     * onCreateView 是否已执行
     */
    public boolean getViewHasInit() {
        return viewHasInit;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    protected int getContentViewLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tryPreLoadComment runs parseParams, initCommentUtils and tryLoadComments, and the order
        // matters. parseParams fills the ids and ban flags that initCommentUtils and
        // tryLoadComments read, so running either one first would send zeros and nulls to the
        // helpers.
        mCommentListHelper.onCreate();
        tryPreLoadComment();
    }

    private void parseParams() {
        // With no arguments, parseParams returns early and every field keeps its default: 0 for
        // ids, null for arrays and strings, ARTICLE for the page type.
        SmartBundle bundle = SmartRouter.smartBundle(getArguments());
        if (bundle == null) {
            return;
        }

        mGroupId = bundle.getLong("group_id", 0);
        needShowCommentDialog = bundle.getBoolean("show_comment_dialog", false);
        mForceBanForward = (bundle.getBoolean("force_ban_forward", false));
        mForceBanState = (CommentBanStateModel) bundle.getSerializable("force_ban_config");
        mForceBanAll = bundle.getBoolean("ban_comment_write_function_all", false);
        // The ban-all flag overrides any "force_ban_config" read just above, so a caller that sets
        // both gets the ban-all model.
        if (mForceBanAll) {
            mForceBanState = CommentBanStateModel.newBanAllStateMode();
        }
        mCategoryName = bundle.getString("category_name");
        mServiceId = bundle.getLong("service_id", 0);
        mZzIds = bundle.getLongArray("zzids");
        mMsgId = bundle.getLong("msg_id", 0);
        mStickCommentIds = bundle.getLongArray("stick_comment_ids");
        // The instanceof test also rejects null, so a missing or wrongly typed value leaves the
        // current page type in place.
        if (bundle.getSerializable("detail_page_type") instanceof DetailPageType) {
            mDetailPageType = (DetailPageType) bundle.getSerializable("detail_page_type");
        }

        // Copies the whole argument bundle into the bury bundle kept for this fragment, including
        // keys that are not read above.
        CommentBuryBundle.get(this).putWholeValue(bundle.getBundle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_comment_list, container, false);
        mTitleBar = (CommentDetailTitleBar) mRootView.findViewById(R.id.comment_list_titlebar);
        mCommentListView = (ListView) mRootView.findViewById(R.id.comment_listview);
        mDetailToolbar = (ViewGroup) mRootView.findViewById(R.id.layout_bottom_bar);
        // buildBottomBar must run before addView, since it creates mBottomBar; it uses mActivity,
        // which onAttach has set by this point.
        buildBottomBar();
        mDetailToolbar.addView(mBottomBar);
        // Applies settings that setUseCloseIcon, setUseRadiusBackground and updateSelfCommentCount
        // may have stored before any view existed.
        mTitleBar.setUseBackClose(useBackIcon);
        mTitleBar.setIsRadiusBackground(isRadiusBackground);
        mTitleBar.setTitleText(CommentStringHelper.getCommentCountTitle(getContext(), mTempCommentCount, false));
        // Closing is left to the observer set by setCloseObserver; without one, a tap on the
        // button does nothing.
        mTitleBar.getCloseButton().setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (mHalfScreenContainerObserver != null) {
                    mHalfScreenContainerObserver.onClickClose();
                }
            }
        });

        // Headers added before the view existed were skipped by enableListHeaders because the list
        // was null; marking them dirty attaches all of them to the new ListView.
        needResetListViewHeaders = true;
        enableListHeaders();

        viewHasInit = true;
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated so the list is already inflated; the helper gets
        // mScrollListener, which fans out to every listener in mOriginScrollListener.
        mCommentListHelper.bindListView(mCommentListView, mScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCommentListHelper.onResume();
        mCommentDialogHelper.onActivityResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCommentListHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mCommentListHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCommentListHelper.onDestroy();
        if (mCommentDialogHelper != null) {
            mCommentDialogHelper.onActivityDestroyed();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Safe before onCreate because mCommentListHelper is created when the fragment is
        // constructed.
        mCommentListHelper.setIsVisibleToUser(isVisibleToUser);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void initCommentUtils() {
        // The flag is raised before any helper call, so a call that fails partway does not repeat
        // this setup on the next tryPreLoadComment.
        isCommentHelperInit = true;
        // Both helpers share one FragmentActivityRef, so they resolve the same fragment and
        // activity.
        FragmentActivityRef activityRef = new FragmentActivityRef(this);
        mCommentDialogHelper.setGroupId(mGroupId);
        mCommentDialogHelper.createDialog(mActivity, 1400);
        mCommentDialogHelper.setFragmentActivityRef(activityRef);
        mCommentListHelper.setContext(mActivity);
        mCommentListHelper.setFragmentActivityRef(activityRef);
        mCommentListHelper.setForceBanForward(mForceBanForward);
        mCommentListHelper.setForceBanConfig(mForceBanState);
        mCommentListHelper.setCommentDialogHelper(mCommentDialogHelper);
        // Adapter setup uses mActivity and mDetailPageType, so parseParams and onAttach (or
        // setActivity) must have run first.
        mCommentListHelper.initCommentAdapter(mActivity, mDetailPageType);
        mCommentListHelper.setCallback(mCommentListCallback);
        mCommentListHelper.setNeedShowCommentDialog(needShowCommentDialog);
    }

    public void tryLoadComments() {
        mCommentListHelper.setGroupId(mGroupId);
        // The category name only reaches the helper when setAppendRelatedEnable has turned
        // append-related on before this call.
        if (mCommentListHelper.getAppendRelatedEnable()) {
            mCommentListHelper.setCategoryName(mCategoryName);
        }
        mCommentListHelper.setMsgId(mMsgId);
        mCommentListHelper.setStickCommentIds(mStickCommentIds);
        mCommentListHelper.setZzIds(mZzIds);
        mCommentListHelper.setServiceId(mServiceId);
        mCommentListHelper.tryLoadComments();
    }

    protected boolean isRadiusBackground = false;

    @Override
    public void setUseRadiusBackground(boolean isRadiusBackground) {
        this.isRadiusBackground = isRadiusBackground;
        mCommentListHelper.setRadiusBackground(isRadiusBackground);
        if (mTitleBar != null) {
            mTitleBar.setIsRadiusBackground(this.isRadiusBackground);
        }
    }

    protected boolean useBackIcon = false;

    public boolean tryShowInContainer() {
        // Returns true only when a group is set, the fragment is not yet added, and the group does
        // not already hold it; the second case returns false without notifying anyone.
        if (mContainerGroup != null && !isAdded()) {
            if (mContainerGroup.hasFragment(this)) {
                return false;
            }

            // Only the outside callbacks are told here, not mCommentListCallback, so jumpToComment
            // does not recurse back into tryShowInContainer.
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.jumpToComment();
            }

            HalfScreenFragmentContainer container = mContainerGroup.createAndAddContainerWithFragment(this, true);
            // The listener ties container show and hide to resuming and pausing the list helper.
            container.setHalfScreenContainerListener(mHalfScreenContainerListener);

            return true;
        }

        return false;
    }

    @NonNull
    @Override
    public ICommentDialogHelper getCommentDialogHelper() {
        return mCommentDialogHelper;
    }

    @Override
    @Deprecated
    public ICommentListHelper getCommentListHelper() {
        return mCommentListHelper;
    }

    @Override
    public void addCommentListCallback(CommentListCallback callback) {
        // Duplicates are not filtered: a callback added twice gets each event twice.
        mOriginCommentListCallback.add(callback);
    }

    @Override
    public void setContainerListener(ICommentListFragment.ICommentListContainerListener containerListener) {
        this.mContainerListener = containerListener;
    }

    @Override
    public void setAppendRelatedEnable(boolean enable, int preSetBottomAdapterViewTypeCount) {
        mCommentListHelper.setAppendRelatedEnable(enable);
        mCommentListHelper.preSetBottomAdapterViewTypeCount(preSetBottomAdapterViewTypeCount);
    }

    /**
     * Both helpers are created at construction so setters and lifecycle methods can use them
     * before onCreate.
     */
    protected CommentDialogHelper mCommentDialogHelper = new CommentDialogHelper();
    protected CommentListHelper mCommentListHelper = new CommentListHelper();

    protected List<View> mListViewHeaders = new ArrayList<>();
    protected boolean needResetListViewHeaders = true;

    @Override
    public void writeComment(int source) {
        // The first call here parses the arguments and starts loading if onCreate has not done so
        // yet; after that it does nothing.
        tryPreLoadComment();
        // The dialog is created again with the caller's source before the click is simulated.
        mCommentDialogHelper.createDialog(mActivity, source);
        mCommentDialogHelper.clickWriteCommentButton(false);
    }

    @Override
    public void addListViewHeader(View headerView) {
        mListViewHeaders.add(headerView);
        // 防止addHeader 跟  enableListHeaders()先后不对
        needResetListViewHeaders = true;
        enableListHeaders();
    }

    @Override
    public void setCloseObserver(HalfScreenFragmentContainer.IHalfScreenContainerObserver observer) {
        this.mHalfScreenContainerObserver = observer;
    }

    @Override
    public void setUseCloseIcon(boolean useCloseIcon) {
        // Inverted flag: passing true for the close icon stores false for the back icon.
        this.useBackIcon = !useCloseIcon;
        if (mTitleBar != null) {
            mTitleBar.setUseBackClose(useBackIcon);
        }
    }

    @Override
    public void setHalfScreenFragmentContainerGroup(HalfScreenFragmentContainerGroup containerGroup) {
        this.mContainerGroup = containerGroup;
        // A null group is still passed on to the list helper, so the helper's previous group is
        // replaced with null.
        if (mContainerGroup != null) {
            mContainerGroup.setDragShadow(true);
            mContainerGroup.setCountChangeListener(mContainerGroupCountListener);
        }
        mCommentListHelper.setHalfScreenFragmentContainer(mContainerGroup);
    }

    public void updateSelfCommentCount(int commentCount) {
        this.mTempCommentCount = commentCount;
        // Without a title bar only the count is stored; onCreateView reads it later.
        if (mTitleBar != null) {
            mTitleBar.setTitleText(CommentStringHelper.getCommentCountTitle(mTitleBar.getContext(), mTempCommentCount, false));
        }
    }

    public void tryPreLoadComment() {
        if (!isCommentHelperInit) {
            parseParams();
            initCommentUtils();
            tryLoadComments();
        }
    }

    public ViewGroup getDetailToolbar() {
        return mDetailToolbar;
    }

    public CommentDetailTitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public ListView getMainListView() {
        return mCommentListView;
    }

    /**
     * Resumes the list helper only when the group holds exactly one container; any other count,
     * such as 0 or 2, pauses it.
     */
    protected HalfScreenFragmentContainerGroup.IContainerCountChangeListener mContainerGroupCountListener = new HalfScreenFragmentContainerGroup.IContainerCountChangeListener() {
        @Override
        public void onChildrenCountUpdate(int count, boolean added) {
            if (count == 1) {
                mCommentListHelper.onResume();
            } else {
                mCommentListHelper.onPause();
            }
        }
    };

    protected List<AbsListView.OnScrollListener> mOriginScrollListener = new ArrayList<>();

    /**
     * The listener list is read again on each event, so listeners added after bindListView still
     * receive scroll events.
     */
    protected AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (AbsListView.OnScrollListener listener : mOriginScrollListener) {
                listener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for (AbsListView.OnScrollListener listener : mOriginScrollListener) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        mOriginScrollListener.add(listener);
    }

    protected HalfScreenFragmentContainer.IHalfScreenContainerListener mHalfScreenContainerListener = new HalfScreenFragmentContainer.IHalfScreenContainerListener() {
        @Override
        public void onShow() {
            mCommentListHelper.onResume();
            // When the container is shown, this resumes loading, refreshes the marking of pinned
            // comments and tells the container listener.
            mCommentListHelper.remarkStickComments();
            if (mContainerListener != null) {
                mContainerListener.onContainerShow();
            }
        }

        @Override
        public void onHided(boolean isUnbind) {
            mCommentListHelper.onPause();
            if (mContainerListener != null) {
                mContainerListener.onContainerHide();
            }
            if (mContainerGroup != null) {
                // When hidden, this empties the whole group, not just this fragment's container,
                // after the helper is paused.
                mContainerGroup.removeAllViews();
            }
        }
    };

    protected List<CommentListCallback> mOriginCommentListCallback = new ArrayList<>();

    /**
     * Single callback given to the list helper; most events are relayed in order of registration
     * to the callbacks added with addCommentListCallback.
     */
    protected CommentListCallback mCommentListCallback = new CommentListCallback() {
        @Override
        public void beginShowComment() {
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.beginShowComment();
            }
        }

        @Override
        public void updateCommentCount(int commentCount) {
            // The fragment's own title is updated before outside callbacks hear of the new count.
            updateSelfCommentCount(commentCount);
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.updateCommentCount(commentCount);
            }
        }

        @Override
        public void jumpToComment() {
            // Not relayed directly; tryShowInContainer notifies outside callbacks only when it
            // actually adds the fragment to a container.
            if (autoOpen) {
                tryShowInContainer();
            }
        }

        @Override
        public void updateToolbarComment(String commentCount, CommentBanStateModel banStateModel) {
            if (mBottomBar != null) {
                mBottomBar.updateToolbarComment(commentCount, banStateModel);
            }
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.updateToolbarComment(commentCount, banStateModel);
            }
        }

        @Override
        public void tryLoadBottomRelatedList(int commentCount) {
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.tryLoadBottomRelatedList(commentCount);
            }
        }

        @Override
        public void onStartLoading(boolean isLoadMore, boolean isDesc) {
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.onStartLoading(isLoadMore, isDesc);
            }
        }

        @Override
        public void onFinishLoading(boolean isLoadMore, boolean isHasMore) {
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.onFinishLoading(isLoadMore, isHasMore);
            }
        }

        @Override
        public void onError(boolean isLoadMore, Throwable throwable) {
            for (CommentListCallback callback : mOriginCommentListCallback) {
                callback.onError(isLoadMore, throwable);
            }
        }
    };

    public void enableListHeaders() {
        // Does nothing until headers are marked dirty and the ListView exists; the flag is cleared
        // so repeated calls do not rebuild the headers.
        if (!needResetListViewHeaders || mCommentListView == null) {
            return;
        }
        needResetListViewHeaders = false;
        // Removing every header first keeps a header from being attached twice and keeps the order
        // of the list. Example: A and B attached, C added; A, B and C are removed (C was not
        // attached), then A, B and C are added.
        for (View view : mListViewHeaders) {
            mCommentListView.removeHeaderView(view);
        }
        for (View view : mListViewHeaders) {
            mCommentListView.addHeaderView(view);
        }
    }

    public List<View> getCommentListViewHeaders() {
        // Returns the field itself; changes made through it do not set the dirty flag, so they
        // reach the ListView only on the next addListViewHeader or onCreateView.
        return mListViewHeaders;
    }

    private void buildBottomBar() {
        // A full-width bar 46dp tall, wired to the same dialog helper the list uses, so writing
        // from the bar and from the list goes through one dialog.
        mBottomBar = new CommentNormalBottomBar(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIUtils.dip2Px(getContext(), 46f));
        mBottomBar.setLayoutParams(params);
        mBottomBar.setCommentDialogHelper(mCommentDialogHelper, mActivity);
    }

    public CommentBaseBottomBar getCommentBottomBar() {
        return mBottomBar;
    }
}
