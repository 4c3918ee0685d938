/*
 * Holds the text pieces shown in a feed cell's bottom info row, plus flags for read-count display
 * and editing. isDataValid decides whether the row has anything to show, and it asks a settings
 * service through getEditContent only when mHasEdit is set.
 */
package com.bytedance.ugc.ugcapi.model.u13;

import android.text.TextUtils;

import com.bytedance.ugc.ugcdockersapi.settings.IUGCDockersSettingsService;
import com.bytedance.ugc.ugcwidget.UGCServiceManager;

/**
 * 底部信息
 */
public class U11NewBottomInfoData {
    /**
     * 来源
     */
    public String mSource;

    /**
     * 地点信息
     */
    public String mLocationInfo;

    /**
     * 品牌信息
     */
    public String mBrandInfo;

    /**
     * 阅读量
     */
    public String mReadNum;

    /**
     * 类目名字
     */
    public String mCategoryName;

    /**
     * 是否能够显示阅读量的逻辑开关
     */
    public boolean showReadCount = false;

    /**
     * 是否显示阅读量icon等字眼
     */
    public boolean canShowReadCountIcon;

    /**
     * 编辑
     */
    public boolean mHasEdit;
    public long mGroupId;

    public U11NewBottomInfoData() {

    }

    /**
     * 是否有数据
     *
     * @return true表示至少有一个数据显示
     */
    public boolean isDataValid() {
        // Evaluated left to right with short-circuiting, so the settings service is queried only
        // when location, read count and brand are all empty and mHasEdit is true; mSource and
        // mCategoryName never make the data valid.
        return !TextUtils.isEmpty(mLocationInfo) || !TextUtils.isEmpty(mReadNum) || !TextUtils.isEmpty(mBrandInfo)
                || (mHasEdit && !TextUtils.isEmpty(getEditContent()));
    }

    private String getEditContent() {
        IUGCDockersSettingsService dockersSettingsService = UGCServiceManager.getService(IUGCDockersSettingsService.class);
        // When post editing is off, the empty string makes the edit clause in isDataValid false.
        if (dockersSettingsService.isPostCanEdit()) {
            return dockersSettingsService.getPostEditText();
        }
        return "";
    }


}
