/*
 * Drawables, colors, color state lists and strings are looked up from resources, with
 * GlobalContext's application used whenever the given context is null.
 */
package com.alvabex.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatDrawableManager;

import com.bytedance.common.utility.Logger;

public final class XGContextCompat {

    /**
     * Resource id 0 returns null before any lookup. On Lollipop and above, ContextCompat loads the
     * drawable. Below that, AppCompatDrawableManager is used, and any failure returns null, after
     * a Logger.throwException report in debug mode.
     */
    @SuppressLint({"RestrictedApi", "ResourceType"})
    @Nullable
    public static Drawable getDrawable(final Context context, @DrawableRes int resDrawable) {
        if (resDrawable == 0) {
            return null;
        }
        Context realContext = ensureContext(context);
        if (XGUIUtils.isAboveLollipop()) {
            return ContextCompat.getDrawable(realContext, resDrawable);
        } else {
            try {
                return AppCompatDrawableManager.get().getDrawable(realContext, resDrawable);
            } catch (Throwable e) {
                if (Logger.debug()) {
                    Logger.throwException(e);
                }
                return null;
            }
        }
    }

    /**
     * Unlike getDrawable, the color and string lookups catch nothing, so an unknown resource id
     * throws Resources.NotFoundException to the caller.
     */
    public static int getColor(final Context context, int color) {
        return ContextCompat.getColor(ensureContext(context), color);
    }

    public static ColorStateList getColorStateList(final Context context, int color) {
        return ContextCompat.getColorStateList(ensureContext(context), color);
    }

    public static String getString(final Context context, @StringRes int res) {
        return ensureContext(context).getString(res);
    }

    public static String getString(final Context context, @StringRes int res, Object... args) {
        return ensureContext(context).getString(res, args);
    }

    // Falls back to the application context when none is given
    private static Context ensureContext(Context context) {
        return context == null ? GlobalContext.getApplication() : context;
    }
}
