// Stand-in for the VanGogh fork of the Yoga layout engine's YogaNode: it only holds the style that
// the layout params set (no native engine here); TTYogaLayout lays its children out from it.
package com.facebook.yoga.vangogh;

import java.util.Arrays;

public class YogaNode {

    /** Sizes in pixels or percent; NaN is "not set", which Yoga treats as auto. */
    public float width = Float.NaN, widthPercent = Float.NaN;
    public float height = Float.NaN, heightPercent = Float.NaN;
    public float minWidth = Float.NaN, minWidthPercent = Float.NaN;
    public float maxWidth = Float.NaN, maxWidthPercent = Float.NaN;
    public float minHeight = Float.NaN, minHeightPercent = Float.NaN;
    public float maxHeight = Float.NaN, maxHeightPercent = Float.NaN;
    public float flexGrow = 0, flexShrink = 1, flexBasis = Float.NaN, flexBasisPercent = Float.NaN;
    public float aspectRatio = Float.NaN;
    public YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
    public YogaJustify justifyContent = YogaJustify.FLEX_START;
    public YogaAlign alignItems = YogaAlign.STRETCH, alignSelf = YogaAlign.AUTO, alignContent = YogaAlign.FLEX_START;
    public YogaPositionType positionType = YogaPositionType.RELATIVE;
    public YogaDisplay display = YogaDisplay.FLEX;
    public YogaDirection direction = YogaDirection.INHERIT;
    public YogaWrap wrap = YogaWrap.NO_WRAP;
    public YogaOverflow overflow = YogaOverflow.VISIBLE;
    /** Per YogaEdge ordinal: pixels, then percent. */
    public final float[] margin = edges(), marginPercent = edges(), padding = edges(), paddingPercent = edges();
    public final float[] position = edges(), positionPercent = edges(), border = edges();

    private static float[] edges() {
        float[] values = new float[YogaEdge.values().length];
        Arrays.fill(values, Float.NaN);
        return values;
    }

    /**
     * The value of one physical edge (LEFT, TOP, RIGHT or BOTTOM, left to right): the edge itself,
     * START/END, then HORIZONTAL/VERTICAL, then ALL; NaN when none is set.
     */
    public static float resolveEdge(float[] values, YogaEdge edge) {
        YogaEdge relative = edge == YogaEdge.LEFT ? YogaEdge.START : edge == YogaEdge.RIGHT ? YogaEdge.END : null;
        YogaEdge axis = (edge == YogaEdge.LEFT || edge == YogaEdge.RIGHT) ? YogaEdge.HORIZONTAL : YogaEdge.VERTICAL;
        for (YogaEdge candidate : new YogaEdge[]{edge, relative, axis, YogaEdge.ALL}) {
            if (candidate != null && !Float.isNaN(values[candidate.ordinal()])) {
                return values[candidate.ordinal()];
            }
        }
        return Float.NaN;
    }
}
