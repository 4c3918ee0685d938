/*
 * Adapts ICommodityJDDepend to the ApiManager SDK, registering the app lazily. Register parameters
 * are stored by initRegisterParams or registCommodityJD, and registration succeeds at most once:
 * registCommodityJD attempts it right away, and openCommodityUrl attempts it again before every
 * open until it succeeds. Failures from the SDK are logged and swallowed.
 */
package com.ss.android.dex.party.commodity4jingdong;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.article.dex.ICommodityJDDepend;
import com.bytedance.common.utility.Logger;
import com.jdwx.sdk.ApiManager;

public class CommodityJDDependAdapter implements ICommodityJDDepend {
    private final static String TAG = "DexParty";
    private volatile String mRegisterWxKey;
    private volatile boolean mRegisterTag;
    private volatile boolean mHasRegistered = false;

    @Override
    public void initRegisterParams(String wxKey, boolean registerTag) {
        mRegisterWxKey = wxKey;
        mRegisterTag = registerTag;
    }

    @Override
    public void registCommodityJD(Context context, String wxKey, boolean registerTag) {
        initRegisterParams(wxKey, registerTag);
        registerIfNeeded(context);
    }

    private void registerIfNeeded(Context context) {
        // Skipped when already registered or when no key has been stored; mHasRegistered is set
        // only after registerApp returns, so a registration that threw is attempted again on the
        // next call.
        if (!mHasRegistered && !TextUtils.isEmpty(mRegisterWxKey)) {
            try {
                Logger.d(TAG, "CommodityJDDependAdapter registerCommodityJD");
                ApiManager.getInstance().registerApp(context, mRegisterWxKey, mRegisterTag);
                mHasRegistered = true;
            } catch (Throwable throwable) {
                Log.e(TAG, throwable.toString());
            }
        }
    }

    @Override
    public void openCommodityUrl(Context context, String url) {
        registerIfNeeded(context);
        try {
            // A null url throws here and is caught below, so openUrl is not called.
            Logger.d(TAG, "CommodityJDDependAdapter openCommodityUrl:" + url.toString());
            ApiManager.getInstance().openUrl(context, url);
        } catch (Throwable e) {
            Logger.e(TAG, e.toString());
        }
    }
}
