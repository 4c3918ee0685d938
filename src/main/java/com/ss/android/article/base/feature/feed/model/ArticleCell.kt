/*
 * Wraps a feed Article as a list cell: extract parses the cell's JSON into an Article, copies
 * display, image and share fields onto the cell, and stashes per-type extras such as ad data and a
 * per-category MutableArticleField. Counters and interaction flags (digg, comment, repost, read,
 * repin, delete, follow) come from the lazily built UGCInfoLiveData or FollowInfoLiveData once
 * those exist, and from the Article before that. Impression, deduplication and item-id helpers
 * read the Article and the FeedAd found in the stash, taking ad branches when the ad id is
 * positive. extract, or the Article constructor, must run before buildItemIdInfo, which
 * dereferences article without a null check.
 */
package com.ss.android.article.base.feature.feed.model

import android.content.Context
import android.util.Pair

import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.provider.CellArticleDelegateHelper
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.article.common.model.detail.MutableArticleField
import com.bytedance.article.common.model.feed.DislikeResult
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.detail.api.IArticleService
import com.bytedance.ugc.services.IUgcRelationDependService
import com.bytedance.ugc.ugcapi.depend.IUgcDepend
import com.bytedance.ugc.ugcapi.model.feed.ForwardInfo
import com.bytedance.ugc.ugcapi.model.u13.U11TopTwoLineLayData
import com.bytedance.ugc.ugcapi.model.ugc.followchannel.IInteractiveItem
import com.bytedance.ugc.ugcbase.FollowInfoLiveData
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.ss.android.ad.model.AdClickPosition
import com.ss.android.ad.model.event.BaseAdEventModel
import com.ss.android.ad.model.visibility.AdVisibilityInfo
import com.ss.android.article.base.feature.feed.misc.TextMeasurementCriteria
import com.ss.android.image.model.ImageInfo
import com.ss.android.model.ItemIdInfo
import com.ss.android.model.SpipeItem
import com.ss.android.module.manager.ModuleManager

import kotlin.jvm.functions.Function2

import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself to the UGCInfoLiveData and FollowInfoLiveData builders, so those objects are built
 * from this cell's own getters.
 */
