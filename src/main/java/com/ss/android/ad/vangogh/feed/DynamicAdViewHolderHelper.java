/*
 * Resets a reused feed ad view holder: clears the ad id, recycles and drops the inflated dynamic
 * result, shows the native layout again, strips Yoga layouts and recycles video cover layouts.
 */
package com.ss.android.ad.vangogh.feed;

import android.view.View;
import android.view.ViewGroup;

import com.ss.android.ad.vangogh.model.DynamicAdInflateResult;
import com.ss.android.vangogh.yoga.TTYogaLayout;

public class DynamicAdViewHolderHelper {
	/**
	 * 回收viewHolder，结合可复用的ad view使用
	 */
	public static void recycleViewHolder(IDynamicAdViewHolder holder) {
		if (holder == null) {
			return;
		}

		holder.setAdId(0);

		DynamicAdInflateResult result = holder.getDynamicAdResult();
		if (result != null) {
			result.recycle();
			holder.setDynamicAdResult(null);
		}

		ViewGroup nativeLayout = holder.getNativeLayout();
		if (nativeLayout != null) {
			holder.getNativeLayout().setVisibility(View.VISIBLE);
		}
		ViewGroup childLayout = holder.getBaseLayout();
		if (childLayout.getChildCount() >= 2) { // 至少有两个子View

			for (int i = 0; i < childLayout.getChildCount(); i++) {
				View childView = childLayout.getChildAt(i);
				if (childView instanceof TTYogaLayout) {
					// Removal shifts later children down, so i is stepped back; with children
					// [native, yoga, yoga] both yoga views are removed.
					childLayout.removeView(childView);
					// 移除后下一个子View前移到当前位置
					i--;
				}
			}
		}

		if (holder instanceof IDynamicAdVideoViewHolder) {
			((IDynamicAdVideoViewHolder) holder).recycleCoverLayout();
		}
	}

}
