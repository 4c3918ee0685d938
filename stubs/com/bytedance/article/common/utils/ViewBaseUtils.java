// Stand-in for the article SDK's view helper: a drawable resource in the current theme.
package com.bytedance.article.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ViewBaseUtils {
    public static Drawable getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId, null);
    }
}
