/*
 * Shows the list of users who liked one comment, paging it in from an UpdateUserListManager built
 * for the comment id read from the fragment arguments. The manager is created in initData and
 * fetches the first page on the first resume. It then calls back through onLoadingStatusChanged,
 * which swaps the progress bar for the list, fills or refreshes DiggListAdapter, and shows the
 * empty hint, paging footer, anonymous-liker footer and error toasts. Scrolling to the end or
 * tapping the footer calls onScrollBottom, which asks the manager for the next page. Account
 * relation events from the message bus update the shown users in place, and tapping a row opens
 * that user's profile.
 */
package com.bytedance.components.comment.detail.digg;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar;
import com.bytedance.components.comment.event.AccountUpdateEvent4Comment;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.network.CommentNetConstants;
import com.bytedance.components.comment.network.digglist.UpdateUserListManager;
import com.bytedance.components.comment.service.IUserProfileService;
import com.bytedance.components.comment.util.CommentDebouncingOnClickListener;
import com.bytedance.components.comment.util.CommentStringHelper;
import com.bytedance.components.comment.util.ListManager;
import com.bytedance.components.comment.util.UserAuthInfoUtil;
import com.bytedance.components.comment.widget.CommentFooter;
import com.bytedance.components.comment.widget.CommentUserInfoView;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.comment.R;
import com.bytedance.ugc.middlelayer.fragment.UgcBaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.view.UserAvatarView;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞列表
 *
 */
public class CommentDiggFragment extends UgcBaseFragment implements ListManager.ListClient {

    /**
     * Set from onAttach and replaceable through setActivity; used as the context for the list
     * manager and the paging footer.
     */
    protected Activity mActivity;

    protected View mRootView;

    protected View mEmptyView;

    protected ProgressBar mProgressBar;

    protected ListView mListView;

    protected DiggListAdapter mAdapter;

    protected CommentFooter mFooter;

    /**
     * True until the first finished load, which swaps the progress bar for the list exactly once.
     */
    protected boolean mIsInit = true;

    /**
     * Created lazily, and only once, the first time there are anonymous likers to report after the
     * last page has loaded.
     */
    protected View mAnonymousFooter; // 采用单独的Footer来显示匿名用户
    protected TextView mAnonymousCount;
    private View mAnonymousFooterDivider;

    /**
     * Stays 0 when the arguments lack a usable id, either as a long or as a numeric string.
     */
    private long mCommentId;

    protected UpdateUserListManager mListManager;

    protected CommentDetailTitleBar mTitleBar;

    private boolean mIsFirstResume = true; //通过是否第一次Resume，来判断是否需要拉取列表

    private Bundle paramsBundle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mActivity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the source page as coming from the like list, e.g. "detail" becomes "detail_dig".
        // A missing value becomes "null_dig" through string concatenation. The edited bundle later
        // feeds getEnterHomepageParams.
        paramsBundle = this.getArguments();
        if (paramsBundle != null) {
            paramsBundle.putString("from_page", paramsBundle.getString("from_page") + "_dig");
            // Bundle.getLong returns 0 when the key is missing or holds another type, which is
            // what triggers the string fallback below.
            mCommentId = paramsBundle.getLong("comment_id");
            if (mCommentId <= 0) {
                // 当外部直接把commentid作为String传进来的时候，做容错处理
                String commentIdStr = paramsBundle.getString("comment_id");
                try {
                    // For example, "12345" becomes 12345. A null or non-numeric string throws, and
                    // the catch leaves the id at 0.
                    mCommentId = Long.parseLong(commentIdStr);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        }

        // Registration is paired with the unregister in onDestroy, so onAccountUpdate receives
        // events only while the fragment exists.
        BusProvider.register(this);
    }

    protected int getContentViewLayoutId() {
        return R.layout.fragment_comment_digg_list;
    }

    protected void bindViews(View rootView) {
        mRootView = rootView;
        mEmptyView = mRootView.findViewById(R.id.empty_hint);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress);
        mListView = (ListView) mRootView.findViewById(R.id.content_listview);
        mTitleBar = (CommentDetailTitleBar) mRootView.findViewById(R.id.title_bar);
    }

