/*
 * Detects and reports mismatches between the ids a list page put in its bundle and the article the
 * detail page actually holds, plus other detail-parameter errors. tryCheckDetailParams compares
 * the ids. On a mismatch it gathers the neighbouring list items with indexArray and passes
 * everything to onDetailParamExtractError. That method sends the same reason to a status monitor,
 * a log monitor, a TLog trace and an app event. onFixDetailParamErrorEvent separately records a
 * repair, with FIX_BY_TRAVERSE or FIX_BY_DEASSIGN as the condition.
 */
package com.ss.android.detail.feature.detail2.model;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.ArticleListData;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.router.SmartBundle;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.detail.feature.detail2.article.ArticleDetailBlankMonitorUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailParamsMonitorUtil
{
	public static final String TAG = "feed_err_index";
	/**
	 * 错误位置和错误的参数是通过list数据一起传进详情页的
	 */
	public static final int STATUS_ERROR_INDEX = 1;
	public static final int STATUS_DEFAULT = 0;
	/**
	 * 通过遍历整个数据去找出应有的item替换正常的assign，并拿出应有的options修正原来的options
	 */
	public static final int FIX_BY_TRAVERSE = 1;
	/**
	 * 详情页与列表页DA出现异常,直接舍弃列表数据进行重新设置detailParam
	 */
	public static final int FIX_BY_DEASSIGN = 2;

	/**
	 * Returns null when there is no list. Otherwise it returns up to seven entries for indexes
	 * error-3 through error+3, skipping indexes outside the list and null cells. Example: error 1
	 * in a list of 3 items yields entries for indexes 0, 1 and 2.
	 */
	private static JSONArray indexArray(int error, ArticleListData listData) throws Exception
	{
		final JSONArray jsonArray = new JSONArray();
		if (listData == null || listData.mData == null)
		{
			return null;
		}
		final List<CellRef> items = listData.mData;
		// 取错误位置前后各3条数据
		int start = error - 3;
		int end = error + 3;

		for (int i = start; i <= end; i++)
		{
			if (i < 0 || i >= items.size())
			{
				continue;
			}

			CellRef cellRef = items.get(i);
			if (cellRef != null)
			{
				final JSONObject jsonObject = new JSONObject();
				// Ids are written as strings, not numbers.
				jsonObject.put("id",  cellRef.getId() + "");
				if (cellRef.article != null) {
					jsonObject.put("groupId", cellRef.article.getGroupId() + "");
					jsonObject.put("itemId", cellRef.article.getItemId() + "");
				}
				jsonObject.put("index", i);
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}

	/**
	 * 检查列表页传入的参数与文章是否一致，不一致时上报错误
	 *
	 * @param detailParams  详情页参数
	 * @param assign        列表页传入的assign
	 * @return 参数一致返回true
	 */
	public static boolean tryCheckDetailParams(DetailParams detailParams,
	                                           SmartBundle assign,
	                                           Article article,
	                                           int error,
	                                           ArticleListData listData)
	{
		// The check runs only when both the bundle and the article exist; otherwise the params
		// count as consistent and true is returned.
		boolean isShum = assign != null && article != null;
		if (isShum)
		{
			final long groupIdBundle = assign.getLong("group_id", 0);
			final long itemIdBundle = assign.getLong("item_id", 0);

			// An id of 0 on either side is treated as unknown and is not compared. A group id
			// mismatch or an item id mismatch alone is enough. Example: bundle group 5 and article
			// group 7 is an error even when the item ids agree.
			boolean isError = groupIdBundle > 0 && article.getGroupId() > 0 && groupIdBundle != article.getGroupId();
			if (itemIdBundle > 0 && article.getItemId() > 0 && itemIdBundle != article.getItemId())
			{
				isError = true;
			}
			if (isError)
			{
				// 这里开始记录本地的错误了
				JSONObject jsonObject = new JSONObject();
				try
				{
					JSONArray jsonArray = indexArray(error, listData);
					if (jsonArray != null) {
						jsonObject.put("offArray", jsonArray);
					}
					jsonObject.put("bundle_groupId", groupIdBundle + "");
					jsonObject.put("bundle_itemId", itemIdBundle + "");
					jsonObject.put("article_groupId", article.getGroupId() + "");
					jsonObject.put("article_itemId", article.getItemId() + "");
					//记录数据错误位置
					jsonObject.put("index", error);
					// Reported with STATUS_ERROR_INDEX, and the collected JSON becomes ext_value_0
					// of the event.
					onDetailParamExtractError(detailParams, "error_index_position", STATUS_ERROR_INDEX, jsonObject);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					TLog.e(TAG, e);
				}
				// Returns false for a mismatch even if building the report threw.
				return false;
			}
		}

		return true;
	}

	public static void onDetailParamExtractError(DetailParams detailParams, String errorType, Object... others)
	{
		onDetailParamExtractError(detailParams, STATUS_DEFAULT, errorType, others);
	}

	/**
	 * Extras are stored in order as ext_value_0, ext_value_1, and so on. A JSON failure leaves jo
	 * partly filled, but every send below still happens.
	 */
	public static void onDetailParamExtractError(DetailParams detailParams, int status, String errorType, Object... others)
	{
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("reason", errorType);
			if (others != null)
			{
				int i = 0;
				for (Object value : others)
				{
					jo.put("ext_value_" + i, value);
					i++;
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			TLog.e("Tag_ArticleDetail_blank_util", e);
		}

		try
		{
			JSONObject category = new JSONObject();
			category.put("reason", errorType);
			// The status monitor receives only the reason as its category, without the extras.
			MonitorToutiao.monitorStatusAndDuration("article_detail_param_error", status, category, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		MonitorToutiao.monitorLogSend("detail_param_error", jo);

		// tlog痕迹
		onDetailParamErrorTrace(errorType, detailParams);
		// The app event carries the same jo that the log monitor received.
		onDetailParamErrorEvent(jo);
	}

	public static void onDetailParamErrorTrace(String extraId, DetailParams detailParams)
	{
		// Null params skip only this trace; the other reports in onDetailParamExtractError still
		// go out.
		if (detailParams == null)
		{
			return;
		}
		try
		{
			JSONObject ext = new JSONObject();
			ext.put("extraId", extraId);
			ext.put("mItemId", detailParams.mItemId);
			ext.put("mCategoryName", detailParams.mCategoryName);
			ext.put("mListType", detailParams.mListType);
			TLog.w(TAG,
					ArticleDetailBlankMonitorUtil.buildMsg("DetailParamsMonitorUtil", "onDetailParamErrorTrace", null, ext));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			TLog.e(TAG, e);
		}
	}

	public static void onDetailParamErrorEvent(JSONObject jo)
	{
		AppLogNewUtils.onEventV3("detail_param_error_event", jo);
	}

	/**
	 * 上报详情页参数修复事件
	 */
	public static void onFixDetailParamErrorEvent(long toItemId, long toGroupId, String catageryName, int fixCondition)
	{
		// Put failures are swallowed, and the event is sent with whatever keys were added.
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("item_id", toItemId);
			jo.put("group_id", toGroupId);
			jo.put("category_name", catageryName);
			jo.put("fix_condition", fixCondition);
		}
		catch (JSONException e)
		{
		}
		AppLogNewUtils.onEventV3("detail_param_error_fix_event", jo);
	}
}
