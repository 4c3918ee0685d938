/*
 * View manager for the "RichText" tag: it creates VanGoghRichText views and passes the default
 * attribute to them as HTML.
 */
package com.ss.android.vangogh.views.richtext;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BorderedBgViewManager;

/**
 * Description: RichText
 */
public class VanGoghRichTextViewManager extends BorderedBgViewManager<VanGoghRichText> {
    @Override
    public VanGoghRichText createViewInstance(Context context) {
        return new VanGoghRichText(context);
    }

    /**
     * Null or empty values are ignored, so any text already shown stays as it is; other values go
     * through setHtmlContent.
     */
    @VanGoghViewStyle("VanGogh-Default-Attribute")
    public void setDefault(VanGoghRichText view, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        view.setHtmlContent(value);
    }

    @Override
    public String getTagName() {
        return "RichText";
    }
}
