/*
 * Fills a video model from JSON: the cover image through Image.extract, scalar ids and timings,
 * and four lists of tracking URLs copied from string arrays. Each list is replaced only when its
 * array key is present, so a missing key keeps the earlier list.
 */
package com.ss.android.vangogh.ttad.model

import org.json.JSONObject

class Video : IModelExtractor {

    /**
     * 视频封面图
     */
    var cover: Image? = null
    /**
     * 内部播放器的视频id
     */
    var videoId: String? = null
    /**
     * 分组ID
     */
    var groupId: Long = 0L
    /**
     * 视频时长
     */
    var duration: Long = 0L;

    /**
     * 有效播放时长
     */
    var effectivePlayTime: Long = 0L;
    /**
     * 视频开始播放上报的url
     */
    var playTrackUrlList: List<String>? = null
    /**
     * 视频播放完毕上报的url
     */
    var playOverTrackUrlList: List<String>? = null
    /**
     * 视频有效播放时，需要report的url数组
     */
    var effectivePlayTrackUrlList: List<String>? = null
    /**
     * 视频有效播放时，需要report的MMA url数组
     */
    var mmaEffectivePlayTrackUrlList: List<String>? = null
    /**
     * 视频播放的模式
     */
    var playMode:Int = 0

    override fun extract(json: JSONObject) {
        // The cover is assigned before it is filled, so if Image.extract throws, cover holds a
        // partly filled image.
        json.optJSONObject("cover")?.let {
            val image = Image()
            cover = image
            image.extract(it)
            cover?.let {

            }
        }
        // The video id is read from the key id; optLong gives 0 for a missing group_id, duration
        // or effective_play_time.
        videoId = json.optString("id")
        groupId = json.optLong("group_id")
        duration = json.optLong("duration")
        effectivePlayTime= json.optLong("effective_play_time")
        json.optJSONArray("play_track_url_list")?.let { playTrackUrlList ->
            val trackList = mutableListOf<String>()
            for(index in 0 until playTrackUrlList.length()){
                // Every element must be a string; any other JSON value makes the cast throw and
                // stops extraction, leaving later fields unchanged.
                trackList.add(playTrackUrlList.opt(index) as String)
            }
            this.playTrackUrlList = trackList
        }

        json.optJSONArray("playover_track_url_list")?.let { playOverTrackUrlList ->
            val playOverTrackList = mutableListOf<String>()
            for(index in 0 until playOverTrackUrlList.length()){
                playOverTrackList.add(playOverTrackUrlList.opt(index) as String)
            }
            this.playOverTrackUrlList = playOverTrackList
        }

        json.optJSONArray("effective_play_track_url_list")?.let { effectivePlayTrackUrlList ->
            val effectiveList = mutableListOf<String>()
            for(index in 0 until effectivePlayTrackUrlList.length()){
                effectiveList.add(effectivePlayTrackUrlList.opt(index) as String)
            }
            this.effectivePlayTrackUrlList = effectiveList
        }

        // Follows the same pattern as the other track lists, but the result is stored in
        // mmaEffectivePlayTrackUrlList.
        json.optJSONArray("mma_effective_play_track_url_list")?.let { playTrackUrlList ->
            val trackList = mutableListOf<String>()
            for(index in 0 until playTrackUrlList.length()){
                trackList.add(playTrackUrlList.opt(index) as String)
            }
            this.mmaEffectivePlayTrackUrlList = trackList
        }
    }
}
