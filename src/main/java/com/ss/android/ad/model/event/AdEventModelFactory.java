/*
 * Builds BaseAdEventModel instances from three kinds of ad. Show events take the common ad's track
 * URLs, and click events take its click track URLs; the mid-patch and end-patch overloads read
 * public fields directly. Every method returns null when the ad is null or its id is not positive,
 * so callers must null-check the result.
 */
package com.ss.android.ad.model.event;

import com.ss.android.ad.model.EndPatchAD;
import com.ss.android.ad.model.ICommonAd;
import com.ss.android.ad.model.MidPatchAD;

public class AdEventModelFactory {

    public static BaseAdEventModel createShowEventModel(ICommonAd ad) {
        if (ad != null && ad.getId() > 0) {
            return new BaseAdEventModel(ad.getId(), ad.getLogExtra(), ad.getTrackUrl());
        }
        return null;
    }

    public static BaseAdEventModel createClickEventModel(ICommonAd ad) {
        if (ad != null && ad.getId() > 0) {
            return new BaseAdEventModel(ad.getId(), ad.getLogExtra(), ad.getClickTrackUrl());
        }
        return null;
    }

    public static BaseAdEventModel createClickEventModel(MidPatchAD ad) {
        if (ad != null && ad.adId > 0) {
            return new BaseAdEventModel(ad.adId, ad.logExtra, ad.clickTrackUrlList);
        }
        return null;
    }

    public static BaseAdEventModel createClickEventModel(EndPatchAD ad) {
        if (ad != null && ad.adId > 0) {
            return new BaseAdEventModel(ad.adId, ad.logExtra, ad.clickTrackUrlList);
        }
        return null;
    }
}
