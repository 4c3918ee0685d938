// Stand-in for the article UI's empty/error view: an optional picture, a message and an optional button.
package com.bytedance.article.common.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class NoDataView extends LinearLayout {
    public NoDataView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void onDayNightModeChanged() {
    }

    public void onActivityStop() {
    }
}
