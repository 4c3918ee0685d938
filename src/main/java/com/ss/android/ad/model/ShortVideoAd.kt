/*
 * Models a short-video ad built from Gson-mapped JSON fields on top of CreativeAd, and lets it
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, since the parcel carries no field names.
 * createDownloadModel builds the download model lazily and caches it. generateDeepLink and the two
 * event-model builders pair the ad id with drawLogExtra rather than the inherited logExtra. The
 * companion holds the Parcelable creator and the style and type constants.
 */
package com.ss.android.ad.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.bytedance.utils.commonutils.keep.SerializableCompat
import com.google.gson.annotations.SerializedName
import com.ss.android.ad.model.event.BaseAdEventModel
import com.ss.android.ad.model.shortvideo.AdLinkIconInfo
import com.ss.android.ad.model.shortvideo.ShortVideoAdSticker
import com.ss.android.download.api.model.DeepLink
import com.ss.android.download.api.model.QuickAppModel
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.newmedia.download.model.DownloadModelFactory

/**
 * Several JSON fields, including layoutStyle, tabAdType, videoSourceType and linkIconInfo, are not
 * written to the parcel, so a copy read back keeps their declared defaults.
 */
class ShortVideoAd : CreativeAd, SerializableCompat, Parcelable {

    /**
     * layout_style: int
     *
     * 为 LAYOUT_STYLE_NEW 时为新样式，否则为老样式
     */
    @SerializedName("layout_style")
    var layoutStyle: Int = LAYOUT_STYLE_OLD

    /**
     * isImageShortVideoAd compares this against SOURCE_BTN_TYPE, so only the value 1 reports an
     * image ad.
     */
    @SerializedName("tab_ad_type")
    var tabAdType: Int = 0

    @SerializedName("video_source_type")
    var videoSourceType: Int = 0

    @SerializedName("label_pos")
    var labelPos: Int = 1

    /**
     * Draw广告自身的LogExtra，用于下载模型、DeepLink和Draw事件
     */
    @SerializedName("draw_log_extra")
    var drawLogExtra: String? = null

    @SerializedName("link_icon")
    var linkIconInfo: AdLinkIconInfo? = null

    @SerializedName("button_style")
    var buttonStyle: Int = 0

    @SerializedName("show_type")
    var showType: Int = 0

    //贴纸信息
    @SerializedName("sticker_layout")
    var sticker: ShortVideoAdSticker? = null

    //评论区信息
    @SerializedName("comment_info")
    var commentInfo: AdCommentInfo? = null

    @SerializedName("button_info")
    var buttonInfo: AdShortVideoButtonInfo? = null

    @SerializedName("pigeon_num")
    var pigeonNum: Long = 0

    // 广告来源类型
    @SerializedName("ad_origin_type")
    var adOriginType = 0

    // tab_ad_type 为 1 时是图片类广告
    fun isImageShortVideoAd(): Boolean = tabAdType == SOURCE_BTN_TYPE

    override fun describeContents(): Int = 0

    /**
     * Every write here has a matching read at the same position in the Parcel constructor; adding,
     * removing or reordering one side alone shifts every later field and corrupts the copy.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(id)
            it.writeString(openUrl)
            it.writeInt(displayType)
            it.writeString(webUrl)
            it.writeString(webTitle)
            it.writeInt(orientation)
            it.writeString(buttonText)
            it.writeString(logExtra)
            it.writeLong(effectivePlayTime)
            it.writeLong(clickTimeStamp)
            it.writeInt(autoReplay)
            it.writeInt(interceptFlag)
            it.writeString(phoneNumber)
            it.writeInt(linkMode)
            it.writeInt(downloadMode)
            it.writeString(packageName)
            it.writeString(appName)
            it.writeString(downloadUrl)
            it.writeString(quickAppUrl)
            it.writeInt(hideIfExists)
            it.writeString(source)
            it.writeString(sourceAvatar)
            // The Boolean goes out as a byte, 1 or 0, and the reader treats any nonzero byte as
            // true.
            it.writeByte(if (isUseSizeValidation) 1 else 0)
            it.writeInt(formHeight)
            it.writeInt(formWidth)
            it.writeString(formUrl)
            it.writeString(type)
            it.writeInt(formType)
            it.writeInt(formCardType)
            // A null feCardData is written as an empty string, and the reader maps an empty string
            // back to null, so null round-trips as null.
            it.writeString(feCardData?.toJsonString() ?: "")
            it.writeString(drawLogExtra)
            it.writeInt(buttonStyle)
            it.writeInt(showType)
            it.writeInt(adLandingPageStyle)
            // A null sticker, comment info or button info is written as a null marker and comes
            // back as null from readParcelable.
            it.writeParcelable(sticker, flags)
            it.writeParcelable(commentInfo, flags)
            it.writeParcelable(buttonInfo, flags)
            it.writeInt(labelPos)
            it.writeLong(pigeonNum)
            it.writeInt(adOriginType)
        }
    }

    /**
     * The model is built only on the first call and stored in downloadModel; later changes to
     * fields such as packageName or downloadUrl do not reach the cached model.
     */
    override fun createDownloadModel(): AdDownloadModel {
        if (downloadModel == null) {
            downloadModel = AdDownloadModel.Builder()
                    .setAdId(id)
                    .setLogExtra(drawLogExtra)
                    .setPackageName(packageName)
                    .setAppName(
                        let {
                            // An empty appName counts as missing, so the source name is used
                            // instead: appName "" with source "Foo" gives "Foo", and a null
                            // appName also falls back to source.
                            var name: String? = appName
                            name = if (name?.isEmpty() == true) {
                                null
                            } else {
                                name
                            }
                            name ?: source
                        }
                    )
                    .setDownloadUrl(downloadUrl)
                    .setQuickAppModel(
                        QuickAppModel.Builder()
                                .setOpenUrl(
                                        quickAppUrl
                                ).build()
                    )
                    .setDeepLink(generateDeepLink())
                    .setClickTrackUrl(clickTrackUrl)
                    .setExtra(abExtra)
                    .build()
        }
        return downloadModel!!
    }

