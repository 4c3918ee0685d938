/*
 * Computes top bar pixel heights from the top bar style number in the feed settings. Each getter
 * maps the style to a dp value, then converts it to pixels with the application context. The whole
 * top bar height is the search bar height plus the category bar height.
 */
package com.ss.android.article.base.feature.helper;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager;
import com.ss.android.common.app.AbsApplication;

public class NewStyleHomePageHelper {

    public static int getSearchBarHeight() {
        int height = 50; //defalut : new_style_0
        // A style outside 0 to 3 keeps the default of 50 dp, the same as style 0.
        switch (TTFeedSettingsManager.getInstance().getTopBarNewStyle()) {
            case 0:
                height = 50; //new_style_0
                break;
            case 1:
                height = 44; //new_style_1
                break;
            case 2:
                height = 44; //new_style_2
                break;
            case 3:
                height = 52; //new_style_3
                break;
        }
        // Conversion runs after the switch; style 1 gives 44 dp, which becomes 132 px at a density
        // of 3, and the int cast drops any fraction.
        return (int) UIUtils.dip2Px(AbsApplication.getAppContext(), height);
    }

    public static int getCategoryBarHeight() {
        int height = 37; // default : new_style_0
        switch (TTFeedSettingsManager.getInstance().getTopBarNewStyle()) {
            case 0:
                height = 37; // new_style_0 
                break;
            case 1:
                height = 34; // new_style_1
                break;
            case 2:
                height = 34; // new_style_2
                break;
            case 3:
                height = 36; // new_style_3
                break;
        }
        return (int) UIUtils.dip2Px(AbsApplication.getAppContext(), height);
    }

    public static int getTopBarHeight() {
        // Each getter reads the settings again, and each half is converted and truncated on its
        // own; style 3 sums 52 dp and 36 dp this way.
        return getSearchBarHeight() + getCategoryBarHeight();
    }
}
