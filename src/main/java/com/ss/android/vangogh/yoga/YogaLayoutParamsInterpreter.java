/*
 * Turns a map of CSS-like style strings into TTYogaLayout.LayoutParams, either by resetting and
 * reusing the params a view already holds or by building new ones. Both public entry points pick a
 * default size first, falling back to the vertical default when none is given, and seed width and
 * height from it. They then pass the params to one shared loop that walks every attribute entry.
 * Each known key is read as a keyword, a percentage or a UI size and written to the Yoga side of
 * the params. Width, height and pixel margins are also copied into the inherited ViewGroup fields.
 */
package com.ss.android.vangogh.yoga;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.vangogh.YogaEdge;
import com.ss.android.vangogh.IDefaultLayoutSize;
import com.ss.android.vangogh.ILayoutParamsInterpreter;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;
import com.ss.android.vangogh.yoga.TTYogaLayout.LayoutParams;

import java.util.Map;

/**
 * <p>
 * 将样式属性转化为 TTYogaLayout.LayoutParams
 */
public class YogaLayoutParamsInterpreter implements ILayoutParamsInterpreter {

    private static final String TAG = "YogaLayoutParamsInterpreter";

    /**
     * Reuses the view's current params when they are already TTYogaLayout.LayoutParams; otherwise
     * a new instance replaces whatever the view had, including null. Either way setLayoutParams
     * runs at the end, so the view gets the result even for an empty attribute map. In that case
     * it carries only the default width and height.
     */
    @Override
    public void applyLayoutParams(@Nullable IDefaultLayoutSize defaultLayoutSize, @NonNull View view, @NonNull Map<String, String> attrMap) {
        // A null size source falls back to the vertical defaults, so width and height below are
        // always seeded from some IDefaultLayoutSize.
        if (defaultLayoutSize == null) {
            defaultLayoutSize = IDefaultLayoutSize.VERTICAL_DEFAULT_SIZE;
        }

        LayoutParams layoutParams = null;
        // May be null for a view that has never been given layout params; the check below copes
        // with that.
        ViewGroup.LayoutParams originLayoutParams = view.getLayoutParams();

        // The instanceof test by itself already rejects null. Params of any other class, such as
        // plain MarginLayoutParams, are dropped rather than converted, so none of their values
        // carry over.
        if (originLayoutParams != null && originLayoutParams instanceof LayoutParams) {
            LayoutParams specifiedParams = (LayoutParams) originLayoutParams;
            // Clearing the Yoga attributes first is required for reuse. The loop below only writes
            // keys that appear in this map, so a key set by an earlier map but missing now would
            // otherwise keep its old value.
            specifiedParams.resetAttributes();
            // Width and height are set back to the defaults explicitly. Without this, an earlier
            // "auto" (WRAP_CONTENT), "100%" (MATCH_PARENT) or pixel size would survive into a map
            // that no longer sets those keys.
            specifiedParams.width = defaultLayoutSize.getDefaultLayoutWidth();
            specifiedParams.height = defaultLayoutSize.getDefaultLayoutHeight();
            layoutParams = specifiedParams;
        } else {
            // The new instance starts from the defaults only; nothing from the view's old params,
            // such as margins, is copied across.
            layoutParams = new LayoutParams(defaultLayoutSize.getDefaultLayoutWidth(), defaultLayoutSize.getDefaultLayoutHeight());
        }

        // Attributes are written before setLayoutParams, so the view is handed the finished params
        // in one call rather than the bare defaults followed by edits.
        applyAttrsToParams(view.getContext(), layoutParams, attrMap);
        // This call is needed even on the reused object, because the edits above were made on the
        // instance directly and this is what gives it back to the view.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Builds params without attaching them. Unlike applyLayoutParams, it never reads or resets the
     * view's current params and never calls setLayoutParams, so the caller decides where the
     * returned object goes. The view is used only for its Context, which
     * VanGoghSizeUtils.parseUISize takes when it turns size strings into the int values stored
     * here. An empty map yields params holding just the default width and height.
     */
    @Override
    @NonNull
    public ViewGroup.LayoutParams generateLayoutParams(@Nullable IDefaultLayoutSize defaultLayoutSize, @NonNull View view, @NonNull Map<String, String> attrMap) {
        // Same fallback as applyLayoutParams, so both entry points agree on the defaults when no
        // size source is given.
        if (defaultLayoutSize == null) {
            defaultLayoutSize = IDefaultLayoutSize.VERTICAL_DEFAULT_SIZE;
        }

        // A fresh instance on each call, so nothing from earlier maps can leak in and no reset is
        // needed.
        LayoutParams layoutParams = new LayoutParams(defaultLayoutSize.getDefaultLayoutWidth(), defaultLayoutSize.getDefaultLayoutHeight());
        applyAttrsToParams(view.getContext(), layoutParams, attrMap);

        return layoutParams;
    }

    /**
     * Walks every entry once and dispatches on the exact key string; matching is case-sensitive,
     * and unlisted keys reach the default branch and are ignored. Entries are applied in the map's
     * iteration order. When two keys touch the same field, such as "margin" and "margin-left" on
     * leftMargin, the later entry wins. Values must be non-null: a null reaches endsWith or
     * Float.parseFloat and throws NullPointerException, which the NumberFormatException handlers
     * do not catch. Every case ends in continue, so none falls through into the next.
     */
    private void applyAttrsToParams(Context context, @NonNull LayoutParams layoutParams, @NonNull Map<String, String> attrMap) {
        for (Map.Entry<String, String> enrty : attrMap.entrySet()) {
            String key = enrty.getKey();
            String value = enrty.getValue();
            // A switch on a String hashes the key before comparing, so a null key throws
            // NullPointerException here before any case is tried.
            switch (key) {
                case "align-content":
                    // align-content, align-items and align-self all share the yogaAlign converter;
                    // the mapping of any keyword, including an unknown one, is decided inside
                    // YogaAttributeConverter.
                    layoutParams.setAlignContent(YogaAttributeConverter.yogaAlign(value));
                    continue;
                case "align-items":
                    layoutParams.setAlignItems(YogaAttributeConverter.yogaAlign(value));
                    continue;
                case "align-self":
                    layoutParams.setAlignSelf(YogaAttributeConverter.yogaAlign(value));
                    continue;
                case "aspect-ratio":
                    try {
                        // The whole value must parse as a float: "1.5" gives 1.5f. A value with a
                        // unit, such as "1.5px", throws NumberFormatException before the setter
                        // runs.
                        layoutParams.setAspectRatio(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        // The failure goes to VanGoghErrorHandler with the key name and raw value
                        // in its message. No setter has run, so the params keep their reset or
                        // default value for this key. If the handler returns, the loop moves on to
                        // the next entry.
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "aspect-ratio" + "解析错误：" + value);
                    }
                    continue;
                case "direction":
                    // direction and display are keyword values handed straight to their
                    // converters, with no try block around them.
                    layoutParams.setDirection(YogaAttributeConverter.yogaDirection(value));
                    continue;
                case "display":
                    layoutParams.setDisplay(YogaAttributeConverter.yogaDisplay(value));
                    continue;
                case "flex":
                    try {
                        // A unitless factor parsed as a float, so "1" becomes 1.0f; sizes with
                        // units are not accepted here.
                        layoutParams.setFlex(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "flex" + "解析错误：" + value);
                    }
                    continue;
                case "flex-basis":
                    // Three forms are checked in this order: the keyword "auto", a percentage, and
                    // anything else as a UI size. "auto" must match exactly; "AUTO" falls through
                    // to the size parser.
                    if ("auto".equals(value)) {
                        layoutParams.setFlexBasisAuto();
                    } else if (value.endsWith("%")) {
                        try {
                            // The percentage is the text before the trailing '%', parsed as a
                            // float: "25%" gives 25f, not 0.25. A bare "%" leaves an empty string,
                            // which Float.parseFloat rejects with NumberFormatException, and that
                            // is reported below.
                            layoutParams.setFlexBasisPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "flex-basis" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            // Non-percent text goes to parseUISize, and its int result becomes the
                            // basis; a NumberFormatException from that parse is reported like the
                            // percent branch.
                            layoutParams.setFlexBasis(VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "flex-basis" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "flex-direction":
                    layoutParams.setFlexDirection(YogaAttributeConverter.yogaFlexDirection(value));
                    continue;
                case "flex-grow":
                    try {
                        // Like flex, a plain float factor: "2" becomes 2.0f.
                        layoutParams.setFlexGrow(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "flex-grow" + "解析错误：" + value);
                    }
                    continue;
                case "flex-shrink":
                    try {
                        // Same parsing as flex-grow; "0" gives 0.0f, and a malformed value leaves
                        // the shrink factor as it was.
                        layoutParams.setFlexShrink(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "flex-shrink" + "解析错误：" + value);
                    }
                    continue;
                case "height":
                    // Height keeps two stores in step: the Yoga height set through the setHeight
                    // methods and the inherited ViewGroup height field. "auto" maps to Yoga auto
                    // and to WRAP_CONTENT on the platform side.
                    if ("auto".equals(value)) {
                        layoutParams.setHeightAuto();
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                    } else if (value.endsWith("%")) {
                        try {
                            layoutParams.setHeightPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                            // Only the literal "100%" also switches the platform field to
                            // MATCH_PARENT. "50%" or "100.0%" set only the Yoga percentage and
                            // leave the field at the default size seeded earlier. The check comes
                            // after the parse, so a malformed value never reaches it.
                            if ("100%".equals(value)) {
                                layoutParams.height = LayoutParams.MATCH_PARENT;
                            }
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "height" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            // The parsed int is held in a local so one parse serves both writes. A
                            // value that parses to 120 sets both the Yoga height and the height
                            // field to 120.
                            int height = VanGoghSizeUtils.parseUISize(context, value);

                            layoutParams.setHeight(height);
                            layoutParams.height = height;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "height" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "max-height":
                    // Max and min constraints have no "auto" branch and only reach the Yoga side;
                    // the inherited width and height fields are never changed by them. A value of
                    // "auto" here is passed to parseUISize like any other size text.
                    if (value.endsWith("%")) {
                        try {
                            layoutParams.setMaxHeightPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "max-height" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setMaxHeight(VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "max-height" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "min-height":
                    // Same split as max-height: "30%" gives setMinHeightPercent(30f), and any text
                    // without a trailing '%' is parsed as a UI size.
                    if (value.endsWith("%")) {
                        try {
                            layoutParams.setMinHeightPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "min-height" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setMinHeight(VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "min-height" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "width":
                    // The height logic applied to the horizontal axis: "auto" gives Yoga auto
                    // width and WRAP_CONTENT for the platform width.
                    if ("auto".equals(value)) {
                        layoutParams.setWidthAuto();
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                    } else if (value.endsWith("%")) {
                        try {
                            layoutParams.setWidthPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                            // As with height, only the literal "100%" becomes MATCH_PARENT; any
                            // other percentage leaves the platform width at the seeded default.
                            if ("100%".equals(value)) {
                                layoutParams.width = LayoutParams.MATCH_PARENT;
                            }
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "width" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            // Both stores get the same parsed int, so code reading the standard
                            // width field sees the number that was passed to setWidth.
                            int width = VanGoghSizeUtils.parseUISize(context, value);

                            layoutParams.setWidth(width);
                            layoutParams.width = width;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "width" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "max-width":
                    // Percent max-width strips the '%' as the other keys do: "80%" gives
                    // setMaxWidthPercent(80f). The platform width field stays as it is.
                    if (value.endsWith("%")) {
                        try {
                            layoutParams.setMaxWidthPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "max-width" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setMaxWidth(VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "max-width" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "min-width":
                    // Same two-way split as max-width. Because neither branch touches the platform
                    // width field, a min-width alone never changes the width a plain ViewGroup
                    // would read.
                    if (value.endsWith("%")) {
                        try {
                            layoutParams.setMinWidthPercent(Float.parseFloat(value.substring(0, value.length() - 1)));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "min-width" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setMinWidth(VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "min-width" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "position":
                    // This key has two meanings. The keywords "absolute" and "relative" choose the
                    // position type, while any other value is an offset on YogaEdge.ALL.
                    // TextUtils.equals tolerates null, but a null value still reaches endsWith in
                    // the next branch.
                    if (TextUtils.equals("absolute", value) || TextUtils.equals("relative", value)) {
                        layoutParams.setPositionType(YogaAttributeConverter.yogaPositionType(value));
                    } else if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            // An offset given through "position" lands on every edge at once:
                            // "10%" calls setPositionPercent(ALL, 10f). The per-edge keys further
                            // down target one edge instead.
                            layoutParams.setPositionPercent(YogaEdge.ALL, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            // Any word other than the two keywords, such as "static", is not
                            // treated as a keyword and goes to parseUISize as a size.
                            int position = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setPosition(YogaEdge.ALL, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "justify-content":
                    // These keyword keys pass the raw value straight to a converter with no try
                    // block, so nothing in this method catches an exception the converter might
                    // throw.
                    layoutParams.setJustifyContent(YogaAttributeConverter.yogaJustify(value));
                    continue;
                case "overflow":
                    layoutParams.setOverFlow(YogaAttributeConverter.yogaOverFlow(value));
                    continue;
                case "flex-wrap":
                    layoutParams.setWrap(YogaAttributeConverter.yogaWrap(value));
                    continue;
                // ↓↓↓↓↓↓↓↓↓ border ↓↓↓↓↓↓↓↓↓
                case "border-left-width":
                    try {
                        // Border widths accept only UI sizes; there is no percentage branch, so
                        // "10%" is passed whole to parseUISize. Each border key maps to exactly
                        // one YogaEdge.
                        layoutParams.setBorder(YogaEdge.LEFT, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-left-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-top-width":
                    try {
                        layoutParams.setBorder(YogaEdge.TOP, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-top-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-right-width":
                    try {
                        layoutParams.setBorder(YogaEdge.RIGHT, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-right-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-bottom-width":
                    try {
                        layoutParams.setBorder(YogaEdge.BOTTOM, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-bottom-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-start-width":
                    try {
                        // START and END are resolved by Yoga against the layout direction, which
                        // the "direction" key above can set.
                        layoutParams.setBorder(YogaEdge.START, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-start-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-end-width":
                    try {
                        layoutParams.setBorder(YogaEdge.END, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-end-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-vertical-width":
                    try {
                        // In Yoga's edge model, VERTICAL covers top and bottom together and
                        // HORIZONTAL covers left and right, so one key sets two borders.
                        layoutParams.setBorder(YogaEdge.VERTICAL, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-vertical-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-horizontal-width":
                    try {
                        layoutParams.setBorder(YogaEdge.HORIZONTAL, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-horizontal-width" + "解析错误：" + value);
                    }
                    continue;
                case "border-width":
                    try {
                        // "border-width" uses YogaEdge.ALL, so a single value sets every side at
                        // once.
                        layoutParams.setBorder(YogaEdge.ALL, VanGoghSizeUtils.parseUISize(context, value));
                    } catch (NumberFormatException e) {
                        VanGoghErrorHandler.safeThrowRuntimeException(e,
                                "border-width" + "解析错误：" + value);
                    }
                    continue;
                // ↓↓↓↓↓↓↓↓↓ position ↓↓↓↓↓↓↓↓↓
                case "left":
                    // Every per-edge offset follows one pattern: a trailing '%' selects
                    // setPositionPercent on that edge, and anything else is a UI size through
                    // setPosition. The error label reads "position-left" rather than the key
                    // "left".
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.LEFT, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-left" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.LEFT, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-left" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "top":
                    // Same pattern on the top edge: "5%" gives setPositionPercent(TOP, 5f).
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.TOP, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-top" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.TOP, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-top" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "right":
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.RIGHT, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-right" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.RIGHT, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-right" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "bottom":
                    // Bottom offsets are stored only on the Yoga params; no platform field mirrors
                    // any offset.
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.BOTTOM, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-bottom" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.BOTTOM, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-bottom" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "start":
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.START, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-start" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.START, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-start" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "end":
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.END, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-end" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.END, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-end" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "position-vertical":
                    // Unlike left or top, this key and position-horizontal carry a "position-"
                    // prefix, and each sets two opposing edges through a single YogaEdge.
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.VERTICAL, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-vertical" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.VERTICAL, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-vertical" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "position-horizontal":
                    if (value.endsWith("%")) {
                        try {
                            float position = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPositionPercent(YogaEdge.HORIZONTAL, position);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-horizontal" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPosition(YogaEdge.HORIZONTAL, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "position-horizontal" + "解析错误：" + value);
                        }
                    }
                    continue;
                // ↓↓↓↓↓↓↓↓↓ padding ↓↓↓↓↓↓↓↓↓
                case "padding-left":
                    // Padding is stored only on the Yoga params through setPadding or
                    // setPaddingPercent; the view's own padding is not set here. "5%" gives
                    // setPaddingPercent(LEFT, 5f).
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.LEFT, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-left" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.LEFT, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-left" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-top":
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.TOP, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-top" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.TOP, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-top" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-right":
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.RIGHT, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-right" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.RIGHT, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-right" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-bottom":
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.BOTTOM, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-bottom" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.BOTTOM, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-bottom" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-start":
                    // START and END padding follow the layout direction, as the border and offset
                    // edges do.
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.START, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-start" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.START, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-start" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-end":
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.END, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-end" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.END, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-end" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-vertical":
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.VERTICAL, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-vertical" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.VERTICAL, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-vertical" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding-horizontal":
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.HORIZONTAL, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-horizontal" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.HORIZONTAL, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-horizontal" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "padding":
                    // The key is plain "padding", but its errors are labelled "padding-all"; the
                    // value covers YogaEdge.ALL.
                    if (value.endsWith("%")) {
                        try {
                            float padding = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setPaddingPercent(YogaEdge.ALL, padding);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-all" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            layoutParams.setPadding(YogaEdge.ALL, VanGoghSizeUtils.parseUISize(context, value));
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "padding-all" + "解析错误：" + value);
                        }
                    }
                    continue;
                // ↓↓↓↓↓↓↓↓↓ margin ↓↓↓↓↓↓↓↓↓
                case "margin-left":
                    // The inherited leftMargin is an int pixel count, so percentages are kept on
                    // the Yoga side only and leftMargin keeps whatever value it already had.
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.LEFT, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-left" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.LEFT, margin);
                            // A pixel margin is mirrored into leftMargin, so the
                            // MarginLayoutParams fields agree with the value given to setMargin.
                            layoutParams.leftMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-left" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-top":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.TOP, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-top" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.TOP, margin);
                            layoutParams.topMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-top" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-right":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.RIGHT, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-right" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.RIGHT, margin);
                            layoutParams.rightMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-right" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-bottom":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.BOTTOM, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-bottom" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.BOTTOM, margin);
                            layoutParams.bottomMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-bottom" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-start":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.START, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-start" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.START, margin);
                            // Start and end margins go through MarginLayoutParamsCompat, because
                            // setMarginStart and setMarginEnd on MarginLayoutParams exist only
                            // from API 17; the compat helper chooses a path that works on the
                            // running version.
                            MarginLayoutParamsCompat.setMarginStart(layoutParams, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-start" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-end":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.END, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-end" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.END, margin);
                            MarginLayoutParamsCompat.setMarginEnd(layoutParams, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-end" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-vertical":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.VERTICAL, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-vertical" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.VERTICAL, margin);
                            // VERTICAL is fanned out to the two platform fields it covers, bottom
                            // and top, with the same int in each.
                            layoutParams.bottomMargin = margin;
                            layoutParams.topMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-vertical" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin-horizontal":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.HORIZONTAL, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-horizontal" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            layoutParams.setMargin(YogaEdge.HORIZONTAL, margin);
                            // HORIZONTAL sets rightMargin and leftMargin only; the compat start
                            // and end margins are not written here.
                            layoutParams.rightMargin = margin;
                            layoutParams.leftMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-horizontal" + "解析错误：" + value);
                        }
                    }
                    continue;
                case "margin":
                    if (value.endsWith("%")) {
                        try {
                            float margin = Float.parseFloat(value.substring(0, value.length() - 1));
                            layoutParams.setMarginPercent(YogaEdge.ALL, margin);
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-all" + "解析错误：" + value);
                        }
                    } else {
                        try {
                            int margin = VanGoghSizeUtils.parseUISize(context, value);
                            // A value that parses to 8 sets the Yoga ALL margin to 8 and
                            // leftMargin, topMargin, rightMargin and bottomMargin to 8 each. If a
                            // later entry in the map sets one edge, that entry overwrites its
                            // field.
                            layoutParams.setMargin(YogaEdge.ALL, margin);
                            layoutParams.bottomMargin = margin;
                            layoutParams.topMargin = margin;
                            layoutParams.rightMargin = margin;
                            layoutParams.leftMargin = margin;
                        } catch (NumberFormatException e) {
                            VanGoghErrorHandler.safeThrowRuntimeException(e,
                                    "margin-all" + "解析错误：" + value);
                        }
                    }
                    continue;
                // Any other key, such as a misspelling like "margin_left", is skipped without a
                // report, so unknown styles never stop the loop.
                default:
                    continue;
            }
        }
    }
}
