/*
 * Backs a ListView of comment cells. setList filters and deduplicates incoming cells into mList,
 * and getView turns each cell into a block container built by the root block maker manager,
 * reusing holders stored as view tags. Bus events, registered in the constructor, edit mList in
 * place for deletions, count changes, follow changes and profile changes, then either notify the
 * list or refresh the visible holder whose cell id matches. Cell ids removed locally are
 * remembered in mDeletedTaskFilterSet, so a later setList drops them again. Impressions go through
 * an optional impression manager that is paused and resumed, then packed and saved in onDestroy,
 * which also unregisters from the bus.
 */
package com.bytedance.components.comment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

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
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.service.IImpressionManagerCreateService;
import com.bytedance.components.comment.service.account.CommentAccountManager;
import com.bytedance.components.comment.service.actiondealer.CommentBlockClickActionManager;
import com.bytedance.components.comment.util.CommentBackHighLightAnimatorUtil;
import com.bytedance.components.comment.util.CommentProblemTrack;
import com.bytedance.components.comment.util.CommentRecyclableHolder;
import com.bytedance.components.comment.util.DeviceUtils;
import com.bytedance.components.comment.util.JsCommentEventHelper;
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

public class BaseCommentAdapter extends BaseAdapter implements AbsListView.RecyclerListener, ICommentListAdapter {
    protected Activity mContext;
    protected FragmentActivityRef mFragmentActivityRef;
    protected List<CommentCell> mList = new ArrayList<>();
    /**
     * Cell ids deleted locally; it is never cleared, so it outlives each setList call and keeps
     * deleted comments from coming back when the server list is applied again.
     */
    protected Set<Long> mDeletedTaskFilterSet = new HashSet<>();
    /**
     * Stays null when no IImpressionManagerCreateService is registered, so every impression call
     * below checks it first.
     */
    protected ImpressionManager mImpressionManager;
    protected ImpressionGroup mImpressionGroup;
    protected DetailPageType mDetailPageType;
    protected List<Object> mCommentBlockDatas;
    protected List<Object> mAllBlockDatas;
    protected long mGroupId;
    /**
     * Held weakly so the adapter does not keep the list view alive; refreshCellItem skips direct
     * block refreshes once it is cleared or was never set.
     */
    protected WeakReference<ListView> mListViewRef;
    protected CommentRootBlockMakerManager mBlockMakerManager;
    /**
     * Ids of comments that should play the highlight animation once; addAnimation removes an id
     * when its animation ends or is cancelled.
     */
    protected List<Long> mNewInsertCommentIds = new ArrayList<>();
    protected View mCommentFooterView;
    protected BaseCommentListHelper.ICommentFooterShowObserver mFooterShowObserver;
    /**
     * Mirrors whether a footer view was given; when true, getCount reports one extra slot after
     * the last cell.
     */
    protected boolean hasCommentFooter;

