// Stand-in for the article UI's night-mode image view (the day look only).
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NightModeImageView extends ImageView {
    public NightModeImageView(Context context) {
        super(context);
    }

    public NightModeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