    protected void initViews(View root, Bundle savedInstanceState) {
        mTitleBar.setUseBackClose(true);
        mTitleBar.getCloseButton().setOnClickListener(new CommentDebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mTitleBar.setTitleText(R.string.digg_people);

        // The adapter may not exist yet here. onLoadingStatusChanged creates it and attaches it on
        // the first result that needs a list refresh.
        mListView.setAdapter(mAdapter);
        mListView.setRecyclerListener(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (mListManager == null) {
                    return;
                }
                final List<CommentUser> users = mListManager.getList();
                // Footer rows sit after the user rows, so a position at or past the user count is
                // a footer tap and opens nothing. Rows map directly to the manager's list because
                // the adapter holds a copy of that list.
                if (position < users.size()) {
                    CommentUser user = users.get(position);
                    IUserProfileService userProfileService = ServiceManager.getService(IUserProfileService.class);
                    if (userProfileService != null) {
                        userProfileService.viewUserProfile(getContext(), user.userId, getEnterHomepageParams());
                    }
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when the last item is visible. For example, first 10 + visible 5 with
                // total 15 continues, while total 16 returns.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    return;
                }
                if (absListView instanceof ListView) {
                    ListView listView = (ListView) absListView;
                    //排除掉有header和footer的情况
                    if (totalItemCount <= listView.getHeaderViewsCount() + listView.getFooterViewsCount()) {
                        return;
                    }
                }
                onScrollBottom();
            }
        });

        // Footer
        mFooter = new CommentFooter(mActivity, mListView, new CommentFooter.CommentFooterCallBack() {
            @Override
            public void loadMore() {
                onScrollBottom();
            }

            @Override
            public void writeComment() {
                // Do Nothing;
            }
        });

