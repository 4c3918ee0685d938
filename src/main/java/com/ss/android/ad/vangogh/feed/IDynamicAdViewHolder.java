/*
 * Contract a feed ad view holder meets so it can be reused: recycleViewHolder resets its ad id to
 * 0 and its dynamic result, shows its native layout again and strips Yoga children from its base
 * layout.
 */
package com.ss.android.ad.vangogh.feed;

import android.view.ViewGroup;

import com.ss.android.ad.vangogh.model.DynamicAdInflateResult;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feed.helper.IAdClickPositionGatherer;

public interface IDynamicAdViewHolder {
	IAdClickPositionGatherer getGatherer();
	void updateData(DockerListContext dockerListContext, int position);
	void setAdId(long adId);
	long getAdId();
	void setDynamicAdResult(DynamicAdInflateResult result);
	DynamicAdInflateResult getDynamicAdResult();

	ViewGroup getBaseLayout();   // 获取子view

	ViewGroup getNativeLayout(); // 获取native广告layout

	void recycleView();          // 回收原生广告view
}
