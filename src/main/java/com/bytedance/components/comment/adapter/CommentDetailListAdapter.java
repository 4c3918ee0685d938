/*
 * Backs a sectioned reply list for a single comment's detail page, keeping pinned, hot and
 * ordinary replies in separate lists and flattening them into mCommentList in that order for
 * display. loadMoreComment merges incoming pages, dropping ids already seen through two id sets,
 * then rebuilds the flat list and notifies the view. Deletions, locally posted replies and
 * send-task events all change the three section lists and then refresh mCommentList or redraw
 * rows. getItemView builds or reuses a block-based row for each reply, refreshes its data, and may
 * play a one-time background highlight. buildSections turns the non-empty lists into section
 * headers.
 */
package com.bytedance.components.comment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.Block;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.NormalCommentViewHolder;
import com.bytedance.components.comment.blocks.replyblocks.ReplyBlockContainer;
import com.bytedance.components.comment.blocks.replyblocks.ReplyContentBlock;
import com.bytedance.components.comment.blocks.replyblocks.ReplyMainBlockGroup;
import com.bytedance.components.comment.blocks.replyblocks.ReplyNormalBottomBlock;
import com.bytedance.components.comment.blocks.replyblocks.ReplySendingBottomBlock;
import com.bytedance.components.comment.blocks.replyblocks.ReplyTopInfoBlock;
import com.bytedance.components.comment.blocks.replyblocks.ReplyUserAvatarBlock;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.commentlist.itemclick.IReplyItemClickCallback;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.event.CommentTaskEvent;
import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.model.basemodel.ReplyCell;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.network.commentdetail.CommentDetailQueryPresenter;
import com.bytedance.components.comment.service.IPreviewImageEnterListener;
import com.bytedance.components.comment.service.multidigg.ICommentDiggViewHelper;
import com.bytedance.components.comment.util.CommentBackHighLightAnimatorUtil;
import com.bytedance.components.comment.util.CommentUtils;
import com.bytedance.components.comment.util.DeviceUtils;
import com.bytedance.components.comment.widget.PinnedHeaderListView;
import com.bytedance.components.comment.widget.SectionListAdapter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.IFontService;
import com.bytedance.ugc.comment.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommentDetailListAdapter extends SectionListAdapter<String> implements
		PinnedHeaderListView.PinnedHeaderAdapter {
	private static final String TAG = "CommentDetailListAdapte";
	/**
	 * Flat list shown by the list view, holding pinned, then hot, then ordinary replies; positions
	 * passed to getItemView index into it.
	 */
	private CopyOnWriteArrayList<ReplyCell> mCommentList = new CopyOnWriteArrayList<>();
	//存放已删除的taskid，后续作为全局过滤器
	public Set<Long> mDeletedTaskFilterSet = new HashSet<>();

	private CopyOnWriteArrayList<ReplyCell> mHotCommentList = new CopyOnWriteArrayList<>();
	private CopyOnWriteArrayList<ReplyCell> mStickCommentList = new CopyOnWriteArrayList<>();
	private CopyOnWriteArrayList<ReplyCell> mCommonCommntList = new CopyOnWriteArrayList<>();
	/**
	 * Ids already placed in the ordinary list, used to drop repeats when later pages arrive.
	 */
	private Set<Long> mCommontCommentIds = new HashSet<>();
	/**
	 * Ids of pinned and hot replies, plus those of locally added replies; ordinary cells whose id
	 * is here are not added again.
	 */
	private Set<Long> mStickAndHotCommentIds = new HashSet<>();
	private Context mContext;
	private int mSesstionCount = 1;
	/**
	 * Set by addNewComment and cleared by addAnimation once the row at the insert position is
	 * bound, so only one highlight plays.
	 */
	private boolean mNewCommentAdded = false;
	private FragmentActivityRef mFragmentActivityRef;

	/**
	 * Id of the parent comment, used to look up its cached UpdateItem on every bind.
	 */
	private long mCommentId;

	private ICommentBlockClickDepend mCommentBlockClickImpl;
	private ICommentDiggViewHelper mCommentDiggViewHelper;
	private IReplyItemClickCallback mReplyItemClickCallback;
	private IPreviewImageEnterListener mPreviewImageEnterListener;
	private ImpressionManager mImpressionManager;
	private ImpressionGroup mImpressionGroup;

	public CommentDetailListAdapter(Activity context, FragmentActivityRef fragmentActivityRef,
								 ICommentBlockClickDepend commentBlockClickImpl,
								 ICommentDiggViewHelper commentDiggImpl,
								 IReplyItemClickCallback replyItemClickCallback,
								 ImpressionManager impressionManager, ImpressionGroup impressionGroup) {
		super(context);
		mContext = context;
		mFragmentActivityRef = fragmentActivityRef;
		mCommentBlockClickImpl = commentBlockClickImpl;
		mCommentDiggViewHelper = commentDiggImpl;
		mReplyItemClickCallback = replyItemClickCallback;
		mImpressionManager = impressionManager;
		mImpressionGroup = impressionGroup;
	}

	/**
	 * Removes a reply by id from every section list and both id sets, then rebuilds the flat list.
	 * Ids of zero or below are ignored.
	 */
	public void deleteComment(long replyId) {
		if (replyId <= 0) {
			return;
		}

		deleteCommentInList(replyId, mStickCommentList);
		deleteCommentInList(replyId, mHotCommentList);
		deleteCommentInList(replyId, mCommonCommntList);
		mCommontCommentIds.remove(replyId);
		mStickAndHotCommentIds.remove(replyId);
		// With the adapter's own lists as input, ids already recorded are skipped, so this mainly
		// rebuilds mCommentList and notifies.
		loadMoreComment(mCommonCommntList, mHotCommentList, mStickCommentList);
	}

	/**
	 * Removes the first cell with this task id from each section list. The id sets are left
	 * unchanged.
	 */
	public void deleteCommentByTaskId(long taskId) {
		if (taskId <= 0) {
			return;
		}

		deleteCommentInListByTaskId(taskId, mStickCommentList);
		deleteCommentInListByTaskId(taskId, mHotCommentList);
		deleteCommentInListByTaskId(taskId, mCommonCommntList);
		loadMoreComment(mCommonCommntList, mHotCommentList, mStickCommentList);
	}

	/**
	 * Stops at the first match. Removing while iterating is allowed because a CopyOnWriteArrayList
	 * iterator walks a snapshot.
	 */
	private void deleteCommentInListByTaskId(long taskId, CopyOnWriteArrayList<ReplyCell> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (ReplyCell cell : list) {
			if (cell != null && cell.replyItem.taskId == taskId) {
				list.remove(cell);
				break;
			}
		}
	}

	private void deleteCommentInList(long replyId, CopyOnWriteArrayList<ReplyCell> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		for (ReplyCell cell : list) {
			if (cell != null && cell.replyItem.id == replyId) {
				list.remove(cell);
				break;
			}
		}
	}

	public void setCommentId(long commentId) {
		mCommentId = commentId;
	}

	/**
	 * Rank in positionOrder is 1-based: position 0 binds as order 1. This rank is also stored in
	 * the block data under "position_in_list".
	 */
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, boolean isLastInSection,
							   boolean isFirstInSection) {
		ReplyCell cell = mCommentList.get(position);
		cell.positionOrder = position + 1;

		NormalCommentViewHolder viewHolder = null;
		if (convertView != null) {
			// A recycled view without a NormalCommentViewHolder tag cannot be rebound, so it is
			// dropped and a new row is built.
			if (!(convertView.getTag() instanceof NormalCommentViewHolder)) {
				convertView = null;
			}
		}

		if (convertView == null){
			// The block tree is built only for new rows. Recycled rows keep their blocks and only
			// get fresh data plus a refresh.
			ReplyBlockContainer replyBlockContainer = new ReplyBlockContainer(mContext);
			makeBlocks(replyBlockContainer, cell.replyItem);
			addBlockData(replyBlockContainer, cell.replyItem);
			viewHolder = new NormalCommentViewHolder(replyBlockContainer, parent, 0, 0, mImpressionManager, mImpressionGroup);
			viewHolder.itemView.setTag(viewHolder);
		} else {
			viewHolder = (NormalCommentViewHolder) convertView.getTag();
			addBlockData(viewHolder.getBlockContainer(), cell.replyItem);
			viewHolder.getBlockContainer().refresh();
		}

		if (cell.replyItem != null) {
			viewHolder.setCellId(cell.replyItem.id);
		}

		viewHolder.reset();
		viewHolder.getBlockContainer().getBlockData().putData(Integer.class,
				"position_in_list", cell.positionOrder);

		addAnimation(cell.replyItem, viewHolder.itemView, position);
		// only cells that have been sent successfully take part in impressions
		if (cell.replyItem.commentState.sendState == 0) {
			viewHolder.bindImpression(cell);
		}
		return viewHolder.itemView;
	}

	/**
	 * Avatar block, then a group of top info, content and bottom blocks. A reply whose sendState
	 * is not 0 gets the sending-style bottom block instead of the normal one.
	 */
	private void makeBlocks(BlockContainer container, ReplyItem replyItem){
		Block sendingOrBottonBlock;
		if (replyItem.commentState.sendState != 0) {
			sendingOrBottonBlock = new ReplySendingBottomBlock();
		} else {
			sendingOrBottonBlock = new ReplyNormalBottomBlock();
		}
		container.addBlock(new ReplyUserAvatarBlock())
				.addBlock(new ReplyMainBlockGroup()
						.addBlock(new ReplyTopInfoBlock())
						.addBlock(new ReplyContentBlock())
						.addBlock(sendingOrBottonBlock));
	}


	/**
	 * Each bind creates a new CommentState that holds the current font size preference, if the
	 * font service is present. If the presenter has no UpdateItem for the parent comment, a new
	 * one carrying only that id is used.
	 */
	private void addBlockData(BlockContainer container, ReplyItem replyItem){
		CommentState commentState = new CommentState();

		IFontService fontService = ServiceManager.getService(
				IFontService.class);
		if (null != fontService) {
			commentState.fontSizeChoice = fontService.getFontSizePref();
		}

		UpdateItem updateItem = CommentDetailQueryPresenter.getInstance().getUpdateItem(
				mCommentId);
		if (updateItem == null) {
			updateItem = new UpdateItem();
			updateItem.id = mCommentId;
		}

		container.putAll(mFragmentActivityRef, replyItem,  CommentEventHelper.EventPosition.REPLY_LIST,
				commentState, updateItem, mCommentDiggViewHelper, mPreviewImageEnterListener,
				mCommentBlockClickImpl, mReplyItemClickCallback);
	}

	/**
	 * Renumbers positionOrder from 1 across the flat list, matching the ranks that getItemView
	 * assigns.
	 */
	public void updateImpression() {
		int rank = 0;
		for (ReplyCell cell : mCommentList) {
			++rank;
			cell.positionOrder = rank;
		}

	}

	@Override
	protected View newHeaderView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.comment_detail_list_section_item, parent, false);
	}

	/**
	 * An untitled header is used only for the pinned section. When pinned replies exist it is
	 * drawn as an 18.5dp spacer with no text. Any other header shows its title, with 15dp padding
	 * on the sides and top and 4dp at the bottom.
	 */
	@Override protected void bindHeaderView(boolean isSticky, int section, View headerView, String data) {
		if (StringUtils.isEmpty(data) && mStickCommentList != null && mStickCommentList.size() > 0) {
			ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = (int) UIUtils.dip2Px(headerView.getContext(), 18.5f);
			headerView.setLayoutParams(layoutParams);
			int padding = (int) UIUtils.dip2Px(mContext, 15);
			headerView.setPadding(padding, 0, padding, 0);
		} else {
			ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			headerView.setLayoutParams(layoutParams);

			TextView title = (TextView) headerView.findViewById(R.id.update_section_title);
			title.setTextColor(mContext.getResources().getColor(R.color.ssxinzi1));
			title.setText(data);
			title.setGravity(Gravity.CENTER_VERTICAL);
			headerView.setBackgroundColor(mContext.getResources().getColor(R.color.ssxinmian4));
			headerView.findViewById(R.id.update_section_line).setBackgroundColor(mContext.getResources().getColor(R.color.ssxinxian1));
			int padding = (int) UIUtils.dip2Px(mContext, 15);
			headerView.setPadding(padding, padding, padding, (int) UIUtils.dip2Px(mContext, 4));
		}
		headerView.setBackgroundColor(mContext.getResources().getColor(R.color.ssxinmian4));
	}

	/**
	 * Sections are added in list order, pinned then hot then ordinary, so their sizes match the
	 * flat list built by loadMoreComment. Empty lists add no section.
	 */
	@Override protected void buildSections() {
		if (mContext == null){
			return;
		}
		super.buildSections();
		if (mStickCommentList != null && mStickCommentList.size() > 0) {
			addSection(mStickCommentList.size(), "");
			mSesstionCount = 2;
		}

		if (mHotCommentList != null && mHotCommentList.size() > 0) {
			String hotSectionText = mContext.getResources().getString(R.string.section_hot_comment);
			addSection(mHotCommentList.size(), hotSectionText);
			mSesstionCount = 3;
		}

		if (mCommonCommntList != null && mCommonCommntList.size() > 0) {
			String commentText = mContext.getResources().getString(R.string.section_all_comment);
			addSection(mCommonCommntList.size(), commentText);
		}
	}

	@Override protected int getRawCount() {
		return mCommentList != null ? mCommentList.size() : 0;
	}

	/**
	 * Highlights a row when it is the insert slot of a just-added reply, or when it is a pinned
	 * reply whose animation has not yet played. With pinned replies the slot is 0. Otherwise it is
	 * the hot count, capped at the list size: for example 3 hot replies and 10 rows give slot 3.
	 */
	private void addAnimation(ReplyItem replyItem, View convertView, int position) {
		int stickCount = mStickCommentList != null ? mStickCommentList.size() : 0;
		int hotCount = mHotCommentList != null ? mHotCommentList.size() : 0;
		int specialCount = stickCount + hotCount;
		int commonStartPos = stickCount > 0 ? 0 : Math.min(specialCount, mCommentList.size());
		boolean shouldAddHightLight = false;

		if (mNewCommentAdded && commonStartPos == position) {
			mNewCommentAdded = false;
			shouldAddHightLight = true;
		}

		if (replyItem.isStick && !replyItem.commentState.isStickAnimationPlayed) {
			replyItem.commentState.isStickAnimationPlayed = true;
			shouldAddHightLight = true;
		}

		if (shouldAddHightLight && shouldShowAnimation()) {
			// The original background is restored when the animation ends or is cancelled, because
			// the color animation replaces it while running.
			final Drawable firstDrawable = convertView.getBackground();
			Animator valueAnimator = CommentBackHighLightAnimatorUtil.getBackgroundColorAnimation(convertView);
			if (valueAnimator != null) {
				valueAnimator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationCancel(Animator animation) {
						convertView.setBackgroundDrawable(firstDrawable);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						convertView.setBackgroundDrawable(firstDrawable);
					}
				});
			}
			AnimatorSet animatorSet = new AnimatorSet();
			if (valueAnimator != null) {
				animatorSet.play(valueAnimator);
			}
			animatorSet.start();
		}
	}

	public List<ReplyCell> getCommentList() {
		return mCommentList;
	}

	@Override protected int getItemViewTypeCount() {
		return 2;
	}

	/**
	 * Rows are bound from mCommentList in getItemView, so no raw item or stable id is exposed
	 * here.
	 */
	@Override public Object getRawItem(int position) {
		return null;
	}

	@Override public long getItemId(int position) {
		return 0;
	}

	/**
	 * No pinned headers are reported, so the remaining PinnedHeaderAdapter methods have nothing to
	 * supply.
	 */
	@Override
	public int getPinnedHeaderCount() {
		return 0;
	}

	@Override
	public View getPinnedHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void configurePinnedHeaders(PinnedHeaderListView listView) {

	}

	@Override
	public int getScrollPositionForHeader(int viewIndex) {
		return 0;
	}

	public int getAllCommentCount() {
		return mCommentList == null ? 0 : mCommentList.size();
	}

	/**
	 * Ids already in either set are ignored. With pinned replies present, the new reply goes to
	 * the top of the pinned list and row 0. Otherwise it goes first in the ordinary list and into
	 * the flat list right after the hot replies: with 2 hot replies it lands at index 2.
	 */
	public void addNewComment(@NonNull ReplyCell replyCell) {
		if (mStickAndHotCommentIds.contains(replyCell.replyItem.id)
				|| mCommontCommentIds.contains(replyCell.replyItem.id)) {
			return;
		}
		mNewCommentAdded = true;

		int stickCount = mStickCommentList != null ? mStickCommentList.size() : 0;
		int hotCount = mHotCommentList != null ? mHotCommentList.size() : 0;
		int specialCount = stickCount + hotCount;
		if (stickCount > 0) {
			mStickCommentList.add(0, replyCell);
			mCommentList.add(0, replyCell);
		} else {
			int commentStartPos = Math.min(specialCount, mCommentList.size());
			mCommonCommntList.add(0, replyCell);
			mCommentList.add(commentStartPos, replyCell);
		}
		// Recording the id here keeps a later page containing the same id from adding it again in
		// either section.
		mStickAndHotCommentIds.add(replyCell.replyItem.id);
		notifyDataSetChanged();
	}

	/**
	 * Merges a page into the section lists and rebuilds mCommentList. The return value is true
	 * when any of the three input lists is still non-empty after filtering.
	 */
	public boolean loadMoreComment(@NonNull List<ReplyCell> normalCommentList,
								   @NonNull List<ReplyCell> hotCommentList,
								   @NonNull List<ReplyCell> adminTopCommentList) {
		for (ReplyCell cell : adminTopCommentList) {
			if (!mStickAndHotCommentIds.contains(cell.replyItem.id)) {
				mStickAndHotCommentIds.add(cell.replyItem.id);
				mStickCommentList.add(cell);
			} else {
				Logger.d(TAG, "duplicate id --> " + cell.replyItem.id + ",content --> " + cell.replyItem.content);
			}
		}

		for (ReplyCell cell : hotCommentList) {
			if (!mStickAndHotCommentIds.contains(cell.replyItem.id)) {
				mStickAndHotCommentIds.add(cell.replyItem.id);
				mHotCommentList.add(cell);
			} else {
				Logger.d(TAG, "duplicate id --> " + cell.replyItem.id + ",content --> " + cell.replyItem.content);
			}
		}

		for (ReplyCell cell : normalCommentList) {
			// Cells whose positive task id was deleted earlier are skipped and also removed from
			// the caller's list, so they do not count toward the return value.
			boolean deleted = cell.replyItem.taskId > 0 && mDeletedTaskFilterSet.contains(cell.replyItem.taskId);
			if (!mCommontCommentIds.contains(cell.replyItem.id)) {
				if (!mStickAndHotCommentIds.contains(cell.replyItem.id) && !deleted) {
					mCommontCommentIds.add(cell.replyItem.id);
					mCommonCommntList.add(cell);
				}
			} else {
				Logger.d(TAG, "duplicate id --> " + cell.replyItem.id + ",content --> " + cell.replyItem.content);
			}

			if (deleted) {
				normalCommentList.remove(cell);
			}
		}
		mCommentList.clear();
		mCommentList.addAll(mStickCommentList);
		mCommentList.addAll(mHotCommentList);
		mCommentList.addAll(mCommonCommntList);

		notifyDataSetChanged();
		return !normalCommentList.isEmpty() || !hotCommentList.isEmpty() || !adminTopCommentList.isEmpty();
	}

	/**
	 * Animation runs on API 19 and above. Below that, it runs only when the device is not detected
	 * as MIUI.
	 */
	private boolean shouldShowAnimation() {
		return Build.VERSION.SDK_INT >= 19 || !DeviceUtils.isMiui();
	}

	/**
	 * Acts only on fake reply cells found by task id. A retry sets sendState to 1, a failure sets
	 * it to 2 and stores the failure text, and a delete removes the cell. In that case the task id
	 * is also recorded so that loadMoreComment filters it from later pages.
	 */
	public void dealCommentTaskEvent(CommentTaskEvent event) {
		if (mCommentList == null || mCommentList.isEmpty()) {
			return;
		}
		ReplyCell replyCell = CommentUtils.findReplyCell(mCommentList, event.getTaskId());
		ReplyItem replyItem = null;
		if (replyCell != null) {
			replyItem = replyCell.replyItem;
		}
		if (replyItem != null && CommentUtils.isFakeReplyCell(replyCell)) {
			CommentState commentState = replyItem.commentState;
			if (event.getType() == CommentTaskEvent.COMMENT_START_RETRY) {
				commentState.sendState = 1;
				notifyDataSetChanged();
			} else if (event.getType() == CommentTaskEvent.COMMENT_FAIL) {
				commentState.sendState = 2;
				commentState.sendFailedDesc = event.getFailDescription();
				notifyDataSetChanged();
			} else if (event.getType() == CommentTaskEvent.COMMENT_TASK_DELETE) {
				deleteCommentByTaskId(event.getTaskId());
				mDeletedTaskFilterSet.add(event.getTaskId());
				notifyDataSetChanged();
			}
		}
	}

	public void setPreviewImageEnterListener(IPreviewImageEnterListener listener) {
		mPreviewImageEnterListener = listener;
	}
}
