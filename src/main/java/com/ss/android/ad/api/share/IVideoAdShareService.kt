/*
 * Service contract for handling a top "more" click, given an untyped controller.
 */
package com.ss.android.ad.api.share

import com.bytedance.news.common.service.manager.IService

interface IVideoAdShareService : IService {

    fun onTopMoreClick(controller: Any?)
}
