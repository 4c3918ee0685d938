/*
 * Keeps, for each activity category, a shared static list of weak references to activities,
 * ordered oldest first and newest last, and finishes the oldest ones once a category holds more
 * than its cap. addActivity appends an instance if absent and then calls checkAndFinishActivity to
 * trim the list; removeActivity drops one instance; popAndFinishActivity removes and finishes the
 * newest. Lists are keyed by the enum ordinal, so reordering the Type constants changes which list
 * each category uses. The static state has no locking.
 */
package com.ss.android.detail.feature.detail.presenter;

import android.app.Activity;
import android.support.v4.util.SparseArrayCompat;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个用户管理帖子详情和文章详情相关的Activity的栈类，主要用于
 * 限制同种类型的Activity的栈最大数目。超过最大数目会把最先创建的Activity给回收。
 */
public class ActivityStackManager {
	public static final String TAG = "ActivityStackManager";
	/**
	 * 用于保存不同类型的Activity的栈,列表末尾是某一类型的Activity的最新Activity
	 */
	private static SparseArrayCompat<List<WeakReference<Activity>>> sMap = new SparseArrayCompat<List<WeakReference<Activity>>>();
	
	/**
	 * 不同类型的Activity枚举类，包含其标识符和最大数目限制
	 */
	public enum Type {
		DETAIL_ACTIVITY(4), // 帖子详情
		WENDA_ACTIVITY(5), // 邀请问答详情
		CONCERN_ACTIVITY(3), // 关注详情
		ARTICLE_DETAIL_ACTIVITY(2), // 文章详情
		WENDA_LIST_ACTIVITY(3), // 回答列表
		;
		/**
		 * Cap enforced by checkAndFinishActivity; with ARTICLE_DETAIL_ACTIVITY at 2, a third added
		 * instance causes the oldest one to be finished.
		 */
		int maxActivityNum;
		
		Type(int maxActivityNum) {
			this.maxActivityNum = maxActivityNum;
		}
		
		public int getMaxActivityNum() {
			return maxActivityNum;
		}
	}
	
