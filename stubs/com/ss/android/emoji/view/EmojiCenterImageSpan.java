// Stand-in for the emoji SDK's emoji image span, which covers an emoji's "[name]" text.
package com.ss.android.emoji.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiCenterImageSpan extends ImageSpan {
    public EmojiCenterImageSpan(Drawable drawable) {
        super(drawable);
    }
}
