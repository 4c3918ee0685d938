/*
 * Builds CountDownView instances for the CountDownView tag, adding a duration style and extending
 * text handling.
 */
package com.ss.android.vangogh.views.countdown;

import android.content.Context;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.views.text.VanGoghTextView;
import com.ss.android.vangogh.views.text.VanGoghTextViewManager;

public class VangoghCountDownViewManager extends VanGoghTextViewManager {

    @Override
    public CountDownView createViewInstance(Context context) {
        return new CountDownView(context);
    }

    @VanGoghViewStyle("duration")
    public void setDuration(CountDownView view, int duration) {
        view.setDuration(duration);
    }

    @Override
    @VanGoghViewStyle("text")
    public void setText(VanGoghTextView view, String text) {
        // Besides setting the text normally, stores it on the view; a non-empty text stops the
        // tick runnable from overwriting it with countdown digits.
        super.setText(view, text);
        ((CountDownView) view).setOriginText(text);
    }

    @Override
    public String getTagName() {
        return "CountDownView";
    }
}