	/**
	 * Removes the tail entry even if its referent was already collected, and leaves an emptied
	 * list in sMap, unlike removeActivity.
	 */
	public static void popAndFinishActivity(Type type) {
		if (type == null) {
			return;
		}
		int intType = type.ordinal();
		List<WeakReference<Activity>> activityRefList = sMap.get(intType);
		
		if (!CollectionUtils.isEmpty(activityRefList)) {
			WeakReference<Activity> activityRef = activityRefList.remove(activityRefList.size() - 1);
			if (activityRef != null) {
				Activity activity = activityRef.get();
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}
	
	/**
	 * 把某个Activity加入栈中
	 * @param type Activity类型
	 * @param activity 对应类型的实例
	 */
	public static void addActivity(Type type, Activity activity) {
		if (type == null || activity == null) {
			return;
		}
		
		TLog.d(TAG, "addActivity, activity.hashCode() = " + activity.hashCode());
		
		int intType = type.ordinal();
		
		List<WeakReference<Activity>> activityRefList = sMap.get(intType);
		
		if (activityRefList == null) {
			activityRefList = new ArrayList<WeakReference<Activity>>();
			sMap.put(intType, activityRefList);
		}
		
		// 如果栈中没有包含某个Activity实例，则加入
		if (!containsActivity(activityRefList, activity)) {
			activityRefList.add(new WeakReference<Activity>(activity));
		}
		
		// Trimming runs even when the activity was already present and nothing was appended.
		checkAndFinishActivity(type);
		
		TLog.d(TAG, "afetr checkAndFinishActivity, activity List for type " + type + " is as follows: ");
		printActivityList(type);
	}
	
	/**
	 * 从Activity栈中删除一个Activity实例
	 * @param type Activity类型
	 * @param activity 对应类型的Activity实例
	 */
	public static void removeActivity(Type type, Activity activity) {
		if (type == null || activity == null) {
			return;
		}
		
		int intType = type.ordinal();
		
		// 先获取类型为type的Activity栈列表
		List<WeakReference<Activity>> activityRefList = sMap.get(intType);
		
		if (activityRefList == null || activityRefList.size() == 0) {
			return;
		}
		
		TLog.d(TAG, "removeActivity, activity.hashCode() = " + activity.hashCode());
		
		Activity tempActivity = null;
		// Matches by reference identity; entries whose referent was collected never match and
		// remain in the list.
		for (Iterator<WeakReference<Activity>> it = activityRefList.iterator(); it.hasNext();) {
			tempActivity = it.next().get();
			
			if (activity == tempActivity) {
				TLog.d(TAG, "removeActivity, activityRefList contains Activity " + activity);
				it.remove();
				break;
			}
		}
		
		// 如果栈为空，则删除该type
		if (activityRefList.size() == 0) {
			sMap.remove(intType);
		}
		
		// 打印当前栈列表
		printActivityList(type);
	}
	
	/**
	 * 判断栈中是否包含了某个Activity
	 * @param activityRefList 某个类型的Activity列表，是栈形式
	 * @param activity 要查询的Activity实例
	 * @return true或false
	 */
	private static boolean containsActivity(List<WeakReference<Activity>> activityRefList, Activity activity) {
		if (activityRefList == null || activity == null) {
			return false;
		}
		TLog.d(TAG, "containsActivity, activity.hashCode() = " + activity.hashCode());
		
		Activity tempActivity = null;
		for (WeakReference<Activity> activityRef : activityRefList) {
			tempActivity = activityRef.get();
			// Identity comparison, so a distinct activity instance is added even if it equals an
			// existing one.
			if (activity == tempActivity) {
				TLog.d(TAG, "containsActivity, activityRefList contains Activity " + activity);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 检查栈中不同类型的Activity数，如果超过最大数目则要把最久远的Activity给销毁。
	 */
	public static void checkAndFinishActivity(Type type) {
		if (type == null) {
			return;
		}
		
		int intType = type.ordinal();
		// 先获取类型为type的Activity栈列表
		List<WeakReference<Activity>> activityRefList = sMap.get(intType);
		
		int maxActivityNum = type.getMaxActivityNum();
		TLog.d(TAG, "checkAndFinishActivity, activityRefList.size() = " + (activityRefList == null ? 0 : activityRefList.size()));
		// Size counts cleared weak references too, so collected activities still take up slots
		// until they are trimmed or popped.
		if (activityRefList != null	&& activityRefList.size() > maxActivityNum) {
			// 要回收该类型的Activity数
			int deleteNum = activityRefList.size() - maxActivityNum;
			Activity tempActivity = null;
			int i = 0;
			// Iterating from the head visits the oldest entries first; the counter stops after
			// deleteNum removals, keeping the newest maxActivityNum entries.
			for (Iterator<WeakReference<Activity>> it = activityRefList.iterator(); it.hasNext() && i < deleteNum; ++i) {
				tempActivity = it.next().get();
				if (tempActivity != null) {
					tempActivity.finish();
				}
				// The entry is removed whether or not its referent was still alive, so a cleared
				// reference counts toward deleteNum.
				it.remove();
			}
		}
	}
	
	/**
	 * 用于DEBUG打印栈中的Activity列表
	 */
	private static void printActivityList(Type type) {
		// The list is walked only when Logger.debug() returns true, so non-debug builds skip the
		// walk.
		if (!Logger.debug()) {
			return;
		}
		if (type == null) {
			return;
		}
		
		int intType = type.ordinal();
		// 先获取类型为type的Activity栈列表
		List<WeakReference<Activity>> activityRefList = sMap.get(intType);
		
		if (activityRefList == null) {
			return;
		}
		
		int i = 0;
		Activity temp = null;
		for (WeakReference<Activity> activityRef : activityRefList) {
			// i is the 1-based position including cleared entries, which are not printed, so
			// logged positions can have gaps.
			++i;
			temp = activityRef.get();
			if (temp != null) {
				TLog.d(TAG, "i = " + i + ", activity.hashCode() = " + temp.hashCode());
			}
		}
	}
}
