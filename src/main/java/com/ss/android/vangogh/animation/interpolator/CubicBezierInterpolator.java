/*
 * Maps animation progress through a cubic Bézier curve whose end points are fixed at (0,0) and
 * (1,1) and whose two control points are given directly or chosen by a preset id. getInterpolation
 * first solves, with Newton's method, for the curve parameter whose x equals the input progress,
 * then returns the y at that parameter. The coefficient fields are rewritten from start and end on
 * every evaluation, and the derivative reads the x coefficients set by the x evaluation just
 * before it.
 */
package com.ss.android.vangogh.animation.interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    /**
     * Only x is range-checked; y is accepted as given, so results may fall outside [0, 1]. The
     * points are stored by reference, so later changes to them alter the curve.
     */
    public CubicBezierInterpolator(PointF start, PointF end) throws IllegalArgumentException {
        if (start.x < 0 || start.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (end.x < 0 || end.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }

        this.start = start;
        this.end = end;
    }

    public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    public CubicBezierInterpolator(double startX, double startY, double endX, double endY) {
        this((float)startX, (float)startY, (float)endX, (float)endY);
    }


    /**
     * Looks up the preset four times, each call returning a new array; ids with no case fall back
     * to the default parameters.
     */
    public CubicBezierInterpolator(int curve) {
        this(getCurveParameters(curve)[0], getCurveParameters(curve)[1],
                getCurveParameters(curve)[2], getCurveParameters(curve)[3]);
    }

    @Override
    public float getInterpolation(float t) {
        float tFraction = getXForTime(t);

        return getBezierCoordinateY(tFraction);
    }

    /**
     * Evaluates y in Horner form: with c = 3·p1, b = 3·(p2 − p1) − c and a = 1 − c − b this is the
     * cubic Bézier from 0 to 1, e.g. for LINEAR (0,0,1,1) c = 0, b = 3, a = −2, so y(0.5) = 0.5·(0
     * + 0.5·(3 − 1)) = 0.5.
     */
    private float getBezierCoordinateY(float time) {
        coefficientC.y = 3 * start.y;
        coefficientB.y = 3 * (end.y - start.y) - coefficientC.y;
        coefficientA.y = 1 - coefficientC.y - coefficientB.y;

        return time * (coefficientC.y + time * (coefficientB.y + time * coefficientA.y));
    }

    /**
     * Newton iteration from the guess x = time, at most 13 steps, stopping once the curve's x is
     * within 0.001 of time; for LINEAR and time 0.5 the first error is 0, so 0.5 is returned at
     * once. If the steps run out, the last estimate is returned as is.
     */
    private float getXForTime(float time) {
        float x = time;
        float z;

        for (int i = 1; i < 14; i++) {
            z = getBezierCoordinateX(x) - time;
            if (Math.abs(z) < 1e-3) {
                break;
            }

            // Divides by the slope built from the x coefficients just written by
            // getBezierCoordinateX; a zero slope makes the float step infinite or NaN.
            x = x - z / getXDerivate(x);
        }

        return x;
    }

    private float getXDerivate(float t) {
        return coefficientC.x + t * (2 * coefficientB.x + 3 * coefficientA.x * t);
    }

    private float getBezierCoordinateX(float time) {
        coefficientC.x = 3 * start.x;
        coefficientB.x = 3 * (end.x - start.x) - coefficientC.x;
        coefficientA.x = 1 - coefficientC.x - coefficientB.x;

        return time * (coefficientC.x + time * (coefficientB.x + time * coefficientA.x));
    }

    /**
     * Preset ids accepted by the int constructor and getCurveParameters, each mapped by the switch
     * below to control-point values.
     */
    public static final int CUBIC_EASE_IN = 7;
    public static final int CUBIC_EASE_OUT = 8;
    public static final int CUBIC_EASE_IN_OUT = 9;
    public static final int QUART_EASE_IN = 10;
    public static final int QUART_EASE_OUT = 11;
    public static final int QUART_EASE_IN_OUT = 12;
    public static final int QUINT_EASE_IN = 13;
    public static final int QUINT_EASE_OUT = 14;
    public static final int QUINT_EASE_IN_OUT = 15;
    public static final int EXPO_EASE_IN = 16;
    public static final int EXPO_EASE_OUT = 17;
    public static final int EXPO_EASE_IN_OUT = 18;
    public static final int EASE = 19;
    public static final int EASE_IN = 20;
    public static final int EASE_OUT = 21;
    public static final int EASE_IN_OUT = 22;
    public static final int LINEAR = 0;
    public static final int SINE_EASE_IN = 1;
    public static final int SINE_EASE_OUT = 2;
    public static final int SINE_EASE_IN_OUT = 3;
    public static final int QUAD_EASE_IN = 4;
    public static final int QUAD_EASE_OUT = 5;
    public static final int QUAD_EASE_IN_OUT = 6;

    /**
     * Returns {x1, y1, x2, y2} for the preset; any unlisted id, negatives included, gets the same
     * values as SINE_EASE_IN_OUT.
     */
    protected static float[] getCurveParameters(int curveIndex) {
        switch (curveIndex) {
            default:
                return new float[]{0.445f, 0.05f, 0.55f, 0.95f};
            case LINEAR:
                return new float[]{0, 0, 1, 1};
            case SINE_EASE_IN:
                return new float[]{0.47f, 0, 0.745f, 0.715f};
            case SINE_EASE_OUT:
                return new float[]{0.39f, 0.575f, 0.565f, 1};
            case SINE_EASE_IN_OUT:
                return new float[]{0.445f, 0.05f, 0.55f, 0.95f};
            case QUAD_EASE_IN:
                return new float[]{0.26f, 0, 0.6f, 0.2f};
            case QUAD_EASE_OUT:
                return new float[]{0.4f, 0.8f, 0.74f, 1};
            case QUAD_EASE_IN_OUT:
                return new float[]{0.48f, 0.04f, 0.52f, 0.96f};
            case CUBIC_EASE_IN:
                return new float[]{0.4f, 0, 0.68f, 0.06f};
            case CUBIC_EASE_OUT:
                return new float[]{0.32f, 0.94f, 0.6f, 1};
            case CUBIC_EASE_IN_OUT:
                return new float[]{0.66f, 0, 0.34f, 1};
            case QUART_EASE_IN:
                return new float[]{0.52f, 0, 0.74f, 0};
            case QUART_EASE_OUT:
                return new float[]{0.26f, 1, 0.48f, 1};
            case QUART_EASE_IN_OUT:
                return new float[]{0.76f, 0, 0.24f, 1};
            case QUINT_EASE_IN:
                return new float[]{0.64f, 0, 0.78f, 0};
            case QUINT_EASE_OUT:
                return new float[]{0.22f, 1, 0.36f, 1};
            case QUINT_EASE_IN_OUT:
                return new float[]{0.84f, 0, 0.16f, 1};
            case EXPO_EASE_IN:
                return new float[]{0.66f, 0, 0.86f, 0};
            case EXPO_EASE_OUT:
                return new float[]{0.14f, 1, 0.34f, 1};
            case EXPO_EASE_IN_OUT:
                return new float[]{0.9f, 0, 0.1f, 1};
            case EASE:
                return new float[]{0.25f, 0.1f, 0.25f, 1};
            case EASE_IN:
                return new float[]{0.42f, 0, 1, 1};
            case EASE_OUT:
                return new float[]{0, 0, 0.58f, 1};
            case EASE_IN_OUT:
                return new float[]{0.42f, 0, 0.58f, 1};
        }
    }

    /**
     * Scratch storage for the polynomial coefficients, overwritten on every evaluation.
     */
    protected PointF coefficientA = new PointF();
    protected PointF coefficientB = new PointF();
    protected PointF coefficientC = new PointF();

    protected PointF start;
    protected PointF end;
}
