// Stand-in for the debug tools SDK's text row: the title and its subtitle; a tap hands the
// subtitle to the row's value listener.
package com.bytedance.debugtools.components;

import android.content.Context;
import android.widget.TextView;

public class ADDebugTitleItem extends ADDebugItem {
    private final TextView subtitleView;

    public ADDebugTitleItem(Context context) {
        super(context);
        subtitleView = new TextView(context);
        addView(subtitleView);
        setOnClickListener(v -> {
            if (data != null && data.extraData != null) {
                data.extraData.onValue(getContext(), data.key, data.subtitle);
            }
        });
    }

    @Override
    public void bindData() {
        super.bindData();
        subtitleView.setText(data.subtitle);
    }
}