        mFooter.hide();
        mFooter.addIntoView(mListView);
    }

    /**
     * Must run before the first onResume, which calls pullRefresh on the manager without a null
     * check.
     */
    protected void initData() {
        mListManager = new UpdateUserListManager(mActivity, mCommentId);
        mListManager.registerClient(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from a profile page, keep the loaded rows instead of
        // fetching the list again.
        if (mIsFirstResume) {
            mListManager.pullRefresh();
            refreshTheme();
            mIsFirstResume = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在onDestroy中取消注册，避免onLoadingStatusChanged被调用时该页面已经不存在
        if (mListManager != null) {
            mListManager.unregisterClient(this);
        }
        BusProvider.unregister(this);
    }

    /**
     * The guard reads the manager's own loading flag rather than the isLoading argument, so
     * intermediate calls during a load change nothing.
     */
    @Override
    public void onLoadingStatusChanged(boolean isLoading, boolean needNotifyListRefresh, int errCode) {
        if (mRootView == null || mListManager == null || mListManager.isLoading()) {
            return;
        }

        mFooter.hide();

        if (mIsInit) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mIsInit = false;
        }

        // Only results that need a list refresh replace the rows. Other results just update the
        // footer and may show a toast.
        if (needNotifyListRefresh) {
            if (mAdapter == null) {
                // The title's like count is set only here, when the adapter is first created.
                // Later refreshes only replace the rows.
                mAdapter = new DiggListAdapter(mListManager.getList());
                mListView.setAdapter(mAdapter);
                mListView.setRecyclerListener(mAdapter);

                if (mTitleBar != null) {
                    String num = CommentStringHelper.getLikeCountTitle(mTitleBar.getContext(), mListManager.getTotalCount());
                    mTitleBar.setTitleText(num);
                }
            } else {
                mAdapter.refreshData(mListManager.getList());
            }

            // Uses the server total, not the loaded row count, so a comment whose likers are all
            // anonymous still shows the empty hint, until updateAnonymousFooter hides it.
            showEmptyView(mListManager.getTotalCount() <= 0);
        }

        setFooter();

        // Code 12 shows the no-network toast only when no users are loaded. Codes 14, 15 and 18
        // always show the failed-action toast.
        switch (errCode) {
            case CommentNetConstants.OP_ERROR_NO_CONNECTION:
                // getListCount counts the users already held, so a failed load-more keeps the rows
                // visible without this toast.
                if (getListCount() == 0) {
                    UIUtils.displayToastWithIcon(mListView.getContext(), R.drawable.comemnt_close_popup_textpage, R.string.comment_no_network);
                }
                break;
            case CommentNetConstants.OP_ERROR_NETWORK_TIMEOUT:
            case CommentNetConstants.OP_ERROR_NETWORK_ERROR:
            case CommentNetConstants.OP_ERROR_UNKNOWN:
                UIUtils.displayToastWithIcon(mListView.getContext(), R.drawable.comemnt_close_popup_textpage, R.string.comment_fail_action);
                break;
            default:
                break;
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void showEmptyView(boolean isShow) {
        UIUtils.setViewVisibility(mEmptyView, isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The anonymous count is shown only after the last page has loaded. While more pages remain,
     * anonymous likers are not reported yet. The paging footer is hidden after every completed
     * load.
     */
    private void setFooter() {
        if (mListManager == null || mListManager.isLoading()) {
            return;
        }

        int anonymousCount = mListManager.getAnonymousCount();
        if (anonymousCount > 0 && !mListManager.hasMore()) {
            updateAnonymousFooter(anonymousCount);
        }

        mFooter.hide();
    }

    protected void updateAnonymousFooter(int anonymousCount) {
        // A count of 0 or less leaves any existing anonymous footer unchanged.
        if (anonymousCount <= 0) {
            return;
        }

        if (mAnonymousFooter == null) {
            if (mFooter != null) {
                // The paging footer is taken out of the list once the anonymous footer is added,
                // because no more pages remain at this point.
                mFooter.removeFromParent();
            }
            showEmptyView(false);

            mAnonymousFooter = getLayoutInflater().inflate(R.layout.comment_detail_footer_digg_anonymous, mListView, false);
            mAnonymousCount = (TextView) mAnonymousFooter.findViewById(R.id.hint_text);
            mAnonymousFooterDivider = mAnonymousFooter.findViewById(R.id.view_anonymous_footer_divider);
            // Adding it as not selectable keeps list clicks on it from being delivered as item
            // clicks.
            mListView.addFooterView(mAnonymousFooter, null, false);
        }

        // The count is written into the hint string resource through String.format, e.g. 3 fills
        // its placeholder with 3.
        mAnonymousCount.setText(String.format(mAnonymousCount.getResources().getString(R.string.digg_anonymous_hint), anonymousCount));
        // The divider is shown only when named users are listed above the anonymous footer.
        mAnonymousFooterDivider.setVisibility(getListCount() > 0 ? View.VISIBLE : View.GONE);
    }

    protected int getListCount() {
        // Returns 0 when the manager or its list is missing.
        return mListManager != null && mListManager.getList() != null ? mListManager.getList().size() : 0;
    }

    @Subscriber
    public void onAccountUpdate(AccountUpdateEvent4Comment event) {
        if (event.type == AccountUpdateEvent4Comment.TYPE_UPDATE_RELATION) {
            updateUserRelation(event);
        }
    }

    /**
     * The relation change is applied to the adapter's own copies of the users, not the manager's
     * list. The rows are redrawn only if at least one user was actually changed.
     */
    public void updateUserRelation(AccountUpdateEvent4Comment event) {
        if (mAdapter == null) {
            return;
        }
        List<CommentUser> commentUserList = mAdapter.getList();
        if (commentUserList == null || commentUserList.size() == 0) {
            return;
        }

        boolean needUpdate = false;
        for (CommentUser commentUser : commentUserList) {
            if (event.tryUpdateCommentUserRelation(commentUser)) {
                needUpdate = true;
            }
        }

        if (needUpdate) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the existing rows. It does nothing before the first list result has created the
     * adapter.
     */
    protected void refreshTheme() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void initActions(View rootView) {

    }

    class DiggViewHolder {
        UserAvatarView avatarImg;
        CommentUserInfoView commentUserInfoView;
        View bottomDivider;
    }

    /**
     * Holds its own list, copied from the manager on creation and on each refresh, so changes to
     * the manager's list show only after refreshData.
     */
    class DiggListAdapter extends BaseAdapter implements AbsListView.RecyclerListener {

        List<CommentUser> users = new ArrayList<>();

        DiggListAdapter(List<CommentUser> dataList) {
            if (dataList != null && dataList.size() > 0) {
                users.addAll(dataList);
            }
        }

        @Override
        public int getCount() {
            return users.size();
        }

        public List<CommentUser> getList() {
            return users;
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they change whenever rows shift.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reused rows keep their view holder in the view tag, so the lookups by id run only
            // when a row is first inflated.
            DiggViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_digg_list_item, parent, false);
                holder = new DiggViewHolder();
                holder.avatarImg = (UserAvatarView) view.findViewById(R.id.img_avatar);
                holder.commentUserInfoView = (CommentUserInfoView) view.findViewById(R.id.user_info_layout);
                holder.bottomDivider = view.findViewById(R.id.bottom_divider);
                view.setTag(holder);
            } else {
                holder = (DiggViewHolder)view.getTag();
            }
            CommentUser user = users.get(position);
            if (user == null) {
                // A null entry returns the view without binding any user data to it.
                return view;
            }
            // Set Avatar
            if (user.userAuthInfo != null) {
                holder.avatarImg.bindData(user.avatarUrl, UserAuthInfoUtil.optAuthType(user.userAuthInfo), user.userId, user.userDecoration, false);
            } else {
                // Users without auth info get an empty auth type.
                holder.avatarImg.bindData(user.avatarUrl, "", user.userId, user.userDecoration, false);
            }

            holder.commentUserInfoView.bindCommentUser(user);
            holder.commentUserInfoView.setUserFlags(user.authorBadges);

            // The verified reason takes precedence. The profile description is shown only when the
            // reason is null or empty.
            if (!TextUtils.isEmpty(user.verifiedReason)) {
                holder.commentUserInfoView.setVerifyText(user.verifiedReason);
            } else {
                holder.commentUserInfoView.setVerifyText(user.description);
            }

            // Only the last row hides its divider, e.g. with 5 users the row at position 4.
            if (position == this.getCount() - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }

            return view;
        }

        public void refreshData(List<CommentUser> userList) {
            // A null list keeps the current rows, while an empty list clears them.
            if (userList == null) {
                return;
            }
            if (users == null) {
                users = new ArrayList<>();
            } else {
                users.clear();
            }
            users.addAll(userList);
            notifyDataSetChanged();
        }

        public List<CommentUser> getUsers() {
            return users;
        }

        @Override
        public void onMovedToScrapHeap(View view) {

        }

    }

    /**
     * Both guards keep one page request in flight at a time and stop requests once the manager
     * reports no more pages.
     */
    void onScrollBottom() {
        if (mListManager == null || mListManager.isLoading()) {
            return;
        }

        if (!mListManager.hasMore()) {
            return;
        }

        MobClickCombiner.onEvent(getContext(), "update_detail", "diggers_loadmore");

        // The loading footer is shown before the request starts. onLoadingStatusChanged hides it
        // again when the page finishes.
        mFooter.showLoading();
        mListManager.loadMore();
    }

    private Bundle getEnterHomepageParams() {
        Bundle enterFromBundle = new Bundle();
        if (paramsBundle != null) {
            // Each value is turned into a string through concatenation, so absent keys arrive as
            // "null".
            enterFromBundle.putString("from_page", "" + paramsBundle.get("from_page"));
            enterFromBundle.putString("refer", "" + paramsBundle.get("refer"));
            enterFromBundle.putString("to_user_id", "" + paramsBundle.get("to_user_id"));
            enterFromBundle.putString("group_id", "" + paramsBundle.get("group_id"));
            enterFromBundle.putString("category_name", "" + paramsBundle.get("category_name"));
        }

        Bundle commentExtra = new Bundle();
        // The comment details travel as a nested bundle under "comment_extra", with the id as a
        // string, e.g. "12345", or "0" when no id was found.
        commentExtra.putString("comment_id", "" + mCommentId);
        commentExtra.putString("comment_type", "comment");
        commentExtra.putString("comment_position", "comment_detail");

        enterFromBundle.putBundle("comment_extra", commentExtra);
        return enterFromBundle;
    }
}
