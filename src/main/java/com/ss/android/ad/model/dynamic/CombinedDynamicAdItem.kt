/*
 * Parses an ad's JSON payload into a tree of ads, building one child item recursively for each
 * entry of "dynamic_ads", and copies the fields the download SDK needs onto each node. Each node's
 * multiItemId joins its own id with every descendant's id so that a lookup can hit any of them.
 * Expiry, lookup, hiding, app detection, scene setting and collection of download models all walk
 * this tree. The download model is built lazily and cached per node, so whichever
 * createDownloadModel overload runs first fixes its contents.
 */
package com.ss.android.ad.model.dynamic

import android.content.Context
import android.text.TextUtils
import com.bytedance.article.common.model.ad.common.IAppAd
import com.bytedance.article.common.utils.TTJSONUtils
import com.bytedance.common.utility.StringUtils
import com.ss.android.ad.AdDependManager
import com.ss.android.ad.model.BaseCommonAd
import com.ss.android.common.ad.MobAdClickCombiner
import com.ss.android.download.api.model.DeepLink
import com.ss.android.download.api.model.QuickAppModel
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.newmedia.download.model.DownloadModelFactory
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * One node of the ad tree; the same class serves as the root and as every nested child.
 */
class CombinedDynamicAdItem(val originJson: JSONObject) : BaseCommonAd(originJson), IAppAd {
    companion object {
        /**
         * Marks a node whose parsing threw a JSONException, and isValid tests for it. A node with
         * no children whose id prints as 0 also produces this value, so it counts as invalid too.
         */
        private const val EMPTY_ID = "#0"
    }

    /**
     * 请求场景
     */
    var scence: String = "refresh"

    /**
     * 嵌套广告池
     */
    var mCombinedAdItemList: List<CombinedDynamicAdItem>?

    /**
     * 多认知Id 为了做在本地查找的时候多个可以被命中
     * 规则：#{id} 后依次拼接 "#" + 子广告的 multiItemId
     */
    var multiItemId: String = ""

    var groupId: Long = 0
    var itemId: Long = 0
    var aggrType: Int = 0

    override var linkMode: Int = 0
    override var downloadMode: Int = 0
    override var modelType: Int = 0
    override var packageName: String? = null
    override var appName: String? = null
    override var downloadUrl: String? = null
    override var hideIfExists: Int = 0
    override var source: String? = null
    override var sourceAvatar: String? = null
    override var quickAppUrl: String? = null
    override var cloudGameUrl: String? = null

    /**
     * 过期时间 秒
     */
    private var expireSeconds: Long = 0

    var hasShown: Boolean = false

    var adFetchTime: Long = 0

    override var supportMultiple: Int = 0

    init {
        scence = "refresh"
        try {
            val tempMultiItemId = StringBuilder()
            // Worked example: id 5 with children 7 (no children) and 8 (which has child 9) gives
            // child 8 the value "#8##9" and the parent "#5##7##8##9". Each child's value already
            // starts with "#", so the separators come out doubled.
            tempMultiItemId.append("#${getId()}")
            val adList = originJson.optJSONArray("dynamic_ads")
            if (adList != null) {
                val list = ArrayList<CombinedDynamicAdItem>(10)
                for (i in 0 until adList.length()) {
                    val childItem = CombinedDynamicAdItem(adList.optJSONObject(i))
                    tempMultiItemId.append("#${childItem.multiItemId}")
                    list.add(childItem)
                }
                mCombinedAdItemList = list
            } else {
                mCombinedAdItemList = null
            }

            // optInt, optLong and optString never throw on missing keys. Absent ints become 0 and
            // absent strings become "", so the nullable String fields below end up empty, not
            // null.
            multiItemId = tempMultiItemId.toString()
            /**
             * 集合广告特有属性
             */
            groupId = TTJSONUtils.optLong(originJson, "group_id")
            itemId = TTJSONUtils.optLong(originJson, "item_id")
            aggrType = originJson.optInt("aggr_type")
            expireSeconds = TTJSONUtils.optLong(originJson, "expire_seconds")

            /**
             * 为了对接下载sdk附属属性
             */
            linkMode = originJson.optInt("auto_open")
            downloadMode = originJson.optInt("download_mode")
            modelType = originJson.optInt("mode_type")
            packageName = originJson.optString("package_name")
            appName = originJson.optString("app_name")
            downloadUrl = originJson.optString("download_url")
            hideIfExists = originJson.optInt("hide_if_exists")
            supportMultiple = originJson.optInt("support_multiple")
            source = originJson.optString("source")
            sourceAvatar = originJson.optString("source_avatar")
            quickAppUrl = originJson.optString("quick_app_url")
            cloudGameUrl = originJson.optString("cloud_game_url")

        } catch (e: JSONException) {
            // On a JSONException the node is marked invalid and loses all its children, whatever
            // had been parsed before the failure.
            multiItemId = EMPTY_ID
            mCombinedAdItemList = null
        }
    }

