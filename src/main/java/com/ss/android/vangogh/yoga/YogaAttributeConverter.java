/*
 * Maps flexbox keyword strings to Yoga layout enum values, with one static method per property.
 * Each method switches on the exact string. When no case matches, the method takes a fixed
 * default: AUTO, INHERIT, FLEX, FLEX_START, COLUMN, VISIBLE, NO_WRAP or RELATIVE. It then reports
 * the bad text to VanGoghErrorHandler, with the property label in the message. The methods share
 * no state, so they can be called in any order.
 */
package com.ss.android.vangogh.yoga;

import android.support.annotation.NonNull;

import com.facebook.yoga.vangogh.YogaAlign;
import com.facebook.yoga.vangogh.YogaDirection;
import com.facebook.yoga.vangogh.YogaDisplay;
import com.facebook.yoga.vangogh.YogaFlexDirection;
import com.facebook.yoga.vangogh.YogaJustify;
import com.facebook.yoga.vangogh.YogaOverflow;
import com.facebook.yoga.vangogh.YogaPositionType;
import com.facebook.yoga.vangogh.YogaWrap;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

/**
 * 将属性字符串转换为 Yoga 枚举值
 */
class YogaAttributeConverter {

    /**
     * A string switch compares with equals, so matching is case-sensitive and untrimmed: "Center"
     * or " center" both fall to the default and give AUTO. A null argument makes the switch throw
     * NullPointerException before any case runs.
     */
    public static YogaAlign yogaAlign(@NonNull String yogaAlign) {
        YogaAlign align;

        switch (yogaAlign) {
            case "auto":
                align = YogaAlign.AUTO;
                break;
            case "flex-start":
                align = YogaAlign.FLEX_START;
                break;
            case "center":
                align = YogaAlign.CENTER;
                break;
            case "flex-end":
                align = YogaAlign.FLEX_END;
                break;
            case "stretch":
                align = YogaAlign.STRETCH;
                break;
            case "baseline":
                align = YogaAlign.BASELINE;
                break;
            // The two space-* keywords are accepted here as well as in yogaJustify, so both
            // properties take the same spelling for these values.
            case "space-between":
                align = YogaAlign.SPACE_BETWEEN;
                break;
            case "space-around":
                align = YogaAlign.SPACE_AROUND;
                break;
            default:
                // The fallback is assigned before the error handler is called, so if the handler
                // returns instead of throwing, the caller gets AUTO. That is the same value the
                // explicit "auto" case gives.
                align = YogaAlign.AUTO;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-align参数不合法：" + yogaAlign);
        }

        return align;
    }

    /**
     * Only lower-case "inherit", "ltr" and "rtl" match; for example "RTL" is reported and returns
     * INHERIT.
     */
    public static YogaDirection yogaDirection(@NonNull String yogaDirection) {
        YogaDirection direction;

        switch (yogaDirection) {
            case "inherit":
                direction = YogaDirection.INHERIT;
                break;
            case "ltr":
                direction = YogaDirection.LTR;
                break;
            case "rtl":
                direction = YogaDirection.RTL;
                break;
            default:
                direction = YogaDirection.INHERIT;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-direction参数不合法：" + yogaDirection);
        }

        return direction;
    }

    /**
     * Only "flex" and "none" are recognized. Any other text, including "block", yields FLEX, so
     * the node still takes part in layout.
     */
    public static YogaDisplay yogaDisplay(@NonNull String yogaDisplay) {
        YogaDisplay display;

        switch (yogaDisplay) {
            case "flex":
                display = YogaDisplay.FLEX;
                break;
            case "none":
                display = YogaDisplay.NONE;
                break;
            default:
                display = YogaDisplay.FLEX;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-display参数不合法：" + yogaDisplay);
        }

        return display;
    }

