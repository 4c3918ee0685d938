/*
 * Holds the group id, item id, log_pb, enter_from and category name for one novel detail event,
 * with Constants giving a string key for each of these five values.
 */
package com.bytedance.article.common.model.detail.novel;

public class NovelEventModel {

	public long mGroupId;
	public long mItemId;
	public String mLogPb;
	public String mEnterFrom;
	public String mCategoryName;

	public NovelEventModel(long groupId, long itemId, String logPb, String enterFrom, String categoryName) {
		mGroupId = groupId;
		mItemId = itemId;
		mLogPb = logPb;
		mEnterFrom = enterFrom;
		mCategoryName = categoryName;
	}

	public interface Constants {
		String PARAM_GROUP_ID = "gid";
		String PARAM_ITEM_ID = "item_id";
		String PARAM_LOG_PB = "log_pb";
		String PARAM_ENTER_FROM = "enter_from";
		String PARAM_CATEGORY_NAME = "category_name";
	}
}
