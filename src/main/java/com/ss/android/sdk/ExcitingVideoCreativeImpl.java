/*
 * Opens an ad's creative by delegating to the registered IExcitingVideoListenerService, passing
 * null as its third argument; nothing happens when the activity is null or finishing, the ad is
 * null, or no service is registered.
 */
package com.ss.android.sdk;

import android.app.Activity;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.excitingvideo.ICreativeOpenListener;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.ExcitingAdEventModel;

public class ExcitingVideoCreativeImpl implements ICreativeOpenListener {

    @Override
    public void openCreative(Activity activity, BaseAd ad, ExcitingAdEventModel excitingAdEventModel) {
        if (activity == null || activity.isFinishing() || ad == null) {
            return;
        }
        IExcitingVideoListenerService service = ServiceManager.getService(IExcitingVideoListenerService.class);
        if (service != null) {
            service.openCreative(activity, ad, null, excitingAdEventModel);
        }
    }

}
