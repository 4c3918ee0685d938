// Stand-in for the fast QR code scanner SDK's preview view: the area where the camera picture
// would show.
package com.ss.android.lark.fastqrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
