/*
 * Shows a list of comment cells in a RecyclerView, with an optional footer view as the last row.
 * Each cell is drawn by a block container that the block maker manager builds for its cell type
 * and fills again on every bind. The cell list is kept in step with message-bus events for
 * deletes, count changes, item refreshes and account changes, and each handler edits mList in
 * place and then calls notifyDataSetChanged. The adapter registers on the bus in its constructor
 * and unregisters only in onDestroy, so onDestroy must run once the list is gone. Impressions go
 * through a manager that a service may supply, and the lifecycle callbacks pause, resume and save
 * it.
 */
package com.bytedance.components.comment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.model.ActionDataUpdateDbEvent;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.NormalCommentViewHolder;
import com.bytedance.components.comment.blocks.maker.CommentItemRootBlockMaker;
import com.bytedance.components.comment.blocks.maker.CommentRootBlockMakerManager;
import com.bytedance.components.comment.blocks.maker.ICommentBlockMakerService;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.BaseCommentListHelper;
import com.bytedance.components.comment.event.AccountUpdateEvent4Comment;
import com.bytedance.components.comment.event.CommentUpdateEvent;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.service.IImpressionManagerCreateService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.actiondealer.CommentBlockClickActionManager;
import com.bytedance.components.comment.util.CommentBackHighLightAnimatorUtil;
import com.bytedance.components.comment.util.CommentProblemTrack;
import com.bytedance.components.comment.util.DeviceUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Outside code drives the adapter through ICommentListAdapter: setList, setGroupId, the footer
 * setter and the lifecycle callbacks. Subclasses extend it through the protected hooks.
 */
public class BaseCommentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ICommentListAdapter {
    /**
     * This is the only source of rows. setList clears and refills it, and getList hands out this
     * same instance, so outside edits change the rows without any notify.
     */
    protected List<CommentCell> mList = new ArrayList<>();

    /**
     * Held weakly so the adapter does not keep the view alive. refreshCellItem copes with it being
     * unset or cleared.
     */
    protected WeakReference<RecyclerView> mRecyclerViewRef;

    protected Activity mContext;
    protected long mGroupId;
    protected FragmentActivityRef mFragmentActivityRef;
    protected CommentRootBlockMakerManager mBlockMakerManager;

    /**
     * Entries are added only by deleteCellItem and never removed, so a deleted id stays filtered
     * out of every later setList for the life of the adapter.
     */
    protected Set<Long> mDeletedTaskFilterSet = new HashSet<>();// 最新上传的post-cell的task会重新顶到前面，判断如果有了comment的id就过滤
    protected ImpressionManager mImpressionManager;
    protected ImpressionGroup mImpressionGroup;
    /**
     * Ids of comments to highlight. An id stays here and highlights again on each bind until its
     * highlight animation ends or is cancelled.
     */
    protected List<Long> mNewInsertCommentIds = new ArrayList<>();
    protected View mCommentFooterView;
    protected BaseCommentListHelper.ICommentFooterShowObserver mFooterShowObserver;
    /**
     * When true, getItemCount adds one row for the footer.
     */
    protected boolean hasCommentFooter;
    protected DetailPageType mDetailPageType;
    /**
     * Passed to the built-in item block maker. initCommentItemBlockMaker appends to it.
     */
    protected List<Object> mCommentBlockDatas;

    /**
     * Every object here is put into each new block container in onCreateViewHolder.
     */
    protected List<Object> mAllBlockDatas;

