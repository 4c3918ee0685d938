/*
 * Maps header data to a style number from 0 to 7 by testing rules in a fixed order, where the
 * first match wins. Profile feeds, post history and the 关注 category with layout 90 are decided
 * from the data alone. The action-aggregation and concern rules need IUgcFollowService, and when
 * it is null both are skipped.
 */
package com.bytedance.ugc.ugcapi.model.u13;

import android.text.TextUtils;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.ugcapi.services.IUgcFollowService;

/**
 * Get styleType
 */
public class U11TopTwoLineStyleGetter {
    /**
     * 来自主页信息流
     *
     * @param data 后台信息
     * @return true：来自主页信息流
     */
    private static boolean isFromProfile(U11TopTwoLineLayData data) {
        // The prefix test ignores case, so "Profile_all" matches; detail pages never count as
        // profile.
        return !TextUtils.isEmpty(data.categoryName) && data.categoryName.toLowerCase().startsWith("profile") && !data.isDetail;
    }

    /**
     * get styleType
     *
     * @param data 后台数据
     * @return styleType
     */
    public static int getStyleType(U11TopTwoLineLayData data) {
        if (isFromProfile(data)) {
            return 2;
        }
        if ("post_history".equals(data.categoryName)) {
            return 5;
        }
        if ("关注".equals(data.categoryName) && data.cellLayoutStyle == 90) {
            return 7;
        }
        //非详情页

        IUgcFollowService followService = ServiceManager.getService(IUgcFollowService.class);
        // Checked before the concern rule, so a category that both service checks accept gets 4,
        // not 6.
        if (followService != null && followService.isInMyActionAggr(data.categoryName) && !data.isDetail) {
            return 4;
        }

        //非详情页,关注
        if (followService != null && followService.isInConcern(data.categoryName) && !data.isDetail) {
            return 6;
        } else if (data.cellLayoutStyle == 30 || data.cellLayoutStyle == 31) {
            return 1;
        } else if (data.isAwemeType) {
            return 3;
        }
        return 0;
    }
}
