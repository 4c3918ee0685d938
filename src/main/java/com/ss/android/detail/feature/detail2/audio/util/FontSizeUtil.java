/*
 * Maps the user's font-size preference to a concrete text size and to a short mode code, reading
 * the preference from the font service when the caller does not pass it in.
 */
package com.ss.android.detail.feature.detail2.audio.util;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.IFontService;

public class FontSizeUtil {
    /**
     * @param fontSizePref 选中的字体大小
     * @param base         字体基准值
     * @param limit        小号字体时的最小值
     */
    public static int getFontSize(int fontSizePref, int base, int limit){
        // Small subtracts 2 but never goes below limit: base 13 with limit 12 gives 12, base 16
        // gives 14. Large adds 2, extra large adds 5, and any other preference returns base
        // unchanged.
        if(fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_SMALL()) {
            return Math.max(limit, base - 2);
        } else if(fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_LARGE()) {
            return base + 2;
        } else if(fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_EXTRA_LARGE()) {
            return base + 5;
        } else {
            return base;
        }
    }

    /**
     * Uses the current stored preference and a floor of 12 for the small size.
     */
    public static int getFontSize(int base) {
        return getFontSize(ServiceManager.getService(IFontService.class).getFontSizePref(),
                base, 12);
    }

    public static int getFontSize(int fontSizePref, int base) {
        return getFontSize(fontSizePref, base, 12);
    }

    public static int getFontSizeChoice() {
        return ServiceManager.getService(IFontService.class).getFontSizePref();
    }

    public static String getFontMode() {
        int fontSizePref = ServiceManager.getService(IFontService.class).getFontSizePref();
        // Any preference other than small, large or extra large is reported as "m".
        String fontSize = "m";
        if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_SMALL()) {
            fontSize = "s";
        } else if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_LARGE()) {
            fontSize = "l";
        } else if (fontSizePref == FontConstants.INSTANCE.getFONT_SIZE_EXTRA_LARGE()) {
            fontSize = "xl";
        }

        return fontSize;
    }
}
