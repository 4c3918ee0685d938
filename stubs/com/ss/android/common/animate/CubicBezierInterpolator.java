// Stand-in for the common lib's cubic Bezier interpolator: a curve given by its two control points,
// or one of the numbered preset curves.
package com.ss.android.common.animate;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class CubicBezierInterpolator implements Interpolator {
    private final PathInterpolator curve;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        curve = new PathInterpolator((float) x1, (float) y1, (float) x2, (float) y2);
    }

    /** Presets by number: even ones ease out, odd ones ease in and out; higher numbers are steeper. */
    public CubicBezierInterpolator(int type) {
        float k = Math.min(0.9f, 0.1f + type * 0.04f);
        curve = type % 2 == 0 ? new PathInterpolator(k * 0.5f, 1f - k * 0.2f, 0.3f, 1f)
                : new PathInterpolator(k, 0f, 1f - k, 1f);
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
