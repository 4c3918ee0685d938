/*
 * Implements the IMZDepend interface by forwarding each call unchanged to the matching static
 * MZMonitor method and returning its result. The two-argument display and video tracking overloads
 * pass a null view, while the three-argument overloads hand the caller's view through, so callers
 * reach the monitor only through the interface.
 */
package com.ss.android.dex.party.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.article.dex.ad.IMZDepend;
import com.tordevel.mzmonitor.MZMonitor;

public class MZDependAdapter implements IMZDepend {
    @Override
    public void adTrackClick(Context context, String url) {
        MZMonitor.adTrackClick(context,url);
    }

    @Override
    public long adTrackDisplay(Context context, String url) {
        // No view is available here, so null is passed; use the overload taking a View to supply
        // one.
        return MZMonitor.adTrackDisplay(context,url,null);
    }

    @Override
    public long adTrackVideo(Context context, String onClickUrl) {
        return MZMonitor.adTrackVideo(context, onClickUrl,null);
    }

    @Override
    public long adTrackDisplay(Context context, String url, View adView) {
        return MZMonitor.adTrackDisplay(context,url,adView);
    }

    @Override
    public long adTrackVideo(Context context, String onClickUrl, View adView) {
        return MZMonitor.adTrackVideo(context, onClickUrl,adView);
    }

    @Override
    public void adTrackStop(long oid) {
        MZMonitor.adTrackStop(oid);
    }

    @Override
    public void setLogState(boolean isShowLog) {
        MZMonitor.setLogState(isShowLog);
    }

    @Override
    public void reSendReport(Context context) {
        MZMonitor.reSendReport(context);
    }
}
