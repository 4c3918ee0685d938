// Stand-in for the QR scanner SDK's preview view: the area the camera preview is shown in (no
// camera is opened here).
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
