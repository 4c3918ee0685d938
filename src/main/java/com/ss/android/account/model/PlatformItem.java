/*
 * Describes a third-party login or bind platform: a fixed name and display string resource, plus
 * mutable per-user state such as login, expiry, nickname and avatar. One shared static instance is
 * created for each listed platform name, and getByName finds it by exact name through ALL. Because
 * these instances are shared, state written through one reference is seen by every other holder of
 * the same item.
 */
package com.ss.android.account.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.api.R;

public class PlatformItem {

    public static final PlatformItem   WEIBO   = new PlatformItem(SpipeDataConstants.PLAT_NAME_WEIBO,
            R.string.ss_pname_weibo);
    public static final PlatformItem   TENCENT = new PlatformItem(SpipeDataConstants.PLAT_NAME_TENCENT,
            R.string.ss_pname_tencent);
    public static final PlatformItem   RENREN  = new PlatformItem(SpipeDataConstants.PLAT_NAME_RENREN,
            R.string.ss_pname_renren);
    public static final PlatformItem   KAIXIN  = new PlatformItem(SpipeDataConstants.PLAT_NAME_KAIXIN,
            R.string.ss_pname_kaixin);
    public static final PlatformItem   QZONE   = new PlatformItem(SpipeDataConstants.PLAT_NAME_QZONE,
            R.string.ss_pname_qzone);
    public static final PlatformItem   MOBILE  = new PlatformItem(SpipeDataConstants.PLAT_NAME_MOBILE,
            R.string.ss_pname_mobile);
    public static final PlatformItem   WEIXIN  = new PlatformItem(SpipeDataConstants.PLAT_NAME_WX, R.string
            .ss_pname_weixin);

    public static final PlatformItem FLYME = new PlatformItem(SpipeDataConstants.PLAT_NAME_FLYME, R.string
            .ss_pname_flyme);
    public static final PlatformItem HUAWEI = new PlatformItem(SpipeDataConstants.PLAT_NAME_HUAWEI, R.string
            .ss_pname_huawei);
    public static final PlatformItem   TELECOM  = new PlatformItem(SpipeDataConstants.PLAT_NAME_TELECOM, R.string
            .ss_pname_telecom);
    public static final PlatformItem XIAOMI = new PlatformItem(SpipeDataConstants.PLAT_NAME_XIAOMI, R.string
            .ss_pname_xiaomi);
    public static final PlatformItem EMAIL = new PlatformItem(SpipeDataConstants.PLAT_NAME_EMAIL, R.string
            .ss_pname_email);
    public static final PlatformItem HUOSHAN = new PlatformItem(SpipeDataConstants.PLAT_NAME_HUOSHAN, R.string
            .ss_pname_huoshan);
    public static final PlatformItem   DOUYIN = new PlatformItem(SpipeDataConstants.PLAT_NAME_DOUYIN, R.string
            .ss_pname_douyin);
    public static final PlatformItem   FLIPCHAT  = new PlatformItem(SpipeDataConstants.PLAT_NAME_FLIPCHAT, R.string
            .ss_pname_flipchat);

    /**
     * Lookup table for getByName, scanned in this order. An instance not listed here can never be
     * found by name, which is why "aweme_v2" and "more" yield null.
     */
    private static final PlatformItem[]   ALL    = new PlatformItem[] { WEIBO, TENCENT, RENREN,
            KAIXIN, QZONE, MOBILE, WEIXIN, FLYME, HUAWEI, TELECOM, XIAOMI, EMAIL, HUOSHAN, DOUYIN, FLIPCHAT};

    public final String                mName;
    public final int mVerbose;
    public boolean mLogin;
    public long mExpire;
    public long mExpireIn;
    public boolean mSelected;
    public boolean mPublishSelected;
    public String mNickname;
    public String     mAvatar;
    public long mModifyTime;
    public boolean mRecommendShowed;

    public long   mNotTipExpiredTime = -1;
    public String mPlatformUid;

    /**
     * Mirrors mLogin after setLogin, but setSyncLogin can change it alone.
     */
    private boolean   syncLogin = false;
    /**
     * Linear scan using TextUtils.equals, which tolerates null. Every listed name is non-null, so
     * a null or unknown name logs a warning and returns null, and callers must null-check the
     * result.
     */
    public static PlatformItem getByName(String name) {
        for (PlatformItem item : ALL) {
            if (TextUtils.equals(item.mName, name)) {
                return item;
            }
        }

        Logger.w("PlatformItem", "Could not find platform by name " + name);
        return null;
    }

    /**
     * Starts logged out and unselected, with an empty nickname and uid but a null avatar. mName
     * and mVerbose are final and fixed here.
     */
    public PlatformItem(String name, int verbose) {
        mName = name;
        mVerbose = verbose;
        mLogin = false;
        syncLogin = false;
        mSelected = false;
        mPublishSelected = false;
        mNickname = "";
        mAvatar = null;
        mRecommendShowed = false;
        mPlatformUid = "";
    }

    public boolean isLogin(){
        return mLogin;
    }

    /**
     * Sets both flags together. To make syncLogin differ from mLogin, call setSyncLogin after
     * this, not before.
     */
    public void setLogin(boolean mLogin){
        this.mLogin = mLogin;
        this.syncLogin = mLogin;
    }

    public boolean isSyncLogin() {
        return syncLogin;
    }

    public void setSyncLogin(boolean mSyncLogin) {
        this.syncLogin = mSyncLogin;
    }
}
