/*
 * Text view that shows an HTML string as styled text.
 */
package com.ss.android.vangogh.views.richtext;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

public class VanGoghRichText extends AppCompatTextView {
    public VanGoghRichText(Context context) {
        super(context);
    }

    public VanGoghRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VanGoghRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHtmlContent(String content) {
        // need to replace &#160; by a plain space
        String c = content.replaceAll("&#160;", " ");
        // Html.fromHtml turns the markup into styled spans. A null content throws at replaceAll
        // before this call is reached.
        this.setText(Html.fromHtml(c));
    }
}
