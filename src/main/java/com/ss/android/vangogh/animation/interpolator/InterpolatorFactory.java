/*
 * Turns a timing-function name into an Interpolator: five keywords are matched case-insensitively
 * to CubicBezierInterpolator presets, and a string containing cubic-bezier(x1,y1,x2,y2) supplies
 * its own control points. Both paths build the result with PathInterpolatorCompat, and an empty,
 * unknown or unparsable name yields null.
 */
package com.ss.android.vangogh.animation.interpolator;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.TextUtils;
import android.view.animation.Interpolator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InterpolatorFactory {
    private static final String CUSTOM_CUBIC_BEZIER_REGEX = "cubic-bezier\\((.+)\\)";

    public static Interpolator getInterpolatorByName(final String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        int curveType;
        switch (name.toLowerCase()) {
            case "linear":
                curveType = CubicBezierInterpolator.LINEAR;
                break;
            case "ease-in":
                curveType = CubicBezierInterpolator.EASE_IN;
                break;
            case "ease-out":
                curveType = CubicBezierInterpolator.EASE_OUT;
                break;
            case "ease-in-out":
                curveType = CubicBezierInterpolator.EASE_IN_OUT;
                break;
            case "ease":
                curveType = CubicBezierInterpolator.EASE;
                break;
            default:
                curveType = -1;
                break;
        }

        // Presets are read only for their numbers; the curve itself comes from
        // PathInterpolatorCompat, not CubicBezierInterpolator.
        if (curveType > -1) {
            final float[] customParams = CubicBezierInterpolator.getCurveParameters(curveType);
            if (customParams.length == 4) {
                return PathInterpolatorCompat.create(customParams[0], customParams[1],
                        customParams[2], customParams[3]);
            }
        }

        try {
            final Pattern pattern = Pattern.compile(CUSTOM_CUBIC_BEZIER_REGEX);
            // Matched case-sensitively against the original name; the greedy group runs to the
            // last ')', so "cubic-bezier(0.25, 0.1, 0.25, 1)" gives four parts, and
            // Float.parseFloat ignores the spaces around each.
            final Matcher matcher = pattern.matcher(name);
            if (matcher.find()) {
                final String paramsStr = matcher.group(1);
                final float[] customParams = new float[4];
                final String[] params = paramsStr.split(",");
                if (params.length != 4) {
                    return null;
                }

                for (int i = 0; i < params.length; i++) {
                    customParams[i] = Float.parseFloat(params[i]);
                }
                return PathInterpolatorCompat.create(customParams[0], customParams[1],
                        customParams[2], customParams[3]);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
