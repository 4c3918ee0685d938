/*
 * Pairs the correlation strings of one ad's show event and click event; either may be null, and
 * AdEventCorrelator clears the show string by setting it to null.
 */
package com.ss.android.ad.model;

/**
 * 广告曝光事件和广告点击事件的关联信息bean类
 */
public class AdColleratorInfo {

    //广告曝光事件关联信息
    private String mShowColleratorInfo;

    //广告点击事件关联信息
    private String mClickColleratorInfo;

    public String getShowColleratorInfo() {
        return mShowColleratorInfo;
    }

    public void setShowColleratorInfo(String showColleratorInfo) {
        mShowColleratorInfo = showColleratorInfo;
    }

    public String getClickColleratorInfo() {
        return mClickColleratorInfo;
    }

    public void setClickColleratorInfo(String clickColleratorInfo) {
        mClickColleratorInfo = clickColleratorInfo;
    }
}
