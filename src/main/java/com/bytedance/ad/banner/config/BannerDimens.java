/*
 * Default pixel sizes for the banner. Each value comes from a dp figure passed through
 * DisplayUtil.dp2px and cast to int, computed once when the class is initialised.
 */
package com.bytedance.ad.banner.config;

import com.bytedance.ad.banner.util.DisplayUtil;

public class BannerDimens {
    /**
     * The int cast drops any fraction, so a result of 17.5 would be stored as 17.
     */
    public static final int activeDotRadius = ((int) DisplayUtil.dp2px(7.0f));
    public static final int defaultPadding = ((int) DisplayUtil.dp2px(5.0f));
    public static final int dotRadius = ((int) DisplayUtil.dp2px(5.0f));
    public static final int dotSpacing = ((int) DisplayUtil.dp2px(3.0f));
    public static final int margin = ((int) DisplayUtil.dp2px(5.0f));
    public static final int strokeWidth = ((int) DisplayUtil.dp2px(3.0f));
}
