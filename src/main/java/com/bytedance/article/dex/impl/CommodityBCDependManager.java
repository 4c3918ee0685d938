/*
 * Forwards commodity calls (SDK init, jump by item id, jump by URL) to an adapter that the
 * singleton tries to load by reflection when it is created; setAdapter can replace that adapter
 * later. With no adapter, each call returns without doing anything.
 */
package com.bytedance.article.dex.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dex.ICommodityBCDepend;
import com.ss.android.common.util.Singleton;

import java.util.HashMap;

public class CommodityBCDependManager implements ICommodityBCDepend {
    /**
     * create() runs inject() before returning, so the instance from inst() already holds the
     * reflected adapter if loading succeeded.
     */
    private static Singleton<CommodityBCDependManager> sInstance = new Singleton<CommodityBCDependManager>() {
        @Override
        protected CommodityBCDependManager create() {
            CommodityBCDependManager instance = new CommodityBCDependManager();
            instance.inject();
            return instance;
        }
    };

    private ICommodityBCDepend mCommodityBCDependAdapter;

    private static final String ADAPTER_CLASS = "com.ss.android.dex.party.commodity4baichuan.CommodityBCDependAdapter";


    public static CommodityBCDependManager inst() {
        return sInstance.get();
    }

    public void setAdapter(ICommodityBCDepend adapter) {
        mCommodityBCDependAdapter = adapter;
    }

    /**
     * An adapter that is already present is kept. Otherwise ADAPTER_CLASS is built through its
     * public no-argument constructor and kept only if it implements ICommodityBCDepend.
     */
    private void inject() {
        if (mCommodityBCDependAdapter != null) {
            return;
        }
        if (TextUtils.isEmpty(ADAPTER_CLASS)) {
            return;
        }
        try {
            Object inst = Class.forName(ADAPTER_CLASS).newInstance();
            if (inst instanceof ICommodityBCDepend) {
                mCommodityBCDependAdapter = (ICommodityBCDepend) inst;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers ClassNotFoundException and linkage errors when the
            // class can't be found or loaded, which leaves the adapter null.
            Log.d("DexParty", "load CommodityBCDependManager exception: " + e);
        }
    }

    @Override
    public void initCommodityBc(Context context) {
        // A null adapter means loading failed and nothing was set, so the call is dropped
        // silently.
        if (mCommodityBCDependAdapter == null) {
            return;
        }
        mCommodityBCDependAdapter.initCommodityBc(context);
    }

    @Override
    public void jumpByItemId(Context context, String itemId, HashMap<String, String> params) {
        if (mCommodityBCDependAdapter == null) {
            return;
        }
        mCommodityBCDependAdapter.jumpByItemId(context, itemId, params);
    }

    @Override
    public void jumpByUrl(Context context, String url, HashMap<String, String> params) {
        if (mCommodityBCDependAdapter == null) {
            return;
        }
        mCommodityBCDependAdapter.jumpByUrl(context, url, params);
    }

    @Override
    public void jumpByUrl(Context context, String url) {
        if (mCommodityBCDependAdapter == null) {
            return;
        }
        mCommodityBCDependAdapter.jumpByUrl(context, url);
    }
}
