/*
 * Source-retained annotation whose constants name recommend-card positions, the values
 * setRecommendCardPosition expects.
 */
package com.bytedance.ugc.ugcapi.view;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.Retention;

/**
 * 推荐卡位置 常量
 */
@Retention(AnnotationRetention.SOURCE)
public @interface RecommendCardPosition {
    String POSITION_WEITOUTIAO_DETAILS_FOLLOW = "weitoutiao_details_follow";

    String POSITION_WEITOUTIAO_DETAILS_BOTTOM = "weitoutiao_details_bottom";

    /**
     * 其他
     */
    String POSITION_OTHER = "other";
}