    public BaseCommentAdapter(Activity context, FragmentActivityRef fragmentActivityRef, DetailPageType detailPageType,
                              List<Object> allBlockDatas, List<Object> commentBlockDatas) {
        mContext = context;
        mFragmentActivityRef = fragmentActivityRef;
        // The service lookup can return null, which leaves the adapter without impression tracking
        // rather than failing.
        IImpressionManagerCreateService inst = ServiceManager.getService(IImpressionManagerCreateService.class);
        if (inst != null) {
            mImpressionManager = inst.create();
        }
        mImpressionGroup = new ImpressionGroup() {
            @Override
            public String getKeyName() {
                // Reads mGroupId each time it is called, so a group id set later through
                // setGroupId is picked up without rebuilding the group.
                return "" + mGroupId;
            }

            @Override
            public JSONObject getExtra() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("comment_position", "detail");
                    jsonObject.put("comment_type", "comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }

            @Override
            public int getListType() {
                return 2;
            }
        };
        mDetailPageType = detailPageType;
        mCommentBlockDatas = commentBlockDatas;
        mAllBlockDatas = allBlockDatas;
        // Must run after mDetailPageType and mCommentBlockDatas are assigned, because building the
        // block makers reads both.
        initCommentRootBlockMakerManager();
        // Subscribes the @Subscriber methods below; onDestroy is the only place that unregisters,
        // so it has to be called to end event delivery.
        BusProvider.register(this);
    }

    public void setListView(ListView listView) {
        mListViewRef = new WeakReference<>(listView);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setNewCommentId(long id) {
        // Appends without checking for duplicates; the id is removed again only after its
        // highlight animation ends or is cancelled.
        mNewInsertCommentIds.add(id);
    }

    @Override
    public void setListViewOrRecyclerView(View view) {
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            setListView(listView);
            // Binding the adapter here means callers only need this one call to connect a list
            // view.
            listView.setAdapter(this);
        }
        // support only listview now
    }

    @Override
    public void setCommentFooterView(View view, BaseCommentListHelper.ICommentFooterShowObserver observer) {
        mCommentFooterView = view;
        // A null view turns the footer off, and getCount and getView then treat the list as cells
        // only.
        hasCommentFooter = mCommentFooterView != null;
        mFooterShowObserver = observer;
    }

    /**
     * 刷新当前显示的Item
     */
    @Subscriber
    public void onCommentUpdateEvent(CommentUpdateEvent event) {
        switch (event.getAction()) {
            // 删除评论
            case CommentUpdateEvent.ACTION_ITEM_DELETE:
            case CommentUpdateEvent.ACTION_ITEM_DISLIKE: {
                // For a top-level comment, selfId is used as the cell id to remove. The JS helper
                // is told about the delete or dislike even when no local cell matched.
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    if (deleteCellItem(event.getSelfId())) {
                        refreshCellItem(event.getSelfId());
                    }
                    if (event.getAction() == CommentUpdateEvent.ACTION_ITEM_DELETE) {
                        JsCommentEventHelper.onDeleteComment(event.getSelfId());
                    } else {
                        JsCommentEventHelper.onDislikeComment(event.getSelfId());
                    }
                } else if (event.getType() == CommentUpdateEvent.TYPE_REPLY) {
                    // For a reply, pageId is the parent comment id and selfId is the reply. The
                    // parent cell is refreshed only if the reply was actually removed from its
                    // reply list.
                    if (deleteReplyItem(event.getPageId(), event.getSelfId())) {
                        refreshCellItem(event.getPageId());
                    }
                    if (event.getAction() == CommentUpdateEvent.ACTION_ITEM_DELETE) {
                        JsCommentEventHelper.onDeleteReply(event.getPageId(), event.getSelfId());
                    } else {
                        JsCommentEventHelper.onDislikeReply(event.getPageId(), event.getSelfId());
                    }
                }
                break;
            }

            // 回复数 +1
            case CommentUpdateEvent.ACTION_ITEM_COMMENT:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    // Here pageId carries the comment id, and only the reply count grows by one.
                    // The sync-count-change case below uses selfId instead.
                    updateCommentCountChange(event.getPageId(), 0, 1, 0);
                }
                break;

            // 转发数 +1
            case CommentUpdateEvent.ACTION_ITEM_FORWARD:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    updateCommentCountChange(event.getPageId(), 1, 0, 0);
                }
                break;

