/*
 * Keeps a feed list of CellRef items along with its paging and login-state bookkeeping. copyList
 * copies another instance or falls back to defaults, and reset clears the list for a fresh load.
 * updateStatus and isStatusMatch track whether the items came from logged-in sessions, anonymous
 * ones or both.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.android.ttdocker.cellref.CellRef;

import java.util.ArrayList;
import java.util.List;

public class ArticleListData {
	public static final int ST_LOGIN = 0;
	public static final int ST_ANONYMOUS = 1;
	public static final int ST_MIXED = 2;

	public List<CellRef> mData;
	public int mIndex;
	public boolean mHasMore; //更多
	public boolean mLocalHasMore;
	public boolean mDirty;
	public int mStatus;
	public long mTopTime;
	public long mBottomTime;
	public long mOffset;
	public int mTotalCount;
	public long mNearFavorTime = -1;
	public int mPStyle;
	public String mLoadMoreSchema;
	public boolean showLastRead = true;

	public ArticleListData() {
		this(null);
	}

	public ArticleListData(ArticleListData source) {
		copyList(source);
	}

	/**
	 * The list object is kept and refilled rather than replaced, so anyone holding mData sees the
	 * new contents; the self-copy and shared-list checks stop clear() from emptying the very list
	 * that is about to be copied.
	 */
	public void copyList(ArticleListData source) {
		if (source == this) {
			return;
		}
		if (mData == null) {
			mData = new ArrayList<CellRef>();
		}
		if (source != null) {
			if (source.mData != mData) {
				mData.clear();
				if (source.mData != null) {
					mData.addAll(source.mData);
				}
			}
			mIndex = source.mIndex;
			mHasMore = source.mHasMore;
			mLocalHasMore = source.mLocalHasMore;
			mDirty = source.mDirty;
			mStatus = source.mStatus;
			mTopTime = source.mTopTime;
			mBottomTime = source.mBottomTime;
			mOffset = source.mOffset;
			mTotalCount = source.mTotalCount;
			mNearFavorTime = source.mNearFavorTime;
		} else {
			mData.clear();
			mIndex = 0;
			mHasMore = true;
			mLocalHasMore = true;
			mDirty = false;
			mStatus = ST_LOGIN;
			mTopTime = 0;
			mBottomTime = 0;
			mOffset = 0;
			mTotalCount = 0;
			mNearFavorTime = -1;
		}
	}

	public void reset() {
		if (mData == null) {
			mData = new ArrayList<>();
		}
		mData.clear();
		mIndex = 0;
		mHasMore = true;
		mLocalHasMore = true;
		mDirty = false;
		mStatus = ST_LOGIN;
		mTopTime = 0;
		mBottomTime = 0;
		mOffset = 0;
		mTotalCount = 0;
		mPStyle = 0;
		mLoadMoreSchema = null;
	}

	/**
	 * Status only moves toward ST_MIXED: for example ST_LOGIN with isLogin false becomes ST_MIXED,
	 * and nothing here turns ST_MIXED back.
	 */
	public void updateStatus(boolean isLogin) {
		if (isLogin) {
			if (mStatus == ST_ANONYMOUS) {
				mStatus = ST_MIXED;
			}
		} else {
			if (mStatus == ST_LOGIN) {
				mStatus = ST_MIXED;
			}
		}
	}

	/**
	 * A null or empty list matches either way; otherwise the status must equal the pure state for
	 * the given login, so ST_MIXED never matches.
	 */
	public boolean isStatusMatch(List<CellRef> dataList, Boolean isLogin) {
		boolean empty = dataList == null || dataList.isEmpty();
		if (isLogin) {
			return empty || mStatus == ST_LOGIN;
		} else {
			return empty || mStatus == ST_ANONYMOUS;
		}
	}
}
