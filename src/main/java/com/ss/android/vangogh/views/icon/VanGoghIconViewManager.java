/*
 * Maps the "Icon" tag's style attributes onto VanGoghIconView. "type" is a font family, which is
 * resolved to Base64 font data through the view's "text/fontface" rules. "code" supplies the glyph
 * text, and "color" and "size" style that text.
 */
package com.ss.android.vangogh.views.icon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.rules.VanGoghFontFaceRules;
import com.ss.android.vangogh.rules.VanGoghRules;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghSizeUtils;
import com.ss.android.vangogh.util.VanGoghViewUtils;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class VanGoghIconViewManager extends BorderedBgViewManager<VanGoghIconView> {

    @Override
    public VanGoghIconView createViewInstance(Context context) {
        return new VanGoghIconView(context);
    }

    /**
     * An empty family is ignored. An unknown family resolves to an empty string, which the view
     * accepts but never loads.
     */
    @VanGoghViewStyle(value = "type")
    public void setIconType(VanGoghIconView iconView, String fontFamily) {
        if (!TextUtils.isEmpty(fontFamily)) {
            iconView.setIconType(getIconName(iconView, fontFamily));
        }
    }

    @VanGoghViewStyle(value = "color")
    public void setIconColor(VanGoghIconView iconView, String colorVal) {
        // Color.parseColor accepts forms such as "#FF0000" (giving 0xFFFF0000) or "#80FF0000". If
        // parsing throws, the exception and the raw value go to the error handler and the color is
        // left unchanged.
        try {
            iconView.setIconColor(Color.parseColor(colorVal));
        } catch (Exception exception) {
            VanGoghErrorHandler.safeThrowRuntimeException(exception, "颜色解析错误：" + colorVal);
        }
    }

    @VanGoghViewStyle(value = "code")
    public void setIconCode(VanGoghIconView iconView, String iconCode) {
        // Null means no code. An empty string still counts as set text and can trigger a load.
        if (iconCode != null) {
            iconView.setIconText(iconCode);
        }
    }

    @VanGoghViewStyle(value = "size", defaultString = "14")
    public void setIconSize(VanGoghIconView iconView, String size) {
        VanGoghSizeUtils.setTextFontSize(iconView, size);
    }

    /**
     * Scans the "text/fontface" rules in list order and returns the Base64 of the first entry
     * whose family matches exactly; every entry in that list is cast to VanGoghFontFaceRules. A
     * missing map or list, or no match, gives an empty string.
     */
    private String getIconName(View view, String fontFamily) {
        Map<String, List<VanGoghRules<?>>> rulesMap = VanGoghViewUtils.getVanGoghRules(view);
        if (rulesMap == null) {
            return "";
        }

        List<VanGoghRules<?>> rulesList = rulesMap.get("text/fontface");
        if (rulesList == null) {
            return "";
        }

        for (VanGoghRules<?> rules : rulesList) {
            VanGoghFontFaceRules fontFaceRules = (VanGoghFontFaceRules) rules;
            if (TextUtils.equals(fontFaceRules.getFontFamily(), fontFamily)) {
                return fontFaceRules.getBase64();
            }
        }

        return "";
    }

    /**
     * The markup tag name this manager handles.
     */
    @Override
    public String getTagName() {
        return "Icon";
    }
}
