/*
 * Maps feed article JSON onto Article objects under the extra-data delegate contract. The
 * three-argument parse handles one known field at a time: images, media and user info, and entity
 * marks. extract reads whole-cell fields such as video detail, game card, cover, highlight marks
 * and list fields. Three integer flags travel through the Article's stash: extract and the
 * two-argument parse stash them, and appendExtraData writes them back into an extra JSON object.
 * parseHighlightMarks turns highlight and entity marks into flat start/end int arrays, and it
 * rejects the whole list if any range is bad.
 */
package com.bytedance.article.common.model.feed

import android.text.TextUtils
import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.article.PgcUser
import com.bytedance.article.common.feed.ExtraDataDelegate
import com.bytedance.article.common.model.detail.GameStationCardInfo
import com.bytedance.article.common.model.detail.UgcUser
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.ugc.services.IUgcRelationDependService
import com.ss.android.common.AbsApiThread
import com.ss.android.image.model.ImageInfo
import com.ss.android.module.manager.ModuleManager
import com.ss.android.video.api.settings.VideoSettingsUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FeedArticleDelegate: ExtraDataDelegate<Article> {
    /**
     * These three keys are both the JSON keys used by parse and appendExtraData and the stash tags
     * on the Article, so renaming one changes both uses.
     */
    const val FEED_AUDIO_DURATION = "feed_audio_duration"
    const val KEY_BAN_ARTICLE_PRELOAD = "ban_article_preload"
    const val KEY_HIDE_REPOST_COMMENT_DIGG = "hide_repost_comment_digg"

    private const val KEY_VIDEO_TRACK_URL = "video_third_monitor_url"
    /**
     * Returns true only for the six field names handled below; null inputs, an empty name or any
     * other name give false without touching the Article.
     */
    override fun parse(target: Article?, sourceJson: JSONObject?, fieldName: String): Boolean {
        if (target == null || StringUtils.isEmpty(fieldName) || sourceJson == null) {
            return false
        }
        if ("image_list" == fieldName) {
            // The stash is cleared first, so a missing or unparsable image_list leaves no stale
            // images. A null array fails parseImageList's non-null parameter check and is caught
            // below.
            target.stashList(ImageInfo::class.java, null)
            try {
                val imageList = sourceJson.optJSONArray("image_list")
                parseImageList(target, imageList)
            } catch (e: Exception) {
                Logger.v("Article", "parse image_list exception: " + e)
            }

        } else if ("media_info" == fieldName) {
            val mediaInfoJson = sourceJson.optJSONObject("media_info")
            target.mPgcUser = PgcUser.extractFromMediaInfoJson(mediaInfoJson)
            // mPgcUserStr keeps the raw media_info JSON only when a user was extracted; otherwise
            // its previous value stays.
            if (target.mPgcUser != null) {
                target.mPgcUserStr = mediaInfoJson.toString()
            }
        } else if ("large_image_list" == fieldName) {
            target.mLargeImage = null
            try {
                val imageList = sourceJson.optJSONArray("large_image_list")
                // Only the first entry becomes mLargeImage, but the whole array string is kept. An
                // absent array throws on length(), which is swallowed and leaves mLargeImage null.
                if (imageList.length() > 0) {
                    target.mLargeImage = ImageInfo.fromJson(imageList.getJSONObject(0), true)
                    if (target.mLargeImage != null) {
                        val mLargeImageJson = imageList.toString()
                        target.setLargeImageJson(mLargeImageJson)
                    }
                }
            } catch (e: Exception) {
            }

        } else if ("middle_image" == fieldName) {
            // Both fields are reset before parsing, so a failed parse leaves them empty rather
            // than stale.
            target.setMiddleImageJson("")
            target.mMiddleImage = null
            try {
                val imageJson = sourceJson.optJSONObject("middle_image")
                target.mMiddleImage = ImageInfo.fromJson(imageJson, false)
                if (target.mMiddleImage != null) {
                    val mMiddleImageJson = imageJson.toString()
                    target.setMiddleImageJson(mMiddleImageJson)
                }
            } catch (e: Exception) {
            }

        } else if ("user_info" == fieldName) {
            val userInfoJson = sourceJson.optJSONObject("user_info")
            target.mUgcUser = UgcUser.extractFromUserInfoJson(userInfoJson)
            if (target.mUgcUser != null) {
                target.mUgcUserStr = userInfoJson.toString()
                // When the payload asks for a sync, the user's follow state is pushed to the
                // relation service; this is skipped if that module is not present.
                if (target.mUgcUser.followStatusNeedSync) {
                    val ugcRelationDependService = ModuleManager.getModuleOrNull(IUgcRelationDependService::class.java)
                    ugcRelationDependService?.updateUserRelationShip(
                        target.mUgcUser.user_id,
                        target.mUgcUser.follow
                    )
                }
            }
        } else if ("entity_mark" == fieldName) {
            // The raw string mirrors the array, or becomes null when the array is absent.
            // parseHighlightMarks then yields null for absent or invalid marks, and a
            // JSONException leaves the previous mEntityMarks in place.
            val entityMarkJson = sourceJson.optJSONArray("entity_mark")
            if (entityMarkJson != null) {
                target.mEntityMarksJson = entityMarkJson.toString()
            } else {
                target.mEntityMarksJson = null
            }
            try {
                target.mEntityMarks = parseHighlightMarks(entityMarkJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            return false
        }
        return true
    }

    /**
     * Writes the three stashed ints back under their keys. It relies on extract or the
     * two-argument parse having stashed them on the same Article.
     */
    @Throws(JSONException::class)
    override fun appendExtraData(t: Article?, extObj: JSONObject?) {
        if (t == null || extObj == null) {
            return
        }
        extObj.put(FEED_AUDIO_DURATION, t.stashPop(Int::class.java, FEED_AUDIO_DURATION))
        extObj.put(KEY_HIDE_REPOST_COMMENT_DIGG, t.stashPop(Int::class.java, KEY_HIDE_REPOST_COMMENT_DIGG))
        extObj.put(KEY_BAN_ARTICLE_PRELOAD, t.stashPop(Int::class.java, KEY_BAN_ARTICLE_PRELOAD))
    }

    /**
     * Restores the three flags from an extra JSON object, the reverse of appendExtraData; optInt
     * turns a missing key into 0.
     */
    override fun parse(t: Article?, obj: JSONObject?): Boolean {
        if (t == null || obj == null) {
            return false
        }
        t.stash(Int::class.java, obj.optInt(FEED_AUDIO_DURATION), FEED_AUDIO_DURATION)
        t.stash(Int::class.java, obj.optInt(KEY_HIDE_REPOST_COMMENT_DIGG), KEY_HIDE_REPOST_COMMENT_DIGG)
        t.stash(Int::class.java, obj.optInt(KEY_BAN_ARTICLE_PRELOAD), KEY_BAN_ARTICLE_PRELOAD)
        return true
    }

    /**
     * Unlike parse, null input returns true here. The video image fallback reads mLargeImage as it
     * stands when extract runs.
     */
    override fun extract(t: Article?, obj: JSONObject?): Boolean {
        if (t == null || obj == null) {
            return true
        }
        dealFeedAudioDurationField(t, obj)
        dealArticleHideDiggField(t, obj)
        dealArticleBanPreloadField(t, obj)
        val videoDetailJson = obj.optJSONObject("video_detail_info")
        if (videoDetailJson != null) {
            extractVideoDetailInfoFields(t, videoDetailJson)
            t.mVideoDetailInfoStr = videoDetailJson.toString()
        }

        val gameStationCardJson = obj.optJSONObject("game_station_card")

        if (gameStationCardJson != null) {
            try {
                t.mGameStationCardInfo = GameStationCardInfo.fromJson(gameStationCardJson)
            } catch (e: Exception) {
                TLog.e("FeedArticleDelegate", "GameStationCardInfo, parser exception : e =$e")
            }

        }
        if (obj.has("ugc_video_cover")) {
            t.mU13VideoCoverStr = obj.optString("ugc_video_cover")

            try {
                // The raw cover string is stored even when it is not valid image JSON; a parse
                // failure just leaves mU13VideoCover unchanged.
                t.mU13VideoCover = ImageInfo.fromJson(JSONObject(t.mU13VideoCoverStr), true)
            } catch (e: Exception) {
            }

        }
        // A fresh ListFields replaces any previous one, so marks and list values from an earlier
        // extract are dropped on every call.
        t.mListFields = Article.ListFields()
        try {
            val highlightJson = obj.optJSONObject("highlight")
            if (highlightJson != null) {
                // If the title marks throw, the abstract line is skipped and mAbstractMarks stays
                // null.
                t.mListFields.mTitleMarks = parseHighlightMarks(highlightJson.optJSONArray("title"))
                t.mListFields.mAbstractMarks = parseHighlightMarks(highlightJson.optJSONArray("abstract"))
            }
        } catch (e: Exception) {
        }

        // Missing keys give 0 for the numbers and an empty string for label; the ad id is also
        // copied onto the Article itself.
        t.mListFields.mTip = obj.optInt("tip")
        t.mListFields.mAdId = obj.optLong("ad_id")
        t.mListFields.mDetailCount = obj.optLong("go_detail_count", 0)
        t.mListFields.mLabel = obj.optString("label")
        t.mListFields.mLabelStyle = obj.optInt("label_style")
        t.setAdId(t.mListFields.mAdId)
        return true
    }

    private fun extractVideoDetailInfoFields(art: Article, video_detail_info: JSONObject?) {
        if (video_detail_info == null) {
            return
        }
        // With this setting on, video_id only fills an empty videoId. Otherwise it always
        // overwrites, falling back to the current videoId when the key is absent.
        if (VideoSettingsUtils.isVideoDetailInfoVidReplaceOptimizeEnable()) {
            if (TextUtils.isEmpty(art.videoId)) {
                art.videoId = video_detail_info.optString("video_id", art.videoId)
            }
        } else {
            art.videoId = video_detail_info.optString("video_id", art.videoId)
        }
        art.mDirectPlay = AbsApiThread.optBoolean(video_detail_info, "direct_play", false)
        art.mShowPgcSubscibe = AbsApiThread.optBoolean(video_detail_info, "show_pgc_subscribe", false)
        art.mVideoWatchCount = video_detail_info.optInt("video_watch_count")
        art.mVideoSubjectId = video_detail_info.optLong("video_subject_id")
        art.mReadCount = video_detail_info.optInt("read_count")
        art.mDetailShowFlags = video_detail_info.optInt("detail_show_flags")
        art.mVideoType = video_detail_info.optInt("video_type")
        try {
            val detailVideoLargeImageObj = video_detail_info.optJSONObject("detail_video_large_image")
            art.mVideoImageInfo = ImageInfo.fromJson(detailVideoLargeImageObj, true)
        } catch (e: Exception) {
        }

        // When the detail object yields no image, for example because detail_video_large_image is
        // absent, the large feed image is reused as the video cover.
        if (art.mVideoImageInfo == null && art.mLargeImage != null) {
            art.mVideoImageInfo = art.mLargeImage
        }

        art.mVideoShouldPreCache = video_detail_info.optInt("video_preloading_flag")
        // Passing null as the fallback makes a missing key yield null rather than an empty string.
        art.videoTrackUrl = video_detail_info.optString(KEY_VIDEO_TRACK_URL, null)
    }

    /**
     * Stores both the raw array string and the parsed list only when at least one image parses; an
     * empty result leaves both untouched.
     */
    @Throws(JSONException::class)
    fun parseImageList(art: Article, array: JSONArray) {
        val imageList = ImageInfo.optImageList(array, false)
        if (imageList != null && !imageList.isEmpty()) {
            val json = array.toString()
            art.setImageList(json)
            art.stashList(ImageInfo::class.java, imageList)
        }
    }

    /**
     * Turns [[start, length], ...] into a flat [start0, end0, start1, end1, ...] array with
     * exclusive ends; for example [[0,3],[5,2]] gives [0,3,5,7]. The whole result is null if there
     * are more than 10 entries, if any entry is not a two-element array, if any length is zero or
     * negative, or if any start falls before the previous end.
     */
    @Throws(JSONException::class)
    private fun parseHighlightMarks(array: JSONArray?): IntArray? {
        if (array == null || array.length() <= 0) {
            return null
        }
        val length = array.length()
        if (length > 10) {
            // Error mark size, ignore
            return null
        }

        val mark = IntArray(length * 2)
        var markIdx = 0

        // Ranges must be ordered and must not overlap
        var lastEnd = 0
        for (i in 0 until length) {
            val item = array.getJSONArray(i)
            if (item.length() != 2) {
                // Error markitem structure, ignore
                return null
            }
            val start = item.getInt(0)
            val end = start + item.getInt(1)
            // [[0,3],[2,1]] fails here because start 2 is below lastEnd 3, while touching ranges
            // such as [[0,3],[3,1]] pass.
            if ((start >= lastEnd) && (end > start)) {
                mark[markIdx] = start
                markIdx++
                mark[markIdx] = end
                markIdx++
                lastEnd = end
            } else {
                // Invalid range, ignore
                return null
            }
        }
        return mark
    }

    /**
     * Reads audio_duration from the feed JSON but stashes it under feed_audio_duration, the key
     * that parse and appendExtraData use.
     */
    private fun dealFeedAudioDurationField(target: Article, data: JSONObject?) {
        try {
            if (data != null) {
                target.stash(Int::class.java, data.optInt("audio_duration"), FeedArticleDelegate.FEED_AUDIO_DURATION)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Here the JSON key and the stash tag are the same; a missing key stashes 0.
     */
    private fun dealArticleHideDiggField(target: Article, data: JSONObject?) {
        try {
            if (data != null) {
                target.stash(Int::class.java, data.optInt(FeedArticleDelegate.KEY_HIDE_REPOST_COMMENT_DIGG), FeedArticleDelegate.KEY_HIDE_REPOST_COMMENT_DIGG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same pattern for the preload ban flag; a missing key stashes 0.
     */
    private fun dealArticleBanPreloadField(target: Article, data: JSONObject?) {
        try {
            if (data != null) {
                target.stash(Int::class.java, data.optInt(FeedArticleDelegate.KEY_BAN_ARTICLE_PRELOAD), FeedArticleDelegate.KEY_BAN_ARTICLE_PRELOAD)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
