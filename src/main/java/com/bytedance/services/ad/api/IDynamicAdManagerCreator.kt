/*
 * Service contract that creates dynamic ad managers, one for a detail ad together with its extra
 * click data as JSON, and one for a related creative ad.
 */
package com.bytedance.services.ad.api

import com.bytedance.article.common.model.ad.detail.DetailAd
import com.bytedance.article.common.model.ad.detail.NewRelatedCreativeAd
import com.bytedance.news.common.service.manager.IService
import com.bytedance.services.ad.api.components.OnFormShowDismissListener
import com.ss.android.ad.vangogh.base.BaseDynamicAdManager
import org.json.JSONObject

interface IDynamicAdManagerCreator : IService {
    fun createDetailDynamicAdManager(detailAd: DetailAd, adExtraData4Click: JSONObject): BaseDynamicAdManager
    /**
     * The related variant also takes the group id and an unbinder and video helper from the
     * manager's nested interfaces; the show/dismiss listener may be null.
     */
    fun createRelatedDynamicAdManager(creativeAd: NewRelatedCreativeAd, groupId: Long, relatedAdUnbinder: BaseDynamicAdManager.IRelatedAdUnbinder, relatedVideoAutoOpenHelper: BaseDynamicAdManager.IRelatedVideoAdOuterDependerHelper, showDismissListener: OnFormShowDismissListener?): BaseDynamicAdManager
}
