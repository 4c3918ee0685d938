// Stand-in for the article UI's label button (a text marker over a picture, such as "GIF" or a count).
package com.bytedance.article.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableButton extends TextView {
    public DrawableButton(Context context) {
        super(context);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the label; it is shown only when show is true. */
    public void setText(String text, boolean show) {
        setText(text);
        setVisibility(show ? VISIBLE : GONE);
    }
}