    /**
     * The page type and comment block data are assigned before initCommentRootBlockMakerManager
     * because that method reads them. The impression manager stays null when no creation service
     * exists, and every use of it checks for null.
     */
    public BaseCommentRecyclerAdapter(Activity context, FragmentActivityRef fragmentActivityRef, DetailPageType detailPageType, List<Object> allBlockDatas, List<Object> commentBlockDatas) {
        mContext = context;
        mFragmentActivityRef = fragmentActivityRef;

        IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
        if (service != null) {
            mImpressionManager = service.create();
        }

        // getKeyName reads mGroupId on each call, so a later setGroupId changes the key without
        // rebuilding the group.
        mImpressionGroup = new ImpressionGroup() {

            @Override
            public int getListType() {
                return 2;
            }

            @Override
            public String getKeyName() {
                return String.valueOf(mGroupId);
            }

            // A new object is built on each call, and a failed put is only logged.
            @Override
            public JSONObject getExtra() {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("comment_position", "detail");
                    extra.put("comment_type", "comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return extra;
            }
        };

        mDetailPageType = detailPageType;

        mCommentBlockDatas = commentBlockDatas;
        mAllBlockDatas = allBlockDatas;

        initCommentRootBlockMakerManager();
        BusProvider.register(this);

    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerViewRef = new WeakReference<>(recyclerView);
    }

    /**
     * For reply events, pageId is the parent comment id and selfId is the reply id. For comment
     * deletes, selfId is matched against cell ids. Digg and undigg actions are ignored here, and
     * count changes for them arrive through the sync actions.
     */
    @Subscriber
    public void onCommentUpdateEvent(CommentUpdateEvent event) {
        switch (event.getAction()) {
            case CommentUpdateEvent.ACTION_ITEM_DELETE:
            case CommentUpdateEvent.ACTION_ITEM_DISLIKE:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    if (deleteCellItem(event.getSelfId())) {
                        refreshCellItem(event.getSelfId());
                    }
                } else if (event.getType() == CommentUpdateEvent.TYPE_REPLY) {
                    if (deleteReplyItem(event.getPageId(), event.getSelfId())) {
                        refreshCellItem(event.getPageId());
                    }
                }
                break;
            case CommentUpdateEvent.ACTION_ITEM_COMMENT:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    // One new reply on the comment whose id equals pageId, for example a
                    // replyCount of 4 becomes 5.
                    updateCommentCountChange(event.getPageId(), 0, 1, 0);
                }
                break;
            case CommentUpdateEvent.ACTION_ITEM_FORWARD:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    updateCommentCountChange(event.getPageId(), 1, 0, 0);
                }
                break;
            case CommentUpdateEvent.ACTION_ITEM_DIGG:
            case CommentUpdateEvent.ACTION_ITEM_UNDIGG:
                break;
            case CommentUpdateEvent.ACTION_ITEM_REFRESH:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    if (updateCommentItem(event.getCommentItem())) {
                        refreshCellItem(event.getSelfId());
                    }
                }
                break;
            case CommentUpdateEvent.ACTION_ALL_REFRESH:
                // Only a full refresh for this adapter's own group id rebinds anything.
                if (event.getType() == CommentUpdateEvent.TYPE_DETAIL && event.getPageId() == mGroupId) {
                    notifyDataSetChanged();
                }
                break;
            case CommentUpdateEvent.ACTION_SYNC_COUNT: // 删、评论、点赞时，更新评论数
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    updateCommentCount(event);
                }
                break;
            case CommentUpdateEvent.ACTION_SYNC_COUNT_CHANGE: // 删、评论、点赞时，更新评论数变化
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    updateCommentCountChange(event.getSelfId(), event.getRepostCountChange(), event.getCommentCountChange(), event.getDiggCountChange());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Any delete event whose id matches a cell id removes that cell, and the list is rebound only
     * when something was removed.
     */
    @Subscriber
    public void onCellDelete(ActionDataUpdateDbEvent event) {
        if (event.getDelete() && deleteCellItem(event.getId())) {
            notifyDataSetChanged();
        }
    }

    /**
     * 修改评论子UI数据
     *
     * @param commentItem
     */
    protected boolean updateCommentItem(CommentItem commentItem) {
        boolean isChanged = false;
        if (commentItem == null) {
            return false;
        }
        for (CommentCell cell : mList) {
            if (cell.comment != null && cell.comment.id == commentItem.id) {
                cell.comment = commentItem;
                isChanged = true;
            }
        }
        return isChanged;
    }

    protected boolean deleteCommentItem(long commentId) {
        return deleteCellItem(commentId);
    }

    /**
     * Puts the cell at the top without a notify and without checking duplicates or the deleted
     * filter, so the caller must notify.
     */
    protected boolean insertCommentItem(CommentItem commentItem) {
        if (commentItem == null) {
            return false;
        }
        CommentCell currentCell = new CommentCell(commentItem);
        mList.add(0, currentCell);
        return true;
    }


    /**
     * 修改评论数、点赞状态、数、转发数
     * 通用接口
     *
     * @param event
     */
    protected void updateCommentCount(CommentUpdateEvent event) {
        updateCommentCount(event.getSelfId(), event.getRepostCount(), event.getCommentCount(), event.getDiggCount(), event.isDigg());
    }

    /**
     * 通用接口
     *
     * @param selfId
     * @param repostCount
     * @param commentCount
     * @param diggCount
     */
    protected void updateCommentCount(long selfId, int repostCount, int commentCount, int diggCount, boolean isDigg) {
        for (CommentCell cell : mList) {
            if (cell != null && cell.comment != null) {
                if (cell.comment.id == selfId) {
                    if (repostCount != -1)
                        cell.comment.forwardCount = repostCount;
                    if (commentCount != -1)
                        cell.comment.replyCount = commentCount;
                    if (diggCount != -1) {
                        cell.comment.diggCount = diggCount;
                        cell.comment.userDigg = isDigg;
                        if (isCurrentAuthorUser(cell.comment)) {
                            cell.comment.authorDigg = isDigg;
                        }
                    }
                }
            }
        }
        refreshCellItem(selfId);
    }

    /**
     * @param selfId
     * @param repostCount
     * @param commentCount
     * @param diggCount
     */
    protected void updateCommentCountChange(long selfId, int repostCount, int commentCount, int diggCount) {
        for (CommentCell cell : mList) {
            if (cell != null && cell.comment != null && cell.comment.id == selfId) {
                cell.comment.forwardCount += repostCount;
                cell.comment.replyCount += commentCount;
                if (diggCount != 0) {
                    cell.comment.diggCount += diggCount;
                    cell.comment.userDigg = diggCount > 0;
                    if (isCurrentAuthorUser(cell.comment)) {
                        cell.comment.authorDigg = diggCount > 0;
                    }
                }
            }
        }
        refreshCellItem(selfId);
    }

    /**
     * 删除回复
     *
     * @param commentId
     * @param commentPostId
     */
    protected boolean deleteReplyItem(long commentId, long commentPostId) {
        for (CommentCell cell : mList) {
            if (cell.comment != null && cell.comment.id == commentId) {
                cell.comment.replyCount--;
                if (cell.comment.mReplyList != null && !cell.comment.mReplyList.isEmpty()) {
                    Iterator<CommentItem> each = cell.comment.mReplyList.iterator();
                    while (each.hasNext()) {
                        CommentItem comment = each.next();
                        if (comment.id == commentPostId) {
                            each.remove();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除item
     *
     * @param cellId
     */
    protected boolean deleteCellItem(long cellId) {
        boolean modified = false;
        if (cellId <= 0) {
            return modified;
        }
        Iterator<CommentCell> each = mList.iterator();
        while (each.hasNext()) {
            CommentCell cell = each.next();
            if (cell.cellId == cellId) {
                mDeletedTaskFilterSet.add(cellId);
                each.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * 刷新Item
     *
     * @param cellId
     */
    protected void refreshCellItem(long cellId) {
        notifyDataSetChanged();
        RecyclerView recyclerView = null;
        if (mRecyclerViewRef != null) {
            recyclerView = mRecyclerViewRef.get();
        }
        if (recyclerView == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof NormalCommentViewHolder) {
                NormalCommentViewHolder holder = (NormalCommentViewHolder) tag;
                if (holder.getCellId() == cellId) {
                    holder.getBlockContainer().refresh();
                }
            }
        }
    }

    /**
     * The built-in item maker is added first, and the service makers follow only when that service
     * exists.
     */
    protected void initCommentRootBlockMakerManager() {
        mBlockMakerManager = new CommentRootBlockMakerManager();

        CommentItemRootBlockMaker commentItemRootBlockMaker = new CommentItemRootBlockMaker(mDetailPageType);
        initCommentItemBlockMaker(commentItemRootBlockMaker);
        mBlockMakerManager.addCommentRootBlockMaker(commentItemRootBlockMaker);

        ICommentBlockMakerService commentBlockMakerService = ServiceManager.getService(ICommentBlockMakerService.class);
        if (commentBlockMakerService != null) {
            mBlockMakerManager.addCommentRootBlockMakers(commentBlockMakerService.getBlockMakers(mFragmentActivityRef, mDetailPageType));
        }
    }

    /**
     * Runs once from the constructor. Calling it again would append the same two entries twice.
     */
    protected void initCommentItemBlockMaker(CommentItemRootBlockMaker commentItemRootBlockMaker) {
        if (mCommentBlockDatas == null) {
            mCommentBlockDatas = new ArrayList<>();
        }
        // Appends to the list passed in as commentBlockDatas, so the caller's list gains these
        // entries. A new list is used only when none was given.
        mCommentBlockDatas.add(mFragmentActivityRef);
        mCommentBlockDatas.add(CommentBlockClickActionManager.getCommentListBlockClickImpl());

        commentItemRootBlockMaker.setCommentBlockDatas(mCommentBlockDatas);
    }

    @Override
    public void setNewCommentId(long commentId) {
        mNewInsertCommentIds.add(commentId);
    }

    @Override
    public void setListViewOrRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            setRecyclerView(recyclerView);
            recyclerView.setAdapter(this);
        }
    }

    @Override
    public void setCommentFooterView(View commentFooterView, BaseCommentListHelper.ICommentFooterShowObserver commentFooterShowObserver) {
        mCommentFooterView = commentFooterView;
        mFooterShowObserver = commentFooterShowObserver;
        hasCommentFooter = mCommentFooterView != null;
    }

    @Override
    public int getItemCount() {
        return hasCommentFooter ? (mList.size() + 1) : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 12) {
            if (mFooterShowObserver != null) {
                mFooterShowObserver.onCommentFooterShow();
            }
            return new RecyclerView.ViewHolder(mCommentFooterView) {
            };
        } else {
            // The temporary cell only carries the view type so the manager can pick a container.
            // The real cell id is set in onBindViewHolder.
            CommentCell tempCell = new CommentCell();
            tempCell.cellType = viewType;
            BlockContainer blockContainer = mBlockMakerManager.createBlockContainer(mContext, tempCell);
            if (mAllBlockDatas != null) {
                Iterator<Object> it = mAllBlockDatas.iterator();
                while (it.hasNext()) {
                    blockContainer.putAll(it.next());
                }
            }
            NormalCommentViewHolder viewHolder = new NormalCommentViewHolder(blockContainer, parent, tempCell.cellId, tempCell.cellType, mImpressionManager, mImpressionGroup);
            View view = viewHolder.itemView;
            // The tag lets refreshCellItem find the holder from a child view.
            view.setTag(viewHolder);

            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof NormalCommentViewHolder)) {
            return;
        }
        NormalCommentViewHolder viewHolder = (NormalCommentViewHolder) holder;
        viewHolder.reset();
        CommentCell currentCell = mList.get(position);
        currentCell.positionOrder = position + 1;

        viewHolder.setCellId(currentCell.cellId);
        mBlockMakerManager.updateBlockContainer(mContext, viewHolder.getBlockContainer(), currentCell);
        viewHolder.getBlockContainer().refresh();

        // A cell whose comment is stuck must carry a CommentState under this key, because
        // addAnimation reads its flag.
        CommentState commentState = (CommentState) currentCell.extras.get("comment_state");
        addAnimation(currentCell.comment, commentState, viewHolder.itemView);

        // Impressions are recorded only when the comment's sendState is 0 or the cell has no
        // comment.
        boolean isCommentSending = currentCell.comment != null && currentCell.comment.commentState.sendState != 0;
        if (!isCommentSending) {
            viewHolder.bindImpression(currentCell);

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mList.size()) {
            return 12;
        }
        return mList.get(position).cellType;
    }

    /**
     * A stuck comment highlights once per CommentState for 1500 ms. A newly inserted one
     * highlights for 1000 ms on each bind until its id is removed, and a cell that is both uses
     * 1500 ms. The stick flag is set even when shouldShowAnimation blocks the animation, so that
     * highlight is then skipped for good.
     */
    private void addAnimation(CommentItem commentItem, CommentState commentState, final View itemView) {
        if (commentItem == null) {
            return;
        }
        itemView.clearAnimation();
        boolean playStickHighLightAnimation = commentItem.isStick &&
                !commentState.isStickAnimationPlayed;
        long duration =
                1000L;
        if (playStickHighLightAnimation) {
            commentState.isStickAnimationPlayed = true;
            duration =
                    1500L;
        }

        // && binds tighter than ||, so this reads (list non-null and contains id) or stick.
        boolean playHighLightAnimation = mNewInsertCommentIds != null && mNewInsertCommentIds.contains(commentItem.id) || playStickHighLightAnimation;
        if (!playHighLightAnimation || !shouldShowAnimation()) {
            return;
        }
        // The background is saved so it can be restored after the color animation replaces it.
        final Drawable backgroud = itemView.getBackground();
        Animator animator = CommentBackHighLightAnimatorUtil.getBackgroundColorAnimation(itemView, duration);
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    itemView.setBackgroundDrawable(backgroud);
                    if (mNewInsertCommentIds != null) {
                        mNewInsertCommentIds.remove(commentItem.id);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    itemView.setBackgroundDrawable(backgroud);
                    if (mNewInsertCommentIds != null) {
                        mNewInsertCommentIds.remove(commentItem.id);
                    }
                }
            });
            animator.start();
        }
    }

    private boolean shouldShowAnimation() {
        if (Build.VERSION.SDK_INT < 19 && DeviceUtils.isMiui()) { // MIUI 低于 API 19 时不做背景动画
            return false;
        }
        return true;
    }


    private View getEmptyView(View view) {
        if (view == null) {
            view = new View(mContext);
        }
        return view;
    }

    @Override
    public void onResume() {
        if (mImpressionManager != null) {
            mImpressionManager.resumeImpressions();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        if (mImpressionManager != null) {
            mImpressionManager.pauseImpressions();
        }
    }

    @Override
    public void onDestroy() {
        saveImpressionData();
        BusProvider.unregister(this);
    }

    @Override
    public void setList(List<CommentCell> cellList) {
        mList.clear();
        if (cellList == null) {
            CommentProblemTrack.trackEvent("CommentAdapter setList: null.");
            return;
        }
        CommentProblemTrack.trackEvent("CommentAdapter setList: size " + cellList.size());
        Set<Long> filterSet = new HashSet<>();
        Iterator<CommentCell> each = cellList.iterator();
        while (each.hasNext()) {
            CommentCell cell = each.next();
            if (cell == null) {
                continue;
            }
            // The filter holds deleted cell ids, so these checks drop a comment only when its id
            // or task id equals one of them.
            if (cell.comment != null && cell.comment.taskId > 0 && cell.comment.taskId == cell.comment.id && mDeletedTaskFilterSet.contains(cell.comment.taskId)) {
                each.remove();
                continue;
            }
            if (cell.comment != null && cell.comment.id > 0 && mDeletedTaskFilterSet.contains(cell.comment.id)) {
                each.remove();
                continue;
            }
            if (!filterSet.contains(cell.cellId)) {
                filterSet.add(cell.cellId);
                mList.add(cell);
            }
        }
    }

    @Override
    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public List<CommentCell> getList() {
        return mList;
    }

    @Override
    public int getCellPosition(long cellId) {
        for (int i = 0; i < mList.size(); i++) {
            CommentCell cell = mList.get(i);
            if (cell.cellId == cellId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void addAllBlockDatas(List<Object> datas) {
        mAllBlockDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (mList == null) {
            return null;
        }
        if (position < 0) {
            return null;
        }
        if (position > mList.size() - 1) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 通过id得到cell
     *
     * @param selfId
     * @return
     */
    public CommentCell getCommentCellById(long selfId) {
        if (selfId == 0) {
            return null;
        }
        if (mList != null && mList.size() > 0) {
            for (CommentCell cell : mList) {
                if (cell.cellId == selfId) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * True when the comment id equals its taskId, the same condition setList uses for task cells.
     * Both being 0 also counts.
     */
    public static boolean isFakeCommentCell(CommentCell commentCell) {
        return commentCell != null && commentCell.comment != null && commentCell.comment.id == commentCell.comment.taskId;
    }

    /**
     * 保存impression数据
     */
    @Override
    public void saveImpressionData() {
        if (mImpressionManager != null) {
            updateImpression();
            IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
            if (service != null) {
                service.saveImpressionData(mImpressionManager.packAndClearImpressions());
            }
        }
    }

    /**
     * 更新cell的位置序号
     */
    private void updateImpression() {
        int position = 0;
        for (CommentCell cell : mList) {
            position++;
            cell.positionOrder = position;
        }
    }


    @Subscriber
    public void onAccountUpdate(AccountUpdateEvent4Comment event) {
        if (event.type == AccountUpdateEvent4Comment.TYPE_UPDATE_RELATION) {
            updateUserReleation(event);
        } else if (event.type == AccountUpdateEvent4Comment.TYPE_UPDATE_USER_MESSAGE) {
            onUserUpdate();
        }
    }

    /**
     * Follow clears blocking and block clears following, while unfollow and unblock touch one flag
     * each. The notify happens when any cell's user matched, even for an unknown relation type.
     */
    public void updateUserReleation(AccountUpdateEvent4Comment event) {
        boolean changed = false;
        for (CommentCell cell : mList) {
            if (cell.comment != null) {
                if (cell.comment.userId == event.userId) {
                    changed = true;
                    switch (event.relationType) {
                        case AccountUpdateEvent4Comment.MSG_ACTION_FOLLOW:
                            cell.comment.isFollowing = true;
                            cell.comment.isBlocking = false;
                            break;
                        case AccountUpdateEvent4Comment.MSG_ACTION_UNFOLLOW:
                            cell.comment.isFollowing = false;
                            break;
                        case AccountUpdateEvent4Comment.MSG_ACTION_BLOCK:
                            cell.comment.isBlocking = true;
                            cell.comment.isFollowing = false;
                            break;
                        case AccountUpdateEvent4Comment.MSG_ACTION_UNBLOCK:
                            cell.comment.isBlocking = false;
                            break;
                    }
                }
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the current user's avatar and name onto their comments, then rebinds whenever a user
     * exists, even if nothing matched.
     */
    public void onUserUpdate() {
        CommentUser user = CommentAccountManager.instance().getCurrentUser();
        if (user == null)
            return;

        for (CommentCell cell : mList) {
            if (cell != null && cell.comment != null && cell.comment.userId == user.userId) {
                cell.comment.avatar = user.avatarUrl;
                cell.comment.userName = user.name;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Always false here, so digg updates leave authorDigg alone unless a subclass overrides this.
     */
    protected boolean isCurrentAuthorUser(CommentItem comment) {
        return false;
    }
}
