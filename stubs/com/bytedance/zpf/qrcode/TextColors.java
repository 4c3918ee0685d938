// Stand-in for the QR debug kit's text colours: a colour list with one colour while pressed and
// another otherwise.
package com.bytedance.zpf.qrcode;

import android.content.res.ColorStateList;

public class TextColors {
    public static ColorStateList create(int pressed, int normal) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }
}
