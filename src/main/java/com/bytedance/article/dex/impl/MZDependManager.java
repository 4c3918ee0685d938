/*
 * Forwards ad tracking calls (click, display, video, stop, log switch, report resend) to an
 * adapter. The adapter is loaded by reflection when the singleton is built, or supplied through
 * setAdapter. The private constructor leaves inst() as the only way to get the manager. Without an
 * adapter, the void calls do nothing and the long-returning calls return 0.
 */
package com.bytedance.article.dex.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.article.dex.ad.IMZDepend;
import com.ss.android.common.util.Singleton;

public class MZDependManager implements IMZDepend {
    /**
     * create() runs inject() so the adapter lookup happens before the instance is handed out.
     */
    private static Singleton<MZDependManager> sInstance = new Singleton<MZDependManager>() {
        @Override
        protected MZDependManager create() {
            MZDependManager instance = new MZDependManager();
            instance.inject();
            return instance;
        }
    };

    /**
     * Null until reflection or setAdapter supplies an implementation; every tracking method checks
     * it before forwarding.
     */
    private IMZDepend mMZDependAdapter;

    private MZDependManager() {
    }

    public static MZDependManager inst() {
        return sInstance.get();
    }

    public void setAdapter(IMZDepend adapter) {
        mMZDependAdapter = adapter;
    }

    private static final String ADAPTER_CLASS = "com.ss.android.dex.party.ad.MZDependAdapter";

    /**
     * Returns early if an adapter is already present. Otherwise it instantiates ADAPTER_CLASS and
     * keeps the object only when it implements IMZDepend; any Throwable is logged at debug level.
     */
    private void inject() {
        if (mMZDependAdapter != null) {
            return;
        }
        if (TextUtils.isEmpty(ADAPTER_CLASS)) {
            return;
        }
        try {
            Object inst = Class.forName(ADAPTER_CLASS).newInstance();
            if (inst instanceof IMZDepend) {
                mMZDependAdapter = (IMZDepend) inst;
            }
        } catch (Throwable e) {
            Log.d("DexParty", "load MZDependManager exception: " + e);
        }
    }

    @Override
    public void adTrackClick(Context context, String param) {
        if (mMZDependAdapter != null) {
            mMZDependAdapter.adTrackClick(context, param);
        }
    }

    @Override
    public long adTrackDisplay(Context context, String param) {
        // The adapter's long result is passed through unchanged; 0 is returned when no adapter is
        // loaded.
        if (mMZDependAdapter != null) {
            return mMZDependAdapter.adTrackDisplay(context, param);
        }
        return 0;
    }

    @Override
    public long adTrackVideo(Context context, String param) {
        if (mMZDependAdapter != null) {
            return mMZDependAdapter.adTrackVideo(context, param);
        }
        return 0;
    }

    @Override
    public long adTrackDisplay(Context context, String param, View showView) {
        if (mMZDependAdapter != null) {
            return mMZDependAdapter.adTrackDisplay(context, param, showView);
        }
        return 0;
    }

    @Override
    public long adTrackVideo(Context context, String param, View playerView) {
        if (mMZDependAdapter != null) {
            return mMZDependAdapter.adTrackVideo(context, param, playerView);
        }
        return 0;
    }

    @Override
    public void adTrackStop(long measureCookie) {
        // The cookie is handed to the adapter as is; with no adapter the call is skipped.
        if (mMZDependAdapter != null) {
            mMZDependAdapter.adTrackStop(measureCookie);
        }
    }

    @Override
    public void setLogState(boolean enable) {
        if (mMZDependAdapter != null) {
            mMZDependAdapter.setLogState(enable);
        }
    }

    @Override
    public void reSendReport(Context context) {
        if (mMZDependAdapter != null) {
            mMZDependAdapter.reSendReport(context);
        }
    }
}
