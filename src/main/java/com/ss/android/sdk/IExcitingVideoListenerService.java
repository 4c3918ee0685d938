/*
 * Service contract, registered as an IService, through which hosts open an ad's video detail page
 * or its creative from an activity.
 */
package com.ss.android.sdk;

import android.app.Activity;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.BusinessType;
import com.ss.android.excitingvideo.model.ExcitingAdEventModel;
import com.ss.android.excitingvideo.model.VideoAd;

public interface IExcitingVideoListenerService extends IService {
    void openVideoDetail(Activity activity, VideoAd videoAd);

    void openCreative(Activity activity, BaseAd baseAd, BusinessType type, ExcitingAdEventModel eventModel);
}