    /**
     * 是否过期 若是自身不存在则判断 子广告是否有过期的
     * @return true 表示已经过期
     */
    fun isExpired(): Boolean {
        // Checks this node and its direct children only; grandchildren are not inspected, because
        // the private overload does not recurse.
        if (isExpired(this)) {
            return true
        }
        mCombinedAdItemList?.let {
            it.forEach { item ->
                if (isExpired(item)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 单个item过期时间判断
     */
    private fun isExpired(combinedDynamicAdItem: CombinedDynamicAdItem): Boolean {
        // This node's validity and adFetchTime are combined with the given item's expireSeconds.
        // Example: adFetchTime 1000, expireSeconds 60 and a current time of 1061 seconds give 1060
        // < 1061, so the item is expired. If adFetchTime is left at 0 and expireSeconds is
        // positive, the item counts as expired as soon as 0 + expireSeconds falls below the
        // current time.
        if (isValid() && combinedDynamicAdItem.expireSeconds > 0L &&
            adFetchTime >= 0L &&
            adFetchTime + combinedDynamicAdItem.expireSeconds < System.currentTimeMillis() / 1000
        ) {
            return true
        }
        return false
    }

    override fun isValid(): Boolean {
        // Only the EMPTY_ID marker makes a node invalid; no other field is checked.
        if (multiItemId == EMPTY_ID) {
            return false
        }
        return true
    }

    /**
     * 这里需要遍历子类包括自己 若是找到 会返回
     */
    fun findItemById(id: Long): CombinedDynamicAdItem? {
        // Pre-order depth-first search. If an id occurs more than once, the node reached first
        // wins, and the node itself comes before its children.
        if (getId() == id) {
            return this
        }
        mCombinedAdItemList?.let {
            for (itItem in it) {
                val temp = itItem.findItemById(id)
                if (temp != null) {
                    return temp
                }
            }
        }
        return null
    }

    /**
     * Cache shared by both createDownloadModel overloads; it is never cleared once set.
     */
    private var downloadModel: AdDownloadModel? = null

    /**
     * 检测当前集合广告是否隐藏
     * @return true 代表隐藏
     */
    override fun checkHide(context: Context, hideEventTag: String?): Boolean {
        // A node without a download URL is hidden when any descendant reports hidden. Its own
        // validity is not checked on this path.
        if (!isAppAd()) {
            mCombinedAdItemList?.let {
                for (itItem in it) {
                    if (itItem.checkHide(context, hideEventTag)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 非法ad返回隐藏
         */
        if (!isValid()) {
            return true
        }

        // Hides only when hideIfExists is set and the ad has never been clicked (click timestamp ≤
        // 0). In that case it returns whether the app is installed, and it logs a "hide_app" event
        // only when the app is installed and a tag was given.
        if (!StringUtils.isEmpty(downloadUrl) && hideIfExists > 0 && getClickTimeStamp() <= 0) {
            val isAppInstalled = AdDependManager.inst().isAppInstalled(context, packageName, getOpenUrl())
            if (isAppInstalled && !TextUtils.isEmpty(hideEventTag)) {
                MobAdClickCombiner.onAdEvent(context, hideEventTag, "hide_app", getId(), 0, getLogExtra(), 0)
            }
            return isAppInstalled
        }
        return false
    }

    /**
     * 创建下载modle 复写赋值extra
     */
    @Throws(JSONException::class)
    override fun createDownloadModel(extra: JSONObject?): AdDownloadModel {
        // Built only once. Later calls return the cached model and ignore whatever extra they
        // pass.
        if (downloadModel == null) {
            val extraJson = JSONObject()
            if (extra != null) {
                // Caller keys are copied first and abExtra keys second, so abExtra wins on a
                // clash. For example, extra {dynamic_style:1} with abExtra {dynamic_style:0} ends
                // up as 0.
                val keys = extra.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        extraJson.putOpt(key, extra.get(key))
                    }
                }
            }
            if (abExtra != null) {
                val keys = abExtra!!.keys()
                if (keys != null) {
                    while (keys.hasNext()) {
                        val key = keys.next()
                        abExtra?.let { extraJson.putOpt(key, it.get(key)) }
                    }
                }
            }
            val builder: AdDownloadModel.Builder = AdDownloadModel.Builder()
                .setAdId(id)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setAppName(appName?.takeIf { it.isNotEmpty() } ?: source)
                .setAppIcon(sourceAvatar)
                .setDownloadUrl(downloadUrl)
                .setQuickAppModel(
                    QuickAppModel.Builder()
                    .setOpenUrl(quickAppUrl).build())
                .setDeepLink(
                    DownloadModelFactory.replaceDeepLink(
                        DeepLink(getOpenUrl(), getWebUrl(), getWebTitle()),
                        id, logExtra
                    )
                )
                .setClickTrackUrl(getClickTrackUrl())
                .setModelType(modelType)
                .setExtra(extraJson)
            downloadModel = builder.build()
        }
        return downloadModel!!
    }

    /**
     * 创建下载model 默认会创建
     */
    override fun createDownloadModel(): AdDownloadModel {
        if (downloadModel == null) {
            // Unlike the overload that takes extra, this one sets cloudGameUrl on the deep link
            // and passes abExtra through as it is.
            val deepLink = DeepLink(getOpenUrl(), getWebUrl(), getWebTitle())
            deepLink.cloudGameUrl = cloudGameUrl
            val builder: AdDownloadModel.Builder = AdDownloadModel.Builder()
                .setAdId(id)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setAppName(appName?.takeIf { it.isNotEmpty() } ?: source)
                .setAppIcon(sourceAvatar)
                .setDownloadUrl(downloadUrl)
                .setQuickAppModel(
                    QuickAppModel.Builder()
                    .setOpenUrl(quickAppUrl).build())
                .setDeepLink(
                    DownloadModelFactory.replaceDeepLink(
                        deepLink, id, logExtra
                    )
                )
                .setClickTrackUrl(getClickTrackUrl())
                .setModelType(modelType)
                .setExtra(abExtra)
            downloadModel = builder.build()
        }
        return downloadModel!!
    }

    @Throws(JSONException::class)
    fun obtainDownloadModels(downloadModelList: ArrayList<AdDownloadModel>) {
        // Adds this node's model only if one was already created. Because it is cached, the call
        // returns that existing model and the dynamic_style extra is not merged into it. Children
        // are then visited in pre-order, appending to the shared list.
        if (downloadModel != null) {
            downloadModelList.add(createDownloadModel(getAdExtraData()))
        }
        mCombinedAdItemList?.let { it ->
            it.forEach {
                it.obtainDownloadModels(downloadModelList)
            }
        }
    }

    fun hasAppAd(): Boolean {
        // Recursive: true if this node or any descendant has a non-empty download URL.
        if (!StringUtils.isEmpty(downloadUrl)) {
            return true
        } else {
            mCombinedAdItemList?.forEach {
                if (it.hasAppAd()) {
                    return true
                }
            }
        }
        return false
    }

    fun isAppAd(): Boolean {
        // Checks this node alone, unlike hasAppAd.
        if (!StringUtils.isEmpty(downloadUrl)) {
            return true
        }
        return false
    }

    fun setAdScence(scence: String) {
        // A node already shown keeps its scene, but its children are still updated whatever this
        // node's hasShown flag is.
        if (!hasShown) {
            this.scence = scence
        }
        mCombinedAdItemList?.let {
            for (item in it) {
                item.setAdScence(scence)
            }
        }
    }

    @Throws(JSONException::class)
    private fun getAdExtraData(): JSONObject {
        val extraJson = JSONObject()
        /**
         * 标记该广告为dynamic动态广告
         */
        extraJson.putOpt("dynamic_style", 1)
        return extraJson
    }

}