    /**
     * 下载使用的DeepLink，要用广告id和Draw广告自身的LogExtra做替换
     */
    fun generateDeepLink(): DeepLink {
        return DownloadModelFactory.replaceDeepLink(DeepLink(openUrl, webUrl, webTitle), id, drawLogExtra)
    }

    /**
     * 本字段为Draw广告自身的LogExtra
     */
    fun generateDrawShowEventModel() = BaseAdEventModel(id, drawLogExtra, trackUrl)

    /**
     * 本字段为Draw广告自身的LogExtra
     */
    fun generateDrawClickEventModel() = BaseAdEventModel(id, drawLogExtra, clickTrackUrl)

    /**
     * The Parcel constructor delegates here, so all property initializers run before the parcel
     * values overwrite them.
     */
    constructor() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        parcel.run {
            id = readLong()
            openUrl = readString()
            displayType = readInt()
            webUrl = readString()
            webTitle = readString()
            orientation = readInt()
            buttonText = readString()
            logExtra = readString()
            effectivePlayTime = readLong()
            clickTimeStamp = readLong()
            autoReplay = readInt()
            interceptFlag = readInt()
            phoneNumber = readString()
            linkMode = readInt()
            downloadMode = readInt()
            packageName = readString()
            appName = readString()
            downloadUrl = readString()
            quickAppUrl = readString()
            hideIfExists = readInt()
            source = readString()
            sourceAvatar = readString()
            isUseSizeValidation = readByte() != 0.toByte()
            formHeight = readInt()
            formWidth = readInt()
            formUrl = readString()
            type = readString()
            formType = readInt()
            formCardType = readInt()
            // TextUtils.isEmpty treats both null and "" as empty, so either one leaves feCardData
            // null; any other text is parsed into a new CardData.
            readString().let { cardDataStr ->
                if (TextUtils.isEmpty(cardDataStr)) {
                    feCardData = null
                } else {
                    feCardData = CardData(cardDataStr)
                }
            }
            drawLogExtra = readString()
            buttonStyle = readInt()
            showType = readInt()
            adLandingPageStyle = readInt()
            // Each nested Parcelable is read with its own class's loader so its creator can be
            // found while unmarshalling.
            sticker = readParcelable(ShortVideoAdSticker::class.java.classLoader)
            commentInfo = readParcelable(AdCommentInfo::class.java.classLoader)
            buttonInfo = readParcelable(AdShortVideoButtonInfo::class.java.classLoader)
            labelPos = readInt()
            pigeonNum = readLong()
            adOriginType = readInt()
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<ShortVideoAd> {

        override fun createFromParcel(parcel: Parcel): ShortVideoAd = ShortVideoAd(parcel)

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<ShortVideoAd?> = arrayOfNulls(size)

        // 新旧样式标识，为1时为新样式
        const val LAYOUT_STYLE_OLD = 0
        const val LAYOUT_STYLE_NEW = 1

        // 广告类型
        const val TYPE_HARD_AD = 0
        const val TYPE_SOFT_AD = 1

        const val EVENT_TAG = "draw_ad"

        const val EVENT_QUICK_APP_TAG = "draw_ad"

        const val TWO_BTN_TYPE = 2
        /**
         * Also the tabAdType value that isImageShortVideoAd treats as an image ad.
         */
        const val SOURCE_BTN_TYPE = 1
    }
}