class ArticleCell : CellRef,
    IInteractiveItem,
    UGCInfoLiveData.InfoHolder,
    FollowInfoLiveData.InfoHolder {

    /**
     * Both of these constructors leave article unset; extract fills it later.
     */
    constructor(type: Int) : super(type)

    constructor(type: Int, category: String, behottime: Long) : super(type, category, behottime)

    // 用户行为数据的更新时间，远端数据解析时刷新
    private var mUserActionDataUpdateTime: Long = 0L

    /**
     * Holds whatever extractData or setUpdateTime last wrote: wall-clock millis for remote data, 0
     * for local data.
     */
    override fun getLastUpdateTime(): Long {
        return mUserActionDataUpdateTime
    }

    /**
     * Overwrites the same field extractData sets, so whichever call runs last wins.
     */
    override fun setUpdateTime(updateTime: Long) {
        mUserActionDataUpdateTime = updateTime
    }

    /**
     * Pairs a TextMeasurementCriteria with a line count; null until assigned, and carried over by
     * copy.
     */
    var mRightTitleLineCount: Pair<TextMeasurementCriteria, Int>?

    @Transient
    private var ugcInfoLiveData: UGCInfoLiveData?

    @Transient
    private var followInfoLiveData: FollowInfoLiveData?

    private var updating: Boolean = false

    /**
     * Starts null in init and is one of the three fields copy carries over.
     */
    var u11TopTwoLineLayData: U11TopTwoLineLayData?
    var hasSendSearchTagShowEvent: Boolean = false
    var hideXiguaCellSeparateView: Boolean = false
    var hasSendPgcUgcShowEvent: Boolean = false
    var openArticleWithSchema: Boolean = false

    /**
     * Copies the base fields, then only layout data, update time and the title line count, and
     * only from another ArticleCell; updating, both live data objects and the boolean flags keep
     * this cell's own values.
     */
    override fun copy(from: CellRef?) {
        super.copy(from)
        if (from is ArticleCell) {
            u11TopTwoLineLayData = from.u11TopTwoLineLayData
            mUserActionDataUpdateTime = from.mUserActionDataUpdateTime
            mRightTitleLineCount = from.mRightTitleLineCount
        }
    }

    /**
     * Only reports what setUpdating stored; false on a new cell.
     */
    override fun isUpdating(): Boolean {
        return updating
    }

    override fun setUpdating(isUpdating: Boolean) {
        updating = isUpdating
    }

    /**
     * Group id of the Article, or 0 without one; getGroupId, buildItemIdInfo and the card_id extra
     * all rely on it.
     */
    override fun getId(): Long {
        return if (article != null) article!!.getGroupId() else 0
    }

    /**
     * Follow live data wins when present. Otherwise the ugc user's id overrides the pgc user's
     * because it is assigned second: pgc id 10 and ugc id 20 gives 20, and neither user gives 0.
     */
    override fun getUserId(): Long {
        val followInfoLiveData = followInfoLiveData
        if (followInfoLiveData != null) {
            return followInfoLiveData.getUserId()
        }
        var id : Long = 0
        if(article?.mPgcUser != null){
            id = article?.mPgcUser?.id?: 0
        }
        if(article?.mUgcUser != null){
            id = article?.mUgcUser?.user_id?: 0
        }
        return id
    }

    /**
     * Prefers a positive Article repin time, else the cell's repinTime: article 0 and cell 1500
     * gives 1500.
     */
    override fun getItemRepinTime(): Long {
        return if (article != null) {
            if (article!!.userRepinTime > 0) {
                article!!.userRepinTime
            } else {
                repinTime
            }
        } else {
            repinTime
        }
    }

    override fun getSpipeItem(): SpipeItem? {
        return article
    }

    /**
     * Returns false when no Article is parsed or when any Exception is thrown; in that case fields
     * assigned before the throw stay set. Returns true only after every step runs.
     */
    override fun extract(jsonObject: JSONObject, isRemote: Boolean): Boolean {
        try {
            val ad: Article? = CellArticleDelegateHelper.extractArticle(jsonObject, cellType, getExtractFlag())
            if (ad == null) {
                return false
            }
            // Assigned before the service calls so the subscription and list-field steps below
            // read the new Article.
            article = ad
            // Only remote data syncs follow state, only when the user flags followStatusNeedSync,
            // and silently skips when the relation module is absent.
            if (isRemote) {
                if ((ad.mUgcUser != null) && ad.mUgcUser!!.followStatusNeedSync) {
                    val iUgcRelationDependService: IUgcRelationDependService? =
                        ModuleManager.getModuleOrNull(IUgcRelationDependService::class.java)
                    iUgcRelationDependService?.updateUserRelationShip(
                        ad.mUgcUser!!.user_id,
                        ad.mUgcUser!!.follow
                    )
                }
            }
            val articleService: IArticleService =
                ServiceManager.getService(IArticleService::class.java)
            articleService.extractCellData(this, jsonObject, isRemote)
            // The entry is set subscribed only when mIsPgcSubscribed is true and both pgc user and
            // entry exist; a false flag never clears it.
            if (!mIsPgcSubscribed or (article?.mPgcUser == null) or (article?.mPgcUser?.entry == null)
            ) {
            } else {
                article!!.mPgcUser!!.entry!!.setSubscribed(mIsPgcSubscribed)
            }
            repinTime = ad.userRepinTime
            // Without mListFields the cell keeps its earlier tip, marks, count and label values.
            if (ad.mListFields != null) {
                tip = ad.mListFields!!.mTip
                titleMarks = ad.mListFields!!.mTitleMarks
                abstractMarks = ad.mListFields!!.mAbstractMarks
                detailCount = ad.mListFields!!.mDetailCount
                label = ad.mListFields!!.mLabel
                labelStyle = ad.mListFields!!.mLabelStyle
            }
            // A positive ad id marks an ad cell: click position fields are initialised, and an
            // AdVisibilityInfo is stashed only if none is found, so an existing one survives
            // re-extraction.
            val adId: Long = getAdId()
            if (adId > 0L) {
                articleService.initAdClickPositionFields(this)
                val visibility: AdVisibilityInfo? = stashPop(AdVisibilityInfo::class.java)
                if (visibility == null) {
                    stash(AdVisibilityInfo::class.java, AdVisibilityInfo())
                }
            }
            commentsJson = ad.commentsJson
            imageList = ad.imageList
            largeImageJson = ad.largeImageJson
            middleImageJson = ad.middleImageJson
            openUrl = ad.openUrl
            shareUrl = ad.shareUrl
            shareInfo = ad.shareInfo
            videoCoverAspectRatio = ad.videoCoverAspectRatio
            videoDetailCoverAspectRatio = ad.videoDetailCoverAspectRatio
            // Stores the image and url snapshot keyed by this cell's category.
            fillMutableField(ad, category)
            articleService.makeRichContentItem(this)
            articleService.checkPreload(article)
            return true
        } catch (ex: java.lang.Exception) {
            return false
        }
    }

    /**
     * Snapshots images, open url and both video ratios into a MutableArticleField stashed under
     * the category; nothing is stashed when StringUtils reports the category empty or the article
     * is null.
     */
    private fun fillMutableField(article: Article?, categoty: String?) {
        if (StringUtils.isEmpty(categoty) || article == null) {
            return
        }
        val field = MutableArticleField()
        field.mImageList = article.imageList
        field.mLargeImage = article.mLargeImage
        field.mMiddleImage = article.mMiddleImage
        field.mOpenUrl = article.openUrl
        field.mVideoProportion = article.videoCoverAspectRatio
        field.mVideoProportionArticle = article.videoDetailCoverAspectRatio
        stash(MutableArticleField::class.java, field, categoty!!)
    }

    /**
     * Runs the base extraction first, then stamps the update time; when the IUgcDepend module is
     * missing it returns before ugc action data is read.
     */
    override fun extractData(
        wholeJson: JSONObject,
        remote: Boolean,
        putRemoteDataHere: JSONObject
    ) {
        super.extractData(wholeJson, remote, putRemoteDataHere)
        mUserActionDataUpdateTime = if(remote) System.currentTimeMillis()  else 0
        val pgcDepend: IUgcDepend =
            ModuleManager.getModuleOrNull(IUgcDepend::class.java) ?: return
        pgcDepend.extractUgcActionData(this)
    }


    /**
     * Layout styles 201 to 203 inclusive give 86 whatever the ad; otherwise an "action" feed ad
     * gives 2 and anything else, including no ad, gives 1. Style 204 with no ad gives 1.
     */
    override fun getImpressionType(): Int {
        if ((cellLayoutStyle >= 201) and (cellLayoutStyle <= 203)) {
            return 86
        } else {
            val adType: FeedAd? = getFeedAd()
            return if (adType?.isTypeOf("action") == true) {
                2
            } else {
                1
            }
        }
    }

    /**
     * An "action" ad uses the ad id string; any other cell uses the group id string, or an empty
     * string without an Article.
     */
    override fun getImpressionId(): String {
        val feedAd: FeedAd? = getFeedAd()
        return if (feedAd?.isTypeOf("action")?: false) {
            getAdId().toString()
        } else {
            if (article != null) article!!.getGroupId().toString() else ""
        }
    }

    /**
     * Adds only what exists: "values" needs a positive ad id, item and log_pb fields need an
     * Article, and enter_from and category_name only appear for pay-read articles, where category
     * "__all__" maps to click_headline and any other category to click_category. On JSONException
     * the partly filled object is still returned.
     */
    override fun getImpressionExtras(): JSONObject {
        val impression = JSONObject()
        try {
            val adId: Long = getAdId()
            if (adId > 0) {
                impression.put("values", adId.toString())
            }
            if (article != null) {
                impression.put("item_id", article!!.itemId)
                impression.put("aggr_type", article!!.aggrType)
                if (article!!.isPayReadArticle) {
                    if ("__all__" == category) {
                        impression.put("enter_from", "click_headline")
                    } else {
                        impression.put("enter_from", "click_category")
                    }
                    impression.put("category_name", category)
                }
                if (mLogPbJsonObj != null) {
                    impression.put("log_pb", mLogPbJsonObj)
                }
            }
            if (isCardItem) {
                val cardId: Long = id
                if (cardId > 0) {
                    impression.put("card_id", cardId)
                }
            }
            impression.put("log_extra", getLogExtra())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return impression
    }

    /**
     * Unlike getItemRepinTime, returns the Article value as is, with no fallback to the cell's
     * repinTime.
     */
    override fun getUserRepinTime(): Long {
        return if (article != null) article!!.userRepinTime else 0
    }

    /**
     * 0 when no FeedAd is found; callers treat a positive id as the ad case.
     */
    fun getAdId(): Long {
        val feedAd: FeedAd? = getFeedAd()
        return if (feedAd == null) 0 else feedAd.id
    }

    /**
     * Every call does a fresh stash lookup by class, and getAdId and getLogExtra each call it
     * separately.
     */
    fun getFeedAd(): FeedAd? {
        return stashPop(FeedAd::class.java)
    }

    fun getLogExtra(): String? {
        val feedAd: FeedAd? = getFeedAd()
        return if (feedAd != null) feedAd.logExtra else null
    }

    /**
     * Ad cells report 3; others keep the base type.
     */
    override fun getItemActionV3Type(): Int {
        return if (getAdId() > 0) 3 else super.getItemActionV3Type()
    }

    /**
     * req_id is copied from log_pb's impr_id when log_pb exists; any exception yields null rather
     * than a partial object.
     */
    override fun getFeedDeduplicationJson(): JSONObject? {
        try {
            val json = JSONObject()
            json.put("group_id", article?.groupId)
            if (mLogPbJsonObj != null) {
                val imprId: Any? = mLogPbJsonObj.opt("impr_id")
                json.put("req_id", imprId)
            }
            json.put("recycle_type", 1)
            return json
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Toggles the Article flag on each call, so two calls restore it, and mirrors the result into
     * the cell's dislike field; without an Article the base class decides.
     */
    override fun consumeDislike(context: Context): DislikeResult {
        if (article != null) {
            article!!.setUserDislike(!article!!.isUserDislike())
            dislike = article!!.isUserDislike()
            return DislikeResult(true, dislike, article)
        }
        return super.consumeDislike(context)
    }

    /**
     * Requires a non-null article; the group id comes from getId.
     */
    override fun buildItemIdInfo(): ItemIdInfo {
        return ItemIdInfo(getId(), article!!.getItemId(), article!!.getAggrType())
    }

    /**
     * For article cells, removes the iterator's last returned element and calls body when the
     * Article is deleted, or when removeDislike is set and either dislike flag is on. body
     * receives true only for a detail dislike with removeDislike; any other case goes to the base
     * class.
     */
    override fun <R> removed(
        it: MutableIterator<CellRef>,
        context: Context,
        removeDislike: Boolean,
        body: Function2<CellRef, Boolean, R>
    ): Boolean {
        if (isArticle)  {
            if (article != null && (article!!.mDeleted || (removeDislike && article!!.isUserDislike) || (removeDislike && article!!.mDetailDislike))) {
                it.remove()
                body.invoke(this, article!!.mDetailDislike && removeDislike)
                return true
            }
        }
        return super.removed(it, context, removeDislike, body)
    }

    /**
     * Built once: later calls return the first instance and ignore their skips, and all counters
     * below switch to it from then on.
     */
    override fun buildUGCInfo(vararg skips: Int): UGCInfoLiveData {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.buildUGCInfo(this, *skips)
        }
        return ugcInfoLiveData!!
    }

    override fun getUGCInfoLiveData(): UGCInfoLiveData? {
        return ugcInfoLiveData
    }


    /**
     * Before live data exists this falls back to getId, the Article group id.
     */
    override fun getGroupId(): Long {
        return if (ugcInfoLiveData != null) ugcInfoLiveData!!.getGroupId() else getId()
    }

    /**
     * Falls back to the stashed ForwardInfo's forward_count, or 0 when none is found.
     */
    override fun getRepostNum(): Int {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData!!.getRepostNum()
        }
        val forwardInfo: ForwardInfo? = stashPop(ForwardInfo::class.java)
        return forwardInfo?.forward_count?: 0
    }

    override fun getCommentNum(): Int {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData!!.getCommentNum()
        }
        return if (article == null) 0 else article!!.getCommentCount()
    }

    /**
     * Without live data either the digg or the like flag counts; no Article gives false.
     */
    override fun isDigg(): Boolean {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData!!.isDigg
        }
        return article?.let {
            it.isUserDigg || it.isUserLike
        }?:false
    }

    /**
     * Non-video articles with a positive like count return it; otherwise the larger of like and
     * digg is used. Non-video like 5 and digg 9 gives 5; video like 5 and digg 9 gives 9;
     * non-video like 0 and digg 9 gives 9.
     */
    override fun getDiggNum(): Int {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData!!.getDiggNum()
        }
        if (article != null) {
            if (!article!!.hasVideo()) {
                if (article!!.getLikeCount() > 0) {
                    return article!!.getLikeCount()
                }
            }
            return article!!.getLikeCount().coerceAtLeast(article!!.getDiggCount())
        }
        return 0
    }

    /**
     * Order is video watches, then Article reads, then the cell's mReadCount: watches 0, reads 300
     * and cell 500 gives 300.
     */
    override fun getReadNum(): Int {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData!!.getReadNum()
        }
        if (article != null) {
            if (article!!.mVideoWatchCount > 0) {
                return article!!.mVideoWatchCount
            }
            if (article!!.mReadCount > 0) {
                return article!!.mReadCount
            }
        }
        return mReadCount
    }

    /**
     * Without live data, no Article means not repinned.
     */
    override fun isRepin(): Boolean {
        return if (ugcInfoLiveData != null) {
            ugcInfoLiveData!!.isRepin()
        } else article?.isUserRepin?: false
    }

    /**
     * Without live data, no Article means not deleted.
     */
    override fun isDelete(): Boolean {
        return if (ugcInfoLiveData != null) {
            ugcInfoLiveData!!.isDelete()
        } else article?.isDeleted?: false
    }

    /**
     * Built once: skips (16) gives fields 2, 4, 8, 16, and later calls return that instance
     * whatever they pass.
     */
    override fun buildFollowInfo(vararg skips: Int): FollowInfoLiveData {
        if (followInfoLiveData == null) {
            // 固定跳过的字段在前，调用方传入的字段在后
            val skipFields: IntArray = intArrayOf(2, 4, 8, *skips)
            followInfoLiveData = FollowInfoLiveData.buildFollowInfo(this, *skipFields)
        }
        return followInfoLiveData!!
    }

    override fun getFollowInfoLiveData(): FollowInfoLiveData? {
        return followInfoLiveData
    }

    /**
     * Before buildFollowInfo runs, only the ugc user's follow flag is consulted, and false when
     * there is no ugc user.
     */
    override fun isFollowing(): Boolean {
        if (followInfoLiveData == null) {
            return (article?.mUgcUser?.follow)?.let {
                it
            }?: false
        }
        return followInfoLiveData!!.isFollowing()
    }

    /**
     * Followed, blocking and blocked have no Article fallback, so they stay false until
     * buildFollowInfo runs.
     */
    override fun isFollowed(): Boolean {
        return followInfoLiveData?.isFollowed?: false
    }

    override fun isBlocking(): Boolean {
        return followInfoLiveData?.isBlocking?: false
    }

    override fun isBlocked(): Boolean {
        return followInfoLiveData?.isBlocked?: false
    }

    /**
     * The list is read by class; the large and middle images use the "largeimage" and
     * "middleimage" keys.
     */
    fun getImageInfoList(): List<ImageInfo>? {
        return stashPopList(ImageInfo::class.java)
    }

    fun getLargeImageInfo(): ImageInfo? {
        return stashPop(ImageInfo::class.java, "largeimage")
    }

    fun getMiddleImageInfo(): ImageInfo? {
        return stashPop(ImageInfo::class.java, "middleimage")
    }

    fun getAdClickEventModel(): BaseAdEventModel? {
        return stashPop(BaseAdEventModel::class.java)
    }

    fun getAdClickPosition(): AdClickPosition? {
        return stashPop(AdClickPosition::class.java)
    }

    /**
     * Stashes under the same class key that getAdClickPosition reads.
     */
    fun setAdClickPosition(position: AdClickPosition) {
        stash(AdClickPosition::class.java, position)
    }

    override fun viewType(): Int {
        return 0
    }

    /**
     * A local copy allows the smart cast; an empty string is returned when the Article or its item
     * key is missing.
     */
    override fun buildKey(): String {
        val article = this.article
        if (article != null) {
            val key = article.itemKey
            if (key != null) {
                return key
            }
        }
        return ""
    }

    /**
     * Runs after the super call and before any secondary constructor body, so the Article
     * constructor starts with these fields null.
     */
    init {
        u11TopTwoLineLayData = null
        ugcInfoLiveData = null
        followInfoLiveData = null
        mRightTitleLineCount = null
    }

    /**
     * Uses cell type 0 and copies only repin time and list fields; the service calls, image and
     * share copying and ad stashing done by extract are not run here.
     */
    constructor(category: String, behottime: Long, item: Article) : super(
        0,
        category,
        behottime
    ) {
        repinTime = item.userRepinTime
        this.article = item
        if (item.mListFields != null) {
            tip = item.mListFields!!.mTip
            titleMarks = item.mListFields!!.mTitleMarks
            abstractMarks = item.mListFields!!.mAbstractMarks
            detailCount = item.mListFields!!.mDetailCount
            label = item.mListFields!!.mLabel
            labelStyle = item.mListFields!!.mLabelStyle
        }
    }
}