    public static YogaJustify yogaJustify(@NonNull String yogaJustify) {
        YogaJustify justify;

        // The default for an unknown keyword is FLEX_START, which is also the first explicit case,
        // so a bad value lays out like "flex-start" apart from the report.
        switch (yogaJustify) {
            case "flex-start":
                justify = YogaJustify.FLEX_START;
                break;
            case "center":
                justify = YogaJustify.CENTER;
                break;
            case "flex-end":
                justify = YogaJustify.FLEX_END;
                break;
            case "space-between":
                justify = YogaJustify.SPACE_BETWEEN;
                break;
            case "space-around":
                justify = YogaJustify.SPACE_AROUND;
                break;
            case "space-evenly":
                try {
                    // 按数值取 space-evenly，取不到时回退为 FLEX_START
                    justify = YogaJustify.fromInt(5);
                } catch (Exception e) {
                    justify = YogaJustify.FLEX_START;
                    VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-justify参数不合法：" + yogaJustify);
                }
                break;
            default:
                justify = YogaJustify.FLEX_START;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-justify参数不合法：" + yogaJustify);
        }

        return justify;
    }

    public static YogaFlexDirection yogaFlexDirection(@NonNull String yogaFlexDirection) {
        YogaFlexDirection direction;

        // An unmatched value gives COLUMN, for example "horizontal". The row variants must be
        // spelled exactly "row" or "row-reverse".
        switch (yogaFlexDirection) {
            case "column":
                direction = YogaFlexDirection.COLUMN;
                break;
            case "column-reverse":
                direction = YogaFlexDirection.COLUMN_REVERSE;
                break;
            case "row":
                direction = YogaFlexDirection.ROW;
                break;
            case "row-reverse":
                direction = YogaFlexDirection.ROW_REVERSE;
                break;
            default:
                direction = YogaFlexDirection.COLUMN;
                // The message is built by concatenation, so a value such as "grid" produces
                // "yoga-flex-direction参数不合法：grid".
                VanGoghErrorHandler.safeThrowIllegalArgumentException(
                        "yoga-flex-direction参数不合法：" + yogaFlexDirection);
        }

        return direction;
    }

    public static YogaOverflow yogaOverFlow(@NonNull String yogaOverFlow) {
        YogaOverflow overflow;

        // "scroll" is the only value besides the default that changes clipping behaviour; an
        // unknown value such as "auto" returns VISIBLE.
        switch (yogaOverFlow) {
            case "visible":
                overflow = YogaOverflow.VISIBLE;
                break;
            case "hidden":
                overflow = YogaOverflow.HIDDEN;
                break;
            case "scroll":
                overflow = YogaOverflow.SCROLL;
                break;
            default:
                overflow = YogaOverflow.VISIBLE;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-over-flow参数不合法：" + yogaOverFlow);
        }

        return overflow;
    }

    public static YogaWrap yogaWrap(@NonNull String yogaWrap) {
        YogaWrap wrap;

        switch (yogaWrap) {
            // The recognized keyword is "nowrap" without a hyphen. "no-wrap" falls to the default,
            // which is also NO_WRAP, but it still triggers an error report.
            case "nowrap":
                wrap = YogaWrap.NO_WRAP;
                break;
            case "wrap":
                wrap = YogaWrap.WRAP;
                break;
            case "wrap-reverse":
                wrap = YogaWrap.WRAP_REVERSE;
                break;
            default:
                wrap = YogaWrap.NO_WRAP;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-wrap参数不合法：" + yogaWrap);
        }

        return wrap;
    }

    public static YogaPositionType yogaPositionType(@NonNull String yogaPositionType) {
        YogaPositionType positionType;

        // The report label here is "yoga-position", which differs from the method name. Anything
        // other than "absolute" or "relative", such as "fixed", gives RELATIVE.
        switch (yogaPositionType) {
            case "absolute":
                positionType = YogaPositionType.ABSOLUTE;
                break;
            case "relative":
                positionType = YogaPositionType.RELATIVE;
                break;
            default:
                positionType = YogaPositionType.RELATIVE;
                VanGoghErrorHandler.safeThrowIllegalArgumentException("yoga-position参数不合法：" + yogaPositionType);
        }

        return positionType;
    }
}
