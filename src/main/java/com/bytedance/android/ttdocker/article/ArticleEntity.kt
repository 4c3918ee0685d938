/*
 * Room entity for the article table that extends SpipeItem, built as an ARTICLE item from the
 * constructor's group id, item id and aggrType. Most fields carry two names: KeyName gives a key
 * and ColumnInfo gives the column. The two names usually match, but url goes to src_url, abstract
 * to summary, and the two video_proportion keys go to the aspect-ratio columns. Fields such as
 * ad_id, max_behot_time, the image JSON columns and the load times have no KeyName.
 */
package com.bytedance.android.ttdocker.article

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Index

import com.ss.android.common.util.json.KeyName
import com.ss.android.model.ItemType
import com.ss.android.model.SpipeItem

/**
 * Because ad_id is part of the primary key, one group and item pair can have several rows, one for
 * each ad id. A row without an ad keeps the default of 0.
 */
@Entity(tableName = "article",
        primaryKeys = ["group_id", "item_id", "ad_id"],
        indices = [
            Index(value = ["key","is_user_dislike"]),
            Index(value = ["behot_time"]),
            Index(value = ["max_behot_time"]),
            Index(value = ["in_offline_pool"])]
)
open class ArticleEntity
/**
 * Every parameter defaults to 0 and goes straight to SpipeItem, so a call with no arguments builds
 * an ARTICLE item with zero ids and aggrType.
 */
constructor(
        groupId: Long = 0L,
        itemId: Long = 0L,
        aggrType: Int = 0
) : SpipeItem(ItemType.ARTICLE, groupId, itemId, aggrType) {

    @ColumnInfo(name = "ext_json")
    var extJson: String? = null

    @ColumnInfo(name = "ad_id")
    var adId: Long = 0L

    @KeyName("article_alt_url")
    @ColumnInfo(name = "article_alt_url")
    var articleAltUrl: String? = null

    @KeyName("article_sub_type")
    @ColumnInfo(name = "article_sub_type")
    var articleSubType: Int = 0

    @KeyName("article_type")
    @ColumnInfo(name = "article_type")
    var articleType: Int = 0

    @KeyName("article_url")
    @ColumnInfo(name = "article_url")
    var articleUrl: String? = null

    @KeyName("city")
    @ColumnInfo(name = "city")
    var city: String? = null

    @KeyName("display_url")
    @ColumnInfo(name = "display_url")
    var displayUrl: String? = null

    @KeyName("feed_title")
    @ColumnInfo(name = "feed_title")
    var feedTitle: String? = null

    @KeyName("group_flags")
    @ColumnInfo(name = "group_flags")
    var groupFlags: Int = 0

    @KeyName("open_url")
    @ColumnInfo(name = "open_url")
    var openUrl: String? = null

    @KeyName("publish_time")
    @ColumnInfo(name = "publish_time")
    var publishTime: Long = 0L

    @KeyName("source")
    @ColumnInfo(name = "source")
    var source: String? = null

    // The key is url, but the column is src_url, so SQL must use src_url.
    @KeyName("url")
    @ColumnInfo(name = "src_url")
    var srcUrl: String? = null

    @ColumnInfo(name = "max_behot_time")
    var maxBehotTime: Long = 0L

    @KeyName("display_title")
    @ColumnInfo(name = "display_title")
    var displayTitle: String? = null

    // These three image columns and comments_json are non-null and default to an empty string,
    // while the other text fields default to null.
    @ColumnInfo(name = "image_list")
    var imageList: String = ""

    @ColumnInfo(name = "large_image_json")
    var largeImageJson: String = ""

    @ColumnInfo(name = "middle_image_json")
    var middleImageJson: String = ""

    // The abstract key is stored in the summary column.
    @KeyName("abstract")
    @ColumnInfo(name = "summary")
    var summary: String? = null

    @KeyName("title")
    @ColumnInfo(name = "title")
    var title: String? = null

    @KeyName("article_source")
    @ColumnInfo(name = "article_source")
    var articleSource: Int = 0

    @KeyName("title_rich_span")
    @ColumnInfo(name = "title_rich_span")
    var titleRichSpan: String? = null

    @KeyName("group_source")
    @ColumnInfo(name = "group_source")
    var groupSource: Int = 0

    @KeyName("has_audio")
    @ColumnInfo(name = "has_audio")
    var hasAudio: Boolean = false

    // The property is named isHasVideo, while its key and its column are both has_video.
    @KeyName("has_video")
    @ColumnInfo(name = "has_video")
    var isHasVideo: Boolean = false

    @KeyName("video_id")
    @ColumnInfo(name = "video_id")
    var videoId: String? = null

    @KeyName("natant_level")
    @ColumnInfo(name = "natant_level")
    var natantLevel: Int = 0

    @KeyName("preload_web")
    @ColumnInfo(name = "preload_web")
    var preloadWeb: Int = 0

    @KeyName("keywords")
    @ColumnInfo(name = "keywords")
    var keywords: String? = null

    // These two load times have no KeyName and start at 0.
    @ColumnInfo(name = "web_tc_load_time")
    var webTcLoadTime: Long = 0L

    @ColumnInfo(name = "web_type_load_time")
    var webTypeLoadTime: Long = 0L

    @KeyName("share_info")
    @ColumnInfo(name = "share_info")
    var shareInfo: String? = null

    @ColumnInfo(name = "comments_json")
    var commentsJson: String = ""

    // in_offline_pool also has its own index, declared on the entity.
    @KeyName("in_offline_pool")
    @ColumnInfo(name = "in_offline_pool")
    var inOfflinePool: Boolean = false

    @KeyName("offline_pool_download_status")
    @ColumnInfo(name = "offline_pool_download_status")
    var offlinePoolDownloadStatus: Int = 0

    @KeyName("offline_pool_client_show")
    @ColumnInfo(name = "offline_pool_client_show")
    var offlinePoolClientShow: Boolean = false

    // The default of -1 can't be a width-to-height ratio, so it stays apart from any positive
    // ratio that gets stored. Key video_proportion maps to the column video_cover_aspect_ratio.
    @KeyName("video_proportion")
    @ColumnInfo(name = "video_cover_aspect_ratio")
    var videoCoverAspectRatio: Float = -1f

    // Key video_proportion_article maps to video_detail_cover_aspect_ratio, which also defaults to
    // -1.
    @KeyName("video_proportion_article")
    @ColumnInfo(name = "video_detail_cover_aspect_ratio")
    var videoDetailCoverAspectRatio: Float = -1f
}
