/*
 * Holds the loaded comment list for a tab and edits it in place. Sticky cells live in mStickList
 * and other cells in mCommonList. mList is the displayed list: merge and the add methods rebuild
 * it as sticky cells then common cells, while the stick, unstick and delete methods edit mList and
 * the source lists directly. merge appends each fetched page without duplicates and takes the
 * page's flags and counts; the other methods keep lists and counters in step after local publish,
 * delete, stick and unstick actions.
 */
package com.bytedance.components.comment.network.tabcomments;

import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.MediaCommentListData;
import com.bytedance.components.comment.model.basemodel.CommentCell;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.GroupInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentListData {

    public boolean mBanComment = false;
    public boolean mBanFace = false;
    public boolean mBanPic = true;
    public boolean mBanGif = true;
    public String mRepostParam;
    public GroupInfo mGroupInfo;
    public int mAppendRelatedCount = 0;
    public int mNextRequestCount = 20;
    public final List<CommentCell> mCommonList = new ArrayList<>(); // save original not sticker comments
    public int mTotalNumber = 0;
    public boolean mHasMore = true;
    public final List<CommentCell> mStickList = new ArrayList<>(); // sticker comments
    public int mStickTotalNumber = -1;
    public boolean mStickHasMore = true;
    public int showStickToast = 0;
    /**
     * Becomes true on the first merge and false again in clear; only the first merge copies
     * mAppendRelatedCount.
     */
    private boolean hasInited;
    public final List<CommentCell> mList = new ArrayList<>();
    public boolean mHasMultiMedia = false;
    public MediaCommentListData mMediaCommentListData;

    public boolean isFirstPage = true;

    public int error = -1;
    public long mFetchTime;

    /**
     * Null input is ignored. Cells are appended only when no equal cell is already present, so
     * refetching a page adds no duplicates, and mList is then rebuilt with sticky cells first.
     * Flags, counts and status come from the newest page, except mTotalNumber, which is kept when
     * that page's mList is empty.
     */
    public void merge(CommentListData newData) {
        if (newData == null) {
            return;
        }
        if (!hasInited) {
            mAppendRelatedCount = newData.mAppendRelatedCount;
        }
        hasInited = true;
        for (CommentCell sticker : newData.mStickList) {
            if (!mStickList.contains(sticker)) {
                mStickList.add(sticker);
            }
        }

        for (CommentCell sticker : newData.mCommonList) {
            if (!mCommonList.contains(sticker)) {
                mCommonList.add(sticker);
            }
        }

        mList.clear();
        mList.addAll(mStickList);
        mList.addAll(mCommonList);

        mBanComment = newData.mBanComment;
        mBanFace = newData.mBanFace;
        mBanPic = newData.mBanPic;
        mBanGif = newData.mBanGif;

        mRepostParam = newData.mRepostParam;
        mGroupInfo = newData.mGroupInfo;

        mNextRequestCount = newData.mNextRequestCount;
        mHasMore = newData.mHasMore;
        if (!newData.mList.isEmpty()) {
            mTotalNumber = newData.mTotalNumber;
        }

        mStickHasMore = newData.mStickHasMore;
        mStickTotalNumber = newData.mStickTotalNumber;
        mFetchTime = newData.mFetchTime;

        error = newData.error;
        isFirstPage = newData.isFirstPage;
        showStickToast = newData.showStickToast;

    }

    public void clear() {
        mBanComment = false;
        mBanFace = false;
        mBanPic = true;
        mBanGif = true;
        mRepostParam = null;
        mGroupInfo = null;
        mAppendRelatedCount = 0;
        mNextRequestCount = 20;
        mList.clear();
        mCommonList.clear();
        mHasMore = true;
        mTotalNumber = 0;

        // for sticker.
        mStickList.clear();
        mStickHasMore = true;
        mStickTotalNumber = -1;

        // Lets the next merge take mAppendRelatedCount again.
        hasInited = false;
        error = -1;
        isFirstPage = true;
    }

    public boolean isNoComments() {
        // True only once the server reports no more pages and the displayed list is empty.
        return !mHasMore && (mList.size() == 0);
    }

    public boolean isHasInited() {
        return hasInited;
    }

    public CommentBanStateModel getCommentBanState() {
        CommentBanStateModel banStateModel = new CommentBanStateModel();
        banStateModel.banFace = mBanFace;
        banStateModel.banPic = mBanPic;
        banStateModel.banGif = mBanGif;
        return banStateModel;
    }

    /**
     * First displayed cell whose comment is flagged canStick, or null; cells without a comment are
     * skipped.
     */
    public CommentCell getFirstStickComment() {
        if (mList.size() > 0) {
            for (CommentCell cell : mList) {
                if (cell.comment != null && cell.comment.canStick) return cell;
            }
        }
        return null;
    }

    /**
     * Moves commentCell to the top of mList and mCommonList as the sticky comment, removing
     * earlier copies by comment id. With deletehasStick, the previous sticky cell, found in mList
     * before the move, loses its flag and is reinserted at index size/5+1, or appended if that
     * index is not below the size: with 12 cells it goes to index 3, with 1 cell it is appended.
     * Apart from clearing mStickList, nothing changes when commentCell has no comment, or when
     * deletehasStick is set and no sticky cell exists.
     */
    public void onStickComment(CommentCell commentCell, boolean deletehasStick) {
        mStickList.clear();
        CommentCell oldStickCell = getFirstStickComment();
        if (commentCell.comment != null && (oldStickCell != null || !deletehasStick)) {
            deleteCommentInList(mList, commentCell.comment.id);
            commentCell.comment.canStick = true;
            mList.add(0, commentCell);
            deleteCommentInList(mCommonList, commentCell.comment.id);
            mCommonList.add(0, commentCell);
        } else {
            return;
        }

        if (deletehasStick) {
            deleteCommentInList(mList, oldStickCell.comment.id);
            oldStickCell.comment.canStick = false;
            if (mList.size() / 5 + 1 < mList.size()) {
                mList.add(mList.size() / 5 + 1, oldStickCell);
            } else {
                mList.add(oldStickCell);
            }
        }
    }

    /**
     * Removes every cell with the same comment id from mList, clears the flag and reinserts
     * commentCell by the same size/5+1 rule as onStickComment; mCommonList is not touched. A cell
     * without a comment only empties mStickList.
     */
    public void onUnStickComment(CommentCell commentCell) {
        mStickList.clear();
        Iterator<CommentCell> iterator = mList.iterator();
        if (commentCell.comment != null) {
            while (iterator.hasNext()) {
                CommentCell tCell = iterator.next();
                if (tCell.comment != null && tCell.comment.id == commentCell.comment.id) {
                    iterator.remove();
                }
            }
            commentCell.comment.canStick = false;
            if (mList.size() / 5 + 1 < mList.size()) {
                mList.add(mList.size() / 5 + 1, commentCell);
            } else {
                mList.add(commentCell);
            }
        } else {
            return;
        }
    }

    /**
     * Puts a comment being published at the head of the sticky list. The current sticky cell in
     * mList is appended to mStickList when it is in neither source list, so the rebuild of mList
     * keeps it.
     */
    public void addNewPublishingComment(CommentCell commentCell) {
        mStickList.add(0, commentCell);
        CommentCell oldStickCell = getFirstStickComment();
        // getFirstStickComment only returns cells that have a comment, so oldStickCell.comment is
        // non-null here.
        if (oldStickCell != null && oldStickCell.comment.canStick
                && !mStickList.contains(oldStickCell) && !mCommonList.contains(oldStickCell)) {
            mStickList.add(oldStickCell);
        }
        mList.clear();
        mList.addAll(mStickList);
        mList.addAll(mCommonList);
    }

    /**
     * Replaces the publishing placeholder: sticky cells with the same non-zero taskId are removed
     * before the published cell goes first, then mList is rebuilt and both counts rise by one.
     */
    public void addNewPublishedComment(CommentCell commentCell) {
        if (commentCell.comment != null && commentCell.comment.taskId != 0) {
            Iterator<CommentCell> stickIterator = mStickList.iterator();
            while (stickIterator.hasNext()) {
                CommentCell tCell = stickIterator.next();
                if (tCell.comment != null && tCell.comment.taskId == commentCell.comment.taskId) {
                    stickIterator.remove();
                }
            }
        }

        mStickList.add(0, commentCell);
        mList.clear();
        mList.addAll(mStickList);
        mList.addAll(mCommonList);

        mStickTotalNumber++;
        mTotalNumber++;
    }

    /**
     * Removes the cell id from all three lists; mTotalNumber drops only by the CELL_TYPE_COMMENT
     * cells removed from mList and never goes below 0.
     */
    public void deleteCell(long cellId) {
        int number = deleteCellInList(mList, cellId);
        mTotalNumber -= number;
        if (mTotalNumber <= 0) {
            mTotalNumber = 0;
        }

        deleteCellInList(mCommonList, cellId);

        deleteCellInList(mStickList, cellId);
    }

    /**
     * @return dropped count
     */
    private int deleteCellInList(List<CommentCell> list, long cellId) {
        // Ids of zero or below match nothing and return 0.
        if (cellId <= 0) {
            return 0;
        }
        int count = 0;
        Iterator<CommentCell> iterator = list.iterator();
        while (iterator.hasNext()) {
            CommentCell tCell = iterator.next();
            if (tCell.cellId == cellId) {
                iterator.remove();

                if (tCell.cellType == CommentCellType.CELL_TYPE_COMMENT) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Removes every cell whose comment has this taskId from all three lists; a taskId of zero or
     * below is ignored.
     */
    public void deleteFakeComment(long taskId) {
        deleteFakeCommentInList(mList, taskId);
        deleteFakeCommentInList(mCommonList, taskId);
        deleteFakeCommentInList(mStickList, taskId);
    }

    private void deleteFakeCommentInList(List<CommentCell> list, long taskId) {
        if (taskId <= 0) {
            return;
        }
        Iterator<CommentCell> iterator = list.iterator();
        while (iterator.hasNext()) {
            CommentCell tCell = iterator.next();
            if (tCell.comment != null && tCell.comment.taskId == taskId) {
                iterator.remove();
            }
        }
    }

    private static void deleteCommentInList(List<CommentCell> list, long commentId) {
        Iterator<CommentCell> iterator = list.iterator();
        while (iterator.hasNext()) {
            CommentCell tCell = iterator.next();
            if (tCell.comment != null && tCell.comment.id == commentId) {
                iterator.remove();
            }
        }
    }

    /**
     * Decrements replyCount on each cell in mList with this comment id until the reply is found in
     * that cell's reply list and removed. Returns true on removal and false otherwise; a false
     * result can still follow decrements on matching cells.
     */
    public boolean deleteReplyItem(long commentId, long replyId) {
        for (CommentCell cell : mList) {
            CommentItem item = cell.comment;
            if (item != null && item.id == commentId) {
                item.replyCount--;
                if (item.mReplyList != null && !item.mReplyList.isEmpty()) {
                    Iterator<CommentItem> iterator = item.mReplyList.iterator();
                    while (iterator.hasNext()) {
                        CommentItem replyItem = iterator.next();
                        if (replyItem.id == replyId) {
                            iterator.remove();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
