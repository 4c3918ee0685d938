/*
 * Fills an ad video's tracking URL lists, ids, playback address, play modes and GIF cover from one
 * JSON object, all within the constructor. A null object leaves every field at its default: null
 * tracking lists, zero numbers, an empty URL list and an empty play URL. The fields are plain
 * vars, so callers may overwrite them after parsing.
 */
package com.ss.android.ad.model.dynamic

import com.bytedance.article.common.utils.TTJSONUtils
import com.ss.android.image.model.ImageInfo

import org.json.JSONObject

class DynamicAdVideoModel {
    /**
     * 播放事件监测url
     */
    var playTrackUrl: List<String>? = null

    var activePlayTrackUrl: List<String>? = null

    var effectivePlayTrackUrl: List<String>? = null

    /**
     * 播放结束事件监测url
     */
    var playOverTrackUrl: List<String>? = null

    /**
     * mma有效播放监测url
     */
    var mmaPlayTrackUrl: List<String>? = null

    /**
     * 视频id
     */
    var id: Long = 0

    var groupId: Long = 0

    /**
     * Copied as is from effective_play_time, with no unit conversion applied here.
     */
    var effectivePlayTime: Long = 0

    /**
     * 动态获取视频播放地址的uri
     */
    var extVideoUri: String? = null

    /**
     * 动态获取视频播放地址的url列表
     */
    var extVideoList: ArrayList<String> = arrayListOf()

    /**
     * 视频播放地址url，从[extVideoList]中选取第一个
     */
    var extPlayURL: String = ""

    /**
     * 播放模式
     */
    var playMode = 0

    /**
     * gif视频封面图
     */
    var gifCoverImage: ImageInfo? = null

    /**
     * 视频播放模式
     */
    var videoPlayMode: Int = 0

    /**
     * Each key is read on its own: a missing array or object leaves its field unchanged, and
     * optInt gives 0 for a missing int key.
     */
    constructor(videoObj: JSONObject?) {
        if (videoObj != null) {
            // play_track_url_list
            videoObj.optJSONArray("play_track_url_list")?.let {
                // Maps each index of the JSON array to its element cast to String and keeps the
                // array order; the other four tracking lists are built the same way.
                playTrackUrl = (0 until it.length()).map { i ->
                    it.opt(i) as String
                }
            }

            // active_play_track_url_list
            videoObj.optJSONArray("active_play_track_url_list")?.let {
                activePlayTrackUrl = (0 until it.length()).map { i ->
                    it.opt(i) as String
                }
            }

            // effective_play_track_url_list
            videoObj.optJSONArray("effective_play_track_url_list")?.let {
                effectivePlayTrackUrl = (0 until it.length()).map { i ->
                    it.opt(i) as String
                }
            }

            // 播放结束事件监测url
            videoObj.optJSONArray("playover_track_url_list")?.let {
                playOverTrackUrl = (0 until it.length()).map { i ->
                    it.opt(i) as String
                }
            }

            // mma_effective_play_track_url_list
            videoObj.optJSONArray("mma_effective_play_track_url_list")?.let {
                mmaPlayTrackUrl = (0 until it.length()).map { i ->
                    it.opt(i) as String
                }
            }

            id = TTJSONUtils.optLong(videoObj, "id")

            groupId = TTJSONUtils.optLong(videoObj, "group_id")

            effectivePlayTime = TTJSONUtils.optLong(videoObj, "effective_play_time")

            // Only a present play_addr object sets extVideoUri and the URL fields; extVideoUri
            // becomes an empty string when the uri key is absent.
            videoObj.optJSONObject("play_addr")?.let {
                extVideoUri = it.optString("uri", "")
                it.optJSONArray("url_list")?.let { array ->
                    val length = array.length()

                    for (i in 0 until length) {
                        val url: String = array.optString(i)

                        // Empty strings are skipped, so for ["", "a"] the first kept URL is "a",
                        // which then becomes extPlayURL.
                        if (url.isNotEmpty()) {
                            extVideoList.add(url)

                            if (extPlayURL.isEmpty()) {
                                extPlayURL = url
                                break
                            }
                        }
                    }
                }
            }

            // 播放模式
            playMode = videoObj.optInt("play_mode")

            // gif video cover image.
            videoObj.optJSONObject("gif_cover_image")?.let {
                gifCoverImage = ImageInfo.fromJson(it, true)
            }

            videoPlayMode = videoObj.optInt("video_play_mode")
        }
    }
}