            // Digg and undigg events are ignored here; digg counts arrive through the sync cases.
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
                // A full refresh applies only to detail events for this adapter's group.
                if (event.getType() == CommentUpdateEvent.TYPE_DETAIL && event.getPageId() == mGroupId) {
                    notifyDataSetChanged();
                }
                break;
            case CommentUpdateEvent.ACTION_SYNC_COUNT:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    updateCommentCount(event);
                }
                break;

            case CommentUpdateEvent.ACTION_SYNC_COUNT_CHANGE:
                if (event.getType() == CommentUpdateEvent.TYPE_COMMENT) {
                    updateCommentCountChange(event.getSelfId(), event.getRepostCountChange(), event.getCommentCountChange(), event.getDiggCountChange());
                }
                break;

            default:
                break;
        }
    }

    @Subscriber
    public void onCellDelete(ActionDataUpdateDbEvent event) {
        // The flag is checked first, so cells are removed only for delete events; each removed id
        // also goes into the deleted filter set.
        if (event.getDelete() && deleteCellItem(event.getId())) {
            notifyDataSetChanged();
        }
    }

    protected boolean isCurrentAuthorUser(CommentItem commentItem) {
        // Returns false by default, so authorDigg is never touched unless a subclass identifies
        // the author.
        return false;
    }

    /**
     * 更新Item
     *
     * @param commentItem 更新的评论Item
     * @return 是否更新成功
     */
    protected boolean updateCommentItem(CommentItem commentItem) {
        if (commentItem == null) {
            return false;
        }
        boolean ret = false;
        // Every cell whose comment has the same id gets the new object, not only the first. The
        // list is not notified here; the caller refreshes on a true result.
        for (CommentCell commentCell : mList) {
            if (commentCell.comment != null && commentCell.comment.id == commentItem.id) {
                commentCell.comment = commentItem;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 删除Item
     *
     * @param id 需要删除Commentitem的ID
     * @return 是否删除成功
     */
    protected boolean deleteCommentItem(long id) {
        return deleteCellItem(id);
    }

    protected boolean insertCommentItem(CommentItem commentItem) {
        if (commentItem == null) {
            return false;
        }
        // Inserts at the top without deduplication or notifying the list; the caller has to
        // refresh.
        mList.add(0, new CommentCell(commentItem));
        return true;
    }

    protected void updateCommentCount(CommentUpdateEvent event) {
        // Passes selfId as the comment id; a count of -1 from the event means that field stays
        // unchanged.
        updateCommentCount(event.getSelfId(), event.getRepostCount(), event.getCommentCount(), event.getDiggCount(),
                event.isDigg());
    }

    protected void updateCommentCount(long commentId, int repostCount, int commentCount, int diggCount,
                                      boolean selectedDigg) {
        for (CommentCell commentCell : mList) {
            if (commentCell != null && commentCell.comment != null && commentCell.comment.id == commentId) {
                // -1 means no change. For example, (id, -1, 5, -1, false) sets only replyCount to
                // 5 and leaves the forward count, digg count and digg flags alone.
                if (repostCount != -1) {
                    commentCell.comment.forwardCount = repostCount;
                }
                if (commentCount != -1) {
                    commentCell.comment.replyCount = commentCount;
                }
                if (diggCount != -1) {
                    commentCell.comment.diggCount = diggCount;
                    commentCell.comment.userDigg = selectedDigg;
                    if (isCurrentAuthorUser(commentCell.comment)) {
                        commentCell.comment.authorDigg = selectedDigg;
                    }
                }
            }
        }
        // Runs whether or not a cell matched, so the list is notified even for unknown ids.
        refreshCellItem(commentId);
    }

    protected void updateCommentCountChange(long commentId, int repostCountChange, int commentCountChange,
                                            int diggCountChange) {
        for (CommentCell commentCell : mList) {
            if (commentCell != null && commentCell.comment != null && commentCell.comment.id == commentId) {
                // Deltas are added as given. A zero delta leaves forward and reply counts
                // unchanged.
                commentCell.comment.forwardCount += repostCountChange;
                commentCell.comment.replyCount += commentCountChange;
                if (diggCountChange != 0) {
                    commentCell.comment.diggCount += diggCountChange;
                    // The sign of a non-zero digg delta sets the flag: +1 marks the comment as
                    // digged by the user, and -1 clears it.
                    commentCell.comment.userDigg = diggCountChange > 0 ? true : false;
                    if (isCurrentAuthorUser(commentCell.comment)) {
                        commentCell.comment.authorDigg = diggCountChange > 0 ? true : false;
                    }
                }
            }
        }
        refreshCellItem(commentId);
    }

    /**
     * 删除一级评论下面的二级回复评论
     */
    protected boolean deleteReplyItem(long commentId, long replyCommentId) {
        for (CommentCell commentCell : mList) {
            CommentItem commentItem = commentCell.comment;
            // 找到当前评论Item
            if (commentItem != null && commentItem.id == commentId) {
                // The parent's reply count drops by one as soon as the parent is found, before the
                // reply list is searched, so the count changes even when the reply is not loaded
                // locally.
                commentItem.replyCount -= 1;
                if (commentItem.mReplyList == null || commentItem.mReplyList.isEmpty()) {
                    continue;
                }
                Iterator<CommentItem> iterator = commentItem.mReplyList.iterator();
                while (iterator.hasNext()) {
                    CommentItem replyItem = iterator.next();
                    // 删除二级评论
                    if (replyItem.id == replyCommentId) {
                        iterator.remove();
                        // Stops at the first matching reply, so only one reply is removed per
                        // call.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除当前Item
     *
     * @param cellId 需要删除的AdapterItem
     * @return 是否删除成功
     */
    protected boolean deleteCellItem(long cellId) {
        // Zero and negative ids are rejected, so they never enter the deleted filter set.
        if (cellId <= 0) {
            return false;
        }
        boolean ret = false;
        Iterator<CommentCell> iterator = mList.iterator();
        while (iterator.hasNext()) {
            CommentCell commentCell = iterator.next();
            if (commentCell.cellId == cellId) {
                // Records the id before removal so setList filters it out of later lists too.
                // Every cell with this id is removed, not just the first.
                mDeletedTaskFilterSet.add(cellId);
                iterator.remove();
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 刷新当前显示的ViewHolder里面的Item
     *
     * @param cellId 需要刷新Block的AdapterItem
     */
    protected void refreshCellItem(long cellId) {
        // The data-set notification re-binds rows on the next layout; the loop below also
        // refreshes the matching visible block container right away.
        notifyDataSetChanged();
        ListView listView = mListViewRef != null ? mListViewRef.get() : null;
        if (listView == null) {
            return;
        }
        int visibleChildCount = listView.getChildCount();
        for (int i = 0; i < visibleChildCount; i++) {
            View child = listView.getChildAt(i);
            Object tag = child.getTag();
            // Rows built by getCommentView carry their NormalCommentViewHolder as the view tag.
            // Other children, such as the footer, are skipped.
            if (tag instanceof NormalCommentViewHolder) {
                // 刷新Block
                if (((NormalCommentViewHolder) tag).getCellId() == cellId) {
                    ((NormalCommentViewHolder) tag).getBlockContainer().refresh();
                }
            }
        }
    }

    protected void initCommentRootBlockMakerManager() {
        mBlockMakerManager = new CommentRootBlockMakerManager();
        CommentItemRootBlockMaker commentItemRootBlockMaker = new CommentItemRootBlockMaker(mDetailPageType);
        initCommentItemBlockMaker(commentItemRootBlockMaker);
        // The built-in comment item maker is added before any makers supplied by the service.
        mBlockMakerManager.addCommentRootBlockMaker(commentItemRootBlockMaker);

        // Extra root block makers come from a registered service, if there is one; without it,
        // only the comment item maker is used.
        ICommentBlockMakerService service = ServiceManager.getService(ICommentBlockMakerService.class);
        if (service != null) {
            mBlockMakerManager.addCommentRootBlockMakers(service.getBlockMakers(mFragmentActivityRef,
                    mDetailPageType));
        }
    }

    protected void initCommentItemBlockMaker(CommentItemRootBlockMaker commentItemRootBlockMaker) {
        if (mCommentBlockDatas == null) {
            mCommentBlockDatas = new ArrayList<>();
        }
        // Appends to the list passed into the constructor, so the caller's list gains the activity
        // reference and the click handler as well.
        mCommentBlockDatas.add(mFragmentActivityRef);
        mCommentBlockDatas.add(CommentBlockClickActionManager.getCommentListBlockClickImpl());
        commentItemRootBlockMaker.setCommentBlockDatas(mCommentBlockDatas);
    }

    /**
     * 添加所有Block都共有的数据
     */
    @Override
    public void addAllBlockDatas(List<Object> data) {
        // The data is copied into a container only when getCommentView creates a new holder;
        // holders that are recycled do not receive it again.
        mAllBlockDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCellPosition(long cellId) {
        // Linear scan returning the first index with this cell id, or -1 when absent. Indexes
        // refer to mList, so they do not count the footer slot.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).cellId == cellId) {
                return i;
            }
        }
        return -1;
    }

    private View getEmptyView(View convertView) {
        if (convertView == null) {
            return new View(mContext);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // For example, three cells plus a footer give a count of 4, and position 3 is the footer.
        return hasCommentFooter ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCommentCell(position);
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (mList == null) {
            return null;
        }
        return getCommentCell(position);
    }

    public CommentCell getCommentCell(int position) {
        CommentCell commentCell = null;
        if (position >= 0 && position < mList.size()) {
            commentCell = mList.get(position);
            // Reading a cell stamps its one-based position. For example, position 0 gets
            // positionOrder 1. updateImpression relies on this side effect.
            commentCell.positionOrder = position + 1;
        }
        return commentCell;
    }

    public CommentCell getCommentCellById(long cellId) {
        // Zero is treated as no id; negative ids are still searched.
        if (cellId == 0) {
            return null;
        }
        if (mList != null && mList.size() > 0) {
            for (CommentCell commentCell : mList) {
                if (commentCell.cellId == cellId) {
                    return commentCell;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever cells are inserted or removed.
        return position;
    }

    /**
     * 获取Item Layout的个数
     */
    @Override
    public int getViewTypeCount() {
        // Has to be larger than every cellType value and than 12, which getItemViewType returns
        // for the footer slot.
        return 13;
    }

    /**
     * 获取Item View的样式
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the last cell can only be the footer slot, which uses its own type 12 so
        // footer views are not recycled as comment rows.
        if (position >= mList.size()) {
            return 12;
        }
        return getCommentCell(position).cellType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // footer
        if (hasCommentFooter && position >= mList.size()) {
            // The observer is called every time the footer is bound, not only the first time it
            // appears.
            if (mFooterShowObserver != null) {
                mFooterShowObserver.onCommentFooterShow();
            }
            return mCommentFooterView;
        }
        CommentCell commentCell = getCommentCell(position);
        convertView = getCommentView(commentCell, convertView, parent);
        return convertView;
    }

    private View getCommentView(CommentCell commentCell, View convertView, ViewGroup parent) {
        if (commentCell == null) {
            return new View(mContext);
        }
        NormalCommentViewHolder holder = null;
        // ListView recycles by view type, so a reused holder was built for the same cellType as
        // this cell.
        if (convertView != null && convertView.getTag() instanceof NormalCommentViewHolder) {
            holder = (NormalCommentViewHolder) convertView.getTag();
        }
        if (holder == null) {
            // A new container is built only when no holder can be reused; shared data from
            // mAllBlockDatas is added before the holder wraps it.
            BlockContainer container = mBlockMakerManager.createBlockContainer(mContext, commentCell);
            if (mAllBlockDatas != null) {
                for (Object data : mAllBlockDatas) {
                    container.putAll(data);
                }
            }
            holder = new NormalCommentViewHolder(container, parent, commentCell.cellId, commentCell.cellType,
                    mImpressionManager, mImpressionGroup);
            // Tagging the row with its holder is what lets refreshCellItem and later getView calls
            // find it again.
            holder.itemView.setTag(holder);
        }
        // The recycled holder is reset and rebound to this cell's id before the container is
        // updated and refreshed with the new cell.
        holder.reset();
        holder.setCellId(commentCell.cellId);
        mBlockMakerManager.updateBlockContainer(mContext, holder.getBlockContainer(), commentCell);
        holder.getBlockContainer().refresh();

        addAnimation(commentCell.comment, holder.itemView);

        // A non-zero sendState marks the comment as a draft, and drafts are left out of impression
        // tracking.
        boolean isDraft = commentCell.comment != null && commentCell.comment.commentState.sendState != 0;
        if (!isDraft) {
            holder.bindImpression(commentCell);
        }

        return holder.itemView;
    }

    private void addAnimation(final CommentItem commentItem, final View contentView) {
        if (commentItem == null) {
            return;
        }
        // Clears any animation still running on a recycled row before a new one may start.
        contentView.clearAnimation();
        long animationDuration = 1000;
        boolean shouldPlayStickAnimation = commentItem.isStick && !commentItem.commentState.isStickAnimationPlayed;
        if (shouldPlayStickAnimation) {
            // The pinned comment is marked as played before the device check below, so on devices
            // where shouldShowAnimation is false it is never tried again.
            commentItem.commentState.isStickAnimationPlayed = true;
            animationDuration = 1500;
        }
        // New comments use the 1000 ms default; a pinned comment's first showing uses 1500 ms.
        boolean isNewComment = mNewInsertCommentIds != null && mNewInsertCommentIds.contains(commentItem.id);
        if ((isNewComment || shouldPlayStickAnimation) && shouldShowAnimation()) {
            // The original background is captured so it can be restored after the color animation
            // replaces it.
            final Drawable backgroud = contentView.getBackground();
            Animator valueAnimator = CommentBackHighLightAnimatorUtil.getBackgroundColorAnimation(contentView,
                    animationDuration);
            if (valueAnimator != null) {
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restores the background and drops the id on both end and cancel, so a
                        // new comment highlights once even if the animation is interrupted.
                        contentView.setBackgroundDrawable(backgroud);
                        if (mNewInsertCommentIds != null) {
                            mNewInsertCommentIds.remove(commentItem.id);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        contentView.setBackgroundDrawable(backgroud);
                        if (mNewInsertCommentIds != null) {
                            mNewInsertCommentIds.remove(commentItem.id);
                        }
                    }
                });
                valueAnimator.start();
            }
        }
    }

    protected boolean shouldShowAnimation() {
        // False only on devices below API 19 where DeviceUtils.isMiui() reports true.
        return Build.VERSION.SDK_INT >= 19 || !DeviceUtils.isMiui();
    }

    @Override
    public void onResume() {
        if (mImpressionManager != null) {
            mImpressionManager.resumeImpressions();
        }
        // Rebinds all rows on resume, so changes made to mList while paused become visible.
        notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        if (mImpressionManager != null) {
            mImpressionManager.pauseImpressions();
        }
    }

    @Override
    public void onDestroy() {
        // Impressions are saved before unregistering. After this, the adapter no longer receives
        // bus events.
        saveImpressionData();
        BusProvider.unregister(this);
    }

    /**
     * 更新外部数据
     *
     * @param list 需要更新的Item数据集合
     */
    @Override
    public void setList(List<CommentCell> list) {
        // The old list is cleared first, so a null argument leaves the adapter empty.
        mList.clear();
        if (list == null) {
            CommentProblemTrack.trackEvent("CommentAdapter setList: null.");
            return;
        }
        CommentProblemTrack.trackEvent("CommentAdapter setList: size " + list.size());
        Set<Long> idSet = new HashSet<>();

        // 删除被本地删除的评论
        Iterator<CommentCell> iterator = list.iterator();
        while (iterator.hasNext()) {
            CommentCell commentCell = iterator.next();
            if (commentCell == null) {
                continue;
            }
            // 过滤被删除的task
            if (commentCell.comment != null && commentCell.comment.taskId > 0 && commentCell.comment.taskId == commentCell.comment.id && mDeletedTaskFilterSet.contains(commentCell.comment.taskId)) {
                iterator.remove();
                continue;
            }
            // 过滤被删除的数据
            if (commentCell.comment != null && commentCell.comment.id > 0 && mDeletedTaskFilterSet.contains(commentCell.comment.id)) {
                iterator.remove();
                continue;
            }
            //删除重复的item
            if (!idSet.contains(commentCell.cellId)) {
                idSet.add(commentCell.cellId);
                mList.add(commentCell);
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

    /**
     * AbsListView.RecyclerListener
     * Adapter中需要建立一个Recyclable的ViewHolder,在onMovedToScrapHeap()接口中通知其进入了缓存，
     * 进行资源清理或保存等操作。
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        Object holder = view != null ? view.getTag() : null;
        // Only holders that implement CommentRecyclableHolder are told that their view went to the
        // scrap heap.
        if (holder instanceof CommentRecyclableHolder) {
            ((CommentRecyclableHolder) holder).onMovedToRecycle();
        }
    }

    @Override
    public void saveImpressionData() {
        if (mImpressionManager != null) {
            // Stamps positionOrder on every cell first, so the packed impressions can carry
            // current positions.
            updateImpression();
            IImpressionManagerCreateService service = ServiceManager.getService(IImpressionManagerCreateService.class);
            if (service != null) {
                // Packing clears the manager's impressions, so each call saves only what was
                // collected since the previous save.
                service.saveImpressionData(mImpressionManager.packAndClearImpressions());
            }
        }
    }

    private void updateImpression() {
        for (int i = 0; i < mList.size(); i++) {
            // Called only for its side effect in getCommentCell, which sets each cell's
            // positionOrder.
            getItem(i);
        }
    }

    @Subscriber
    public void onAccountUpdate(AccountUpdateEvent4Comment event) {
        // 更新关注
        if (event.type == AccountUpdateEvent4Comment.TYPE_UPDATE_RELATION) {
            // Follow and block changes go through updateUserReleation; profile changes reload the
            // current user's name and avatar.
            updateUserReleation(event);
        } else if (event.type == AccountUpdateEvent4Comment.TYPE_UPDATE_USER_MESSAGE) {
            onUserUpdate();
        }
    }

    public void updateUserReleation(AccountUpdateEvent4Comment event) {
        boolean update = false;
        for (CommentCell commentCell : mList) {
            CommentItem commentItem = commentCell.comment;
            if (commentItem != null && commentItem.userId == event.userId) {
                switch (event.relationType) {
                    case AccountUpdateEvent4Comment.MSG_ACTION_FOLLOW:
                        // Following clears blocking, and blocking clears following, so a comment
                        // never shows both states after these events.
                        commentItem.isBlocking = false;
                        commentItem.isFollowing = true;
                        break;
                    case AccountUpdateEvent4Comment.MSG_ACTION_UNFOLLOW:
                        commentItem.isFollowing = false;
                        break;
                    case AccountUpdateEvent4Comment.MSG_ACTION_BLOCK:
                        commentItem.isBlocking = true;
                        commentItem.isFollowing = false;
                        break;
                    case AccountUpdateEvent4Comment.MSG_ACTION_UNBLOCK:
                        commentItem.isBlocking = false;
                        break;
                    default:
                        break;
                }
                // Set for any matching user, even when the relation type is not handled, so the
                // list is notified anyway.
                update = true;
            }
        }
        if (update) {
            notifyDataSetChanged();
        }
    }

    public void onUserUpdate() {
        CommentUser user = CommentAccountManager.instance().getCurrentUser();
        if (user == null) {
            return;
        }
        for (CommentCell commentCell : mList) {
            // Only the current user's comments get the new avatar URL and name; the list is
            // notified even when none match.
            if (commentCell != null && commentCell.comment != null && commentCell.comment.userId == user.userId) {
                commentCell.comment.avatar = user.avatarUrl;
                commentCell.comment.userName = user.name;
            }
        }
        notifyDataSetChanged();
    }

    public static boolean isFakeCommentCell(CommentCell mCell) {
        // True when the comment id equals its taskId, the same test setList uses for pending local
        // comments; it also holds when both are zero.
        return mCell != null && mCell.comment != null && mCell.comment.id == mCell.comment.taskId;
    }
}
