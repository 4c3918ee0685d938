/*
 * Forwards commodity registration and URL-opening calls to an adapter. The adapter is loaded by
 * reflection when the singleton is created, or supplied later through setAdapter. Without an
 * adapter, each call is a no-op.
 */
package com.bytedance.article.dex.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dex.ICommodityJDDepend;
import com.alvabex.utility.Singleton;

public class CommodityJDDependManager implements ICommodityJDDepend {
    private static final String ADAPTER_CLASS = "com.ss.android.dex.party.commodity4jingdong.CommodityJDDependAdapter";

    /**
     * This Singleton uses the variadic create(Object...) form; the arguments are ignored, and
     * inject() runs before the instance is returned.
     */
    private static Singleton<CommodityJDDependManager> sInstance = new Singleton<CommodityJDDependManager>() {
        @Override
        protected CommodityJDDependManager create(Object... args) {
            CommodityJDDependManager instance = new CommodityJDDependManager();
            instance.inject();
            return instance;
        }
    };

    public static CommodityJDDependManager inst() {
        return sInstance.get();
    }

    /**
     * Stays null when reflection fails and nothing is set; every forwarding method checks it
     * first.
     */
    private ICommodityJDDepend mCommodityJDDependAdapter;

    public void setAdapter(ICommodityJDDepend adapter) {
        mCommodityJDDependAdapter = adapter;
    }

    private void inject() {
        if (mCommodityJDDependAdapter != null) {
            return;
        }
        if (TextUtils.isEmpty(ADAPTER_CLASS)) {
            return;
        }
        try {
            // Class.forName plus newInstance needs a public no-argument constructor; an instance
            // of the wrong type is discarded rather than cast.
            Object inst = Class.forName(ADAPTER_CLASS).newInstance();
            if (inst instanceof ICommodityJDDepend) {
                mCommodityJDDependAdapter = (ICommodityJDDepend) inst;
            }
        } catch (Throwable e) {
            // Any Throwable, including a missing class, is only logged at debug level, so the
            // manager still works as a no-op.
            Log.d("DexParty", "load CommodityJDDependManager exception: " + e);
        }
    }

    @Override
    public void initRegisterParams(String appKey, boolean debug) {
        if (mCommodityJDDependAdapter == null) {
            return;
        }
        mCommodityJDDependAdapter.initRegisterParams(appKey, debug);
    }

    @Override
    public void registCommodityJD(Context context, String appKey, boolean isDebug) {
        if (mCommodityJDDependAdapter == null) {
            return;
        }
        mCommodityJDDependAdapter.registCommodityJD(context, appKey, isDebug);
    }


    @Override
    public void openCommodityUrl(Context context, String url) {
        if (mCommodityJDDependAdapter == null) {
            return;
        }
        mCommodityJDDependAdapter.openCommodityUrl(context, url);
    }
}
