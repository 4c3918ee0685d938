// Stand-in for the mini-app engine's switch widget: an on/off switch.
package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class AppbrandSwitch extends Switch {
    public AppbrandSwitch(Context context) {
        super(context);
    }

    public AppbrandSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
