/*
 * Service contract that builds ad views: detail ad layouts for articles and videos, picture ad
 * layouts and text-link views. Only the picture-ad factory is declared non-null; every other
 * factory may return null, so callers must check the result.
 */
package com.bytedance.services.ad.api

import android.content.Context
import android.view.ViewGroup
import com.bytedance.news.common.service.manager.IService
import com.bytedance.services.ad.api.adviews.IDetailAdLayout
import com.bytedance.services.ad.api.adviews.IPictureNewAdLayout
import com.bytedance.services.ad.api.adviews.ITextLinkView
import com.bytedance.services.ad.api.components.OnFormShowDismissListener
import com.ss.android.common.presenter.IDislikeAnimatorMonitor

interface IAdViewsCreator : IService {
    /**
     * The shorter overload leaves out the group id and category name; the longer overload adds
     * both, and its category may be null.
     */
    fun obtainArticleIDetailAdLayout(context: Context, itemId: Long, userId: Long, dislikeAnimatorMonitor: IDislikeAnimatorMonitor): IDetailAdLayout?
    fun obtainArticleIDetailAdLayout(context: Context, itemId: Long, userId: Long, dislikeAnimatorMonitor: IDislikeAnimatorMonitor, groupId: Long, categoryName: String?): IDetailAdLayout?
    fun obtainVideoIDetailAdLayout(context: Context, onFormShowDismissListener: OnFormShowDismissListener?): IDetailAdLayout?
    fun obtainPictureAdView(context: Context, isMixAd: Boolean, hasRelatedGallery: Boolean): IPictureNewAdLayout
    /**
     * Takes a parent view group rather than a context; title, web title and URL may each be null.
     */
    fun obtainTextLinkView(parent: ViewGroup, title: String?, webTitle: String?, webUrl: String?, isVideoAd: Boolean): ITextLinkView?
}
