/*
 * Implements every IDynamicAdEventHandler callback with an empty body, so a subclass can override
 * only the events it needs. The two Boolean hooks always return false. No method reads its view or
 * model argument, so null views or models change nothing here.
 */
package com.ss.android.vangogh.ttad.api

import android.view.View
import com.ss.android.vangogh.bridge.ViewEventInfo
import com.ss.android.vangogh.ttad.data.CallPhoneEventModel
import com.ss.android.vangogh.ttad.data.CouponEventModel
import com.ss.android.vangogh.ttad.data.DiscountEventModel
import com.ss.android.vangogh.ttad.data.DownloadAppEventModel
import com.ss.android.vangogh.ttad.data.ExtraAdInfo
import com.ss.android.vangogh.ttad.data.OpenCounselEventModel
import com.ss.android.vangogh.ttad.data.OpenCouponEventModel
import com.ss.android.vangogh.ttad.data.OpenFormEventModel
import com.ss.android.vangogh.ttad.data.OpenLbsEventModel
import com.ss.android.vangogh.ttad.data.OpenLinkEventModel
import com.ss.android.vangogh.ttad.data.OpenUrlEventModel
import com.ss.android.vangogh.ttad.data.OpenWebViewEventModel
import com.ss.android.vangogh.ttad.data.ReconvertEventModel
import org.json.JSONObject

/**
 * 默认的动态广告事件适配器
 */
open class SimpleDynamicAdEventHandler : IDynamicAdEventHandler {

    /**
     * Returns false for every input without reading any track parameter; a subclass overrides it
     * to give a different result.
     */
    override fun hookTrackBridge(view: View?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?) = false

    /**
     * Returns false for every view, event info and model.
     */
    override fun customEvent(view: View?, info: ViewEventInfo?, model: ExtraAdInfo?) = false

    /**
     * Close, dislike, share and replay do nothing by default; a subclass supplies the behavior.
     */
    override fun close(view: View?, model: ExtraAdInfo?) {

    }

    override fun dislike(view: View?, model: ExtraAdInfo?) {

    }

    override fun share(view: View?, model: ExtraAdInfo?) {

    }

    override fun replay(view: View?, model: ExtraAdInfo?) {

    }

    /**
     * Location and reconvert-dislike events are ignored unless a subclass overrides them.
     */
    override fun openLbs(view: View?, model: OpenLbsEventModel?) {

    }

    override fun reconvertDislike(view: View?, model: ReconvertEventModel?) {

    }

    /**
     * Every navigation callback from here to openWebView has an empty body, including
     * openDiscount, openLocation and openLink, which take an OpenLinkEventModel.
     */
    override fun openDetail(view: View?, model: ExtraAdInfo?) {

    }

    override fun openUrl(view: View?, model: OpenUrlEventModel?) {
    }

    override fun openForm(view: View?, eventModel: OpenFormEventModel?) {
    }

    override fun openCounsel(view: View?, eventModel: OpenCounselEventModel?) {
    }

    /**
     * Phone, discount, coupon and download actions are dropped in the same way.
     */
    override fun callPhone(view: View?, eventModel: CallPhoneEventModel?) {
    }

    override fun discount(view: View?, model: DiscountEventModel?) {
    }

    override fun coupon(view: View?, model: CouponEventModel?) {
    }

    override fun download(view: View?, eventModel: DownloadAppEventModel?) {
    }

    override fun openDiscount(view: View?, eventModel: OpenLinkEventModel?) {
    }

    override fun openCoupon(view: View?, eventModel: OpenCouponEventModel?) {
    }

    override fun openLocation(view: View?, eventModel: OpenLinkEventModel?) {
    }

    override fun openLink(view: View?, eventModel: OpenLinkEventModel?) {
    }

    override fun openWebView(view: View?, eventModel: OpenWebViewEventModel?) {
    }
}
