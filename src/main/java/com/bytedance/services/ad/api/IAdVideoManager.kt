/*
 * Service that returns a stored playback position, as a Long, for a video id.
 */
package com.bytedance.services.ad.api

import com.bytedance.news.common.service.manager.IService

interface IAdVideoManager : IService {
    fun getVideoPosFromVideoPref(videoId: String): Long
}
