/*
 * Callbacks that a host implements to act on user actions in a dynamic ad view. Each action
 * receives the view that fired it plus either the ad's extra info or a model specific to that
 * action. Several actions share one model type instead of having their own.
 */
package com.ss.android.vangogh.ttad.api;

import android.view.View;

import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.ttad.data.CallPhoneEventModel;
import com.ss.android.vangogh.ttad.data.CouponEventModel;
import com.ss.android.vangogh.ttad.data.DiscountEventModel;
import com.ss.android.vangogh.ttad.data.DownloadAppEventModel;
import com.ss.android.vangogh.ttad.data.ExtraAdInfo;
import com.ss.android.vangogh.ttad.data.OpenCounselEventModel;
import com.ss.android.vangogh.ttad.data.OpenCouponEventModel;
import com.ss.android.vangogh.ttad.data.OpenFormEventModel;
import com.ss.android.vangogh.ttad.data.OpenLbsEventModel;
import com.ss.android.vangogh.ttad.data.OpenLinkEventModel;
import com.ss.android.vangogh.ttad.data.OpenUrlEventModel;
import com.ss.android.vangogh.ttad.data.OpenWebViewEventModel;
import com.ss.android.vangogh.ttad.data.ReconvertEventModel;

import org.json.JSONObject;

public interface IDynamicAdEventHandler {

    /**
     * Marked deprecated; it is the only action that receives the raw ViewEventInfo, and it returns
     * a boolean.
     */
    @Deprecated
    boolean customEvent(View targetView, ViewEventInfo data, ExtraAdInfo extraAdInfo);

    /**
     * Like openDetail, replay, close and share, it receives only the ad's extra info and no event
     * model.
     */
    void dislike(View targetView, ExtraAdInfo extraAdInfo);

    void coupon(View targetView, CouponEventModel model);

    void discount(View targetView, DiscountEventModel model);

    void download(View targetView, DownloadAppEventModel model);

    void openCoupon(View targetView, OpenCouponEventModel model);

    void openDetail(View targetView, ExtraAdInfo extraAdInfo);

    /**
     * Uses OpenLinkEventModel, the same model as openLocation and openLink, rather than a
     * discount-specific model.
     */
    void openDiscount(View targetView, OpenLinkEventModel model);

    void replay(View targetView, ExtraAdInfo extraAdInfo);

    void close(View targetView, ExtraAdInfo extraAdInfo);

    void openWebView(View targetView, OpenWebViewEventModel model);

    void openForm(View targetView, OpenFormEventModel model);

    void callPhone(View targetView, CallPhoneEventModel model);

    void openLbs(View targetView, OpenLbsEventModel model);

    void openUrl(View targetView, OpenUrlEventModel model);

    void openLocation(View targetView, OpenLinkEventModel model);

    void openCounsel(View targetView, OpenCounselEventModel model);

    void share(View targetView, ExtraAdInfo extraAdInfo);

    void openLink(View targetView, OpenLinkEventModel model);

    /**
     * Receives a ReconvertEventModel, unlike plain dislike, which receives only extra info.
     */
    void reconvertDislike(View targetView, ReconvertEventModel model);

    /**
     * Receives the track bridge call's ad id, bundle, track URL, view tag, extra value and the raw
     * event JSON; its boolean result goes back to whoever invokes the bridge.
     */
    boolean hookTrackBridge(View view, String adId, String bundle, String trackUrl, long viewTag, long extValue, JSONObject originEvent);
}
