// Stand-in for Android-PickerView's TimePickerBuilder (its ProGuard name b): collects the date
// picker's title, texts, colours and start date; a() builds the picker.
package com.b.a.b;

import android.content.Context;

import com.b.a.f.TimePickerView;

import java.util.Calendar;

public class b {
    private final PickerOptions options = new PickerOptions();

    public b(Context context, com.b.a.d.g listener) {
        options.context = context;
        options.timeListener = listener;
    }

    /** title */
    public b c(String title) { options.title = title; return this; }

    /** title size */
    public b f(int size) { options.titleSize = size; return this; }

    /** title colour */
    public b d(int color) { options.titleColor = color; return this; }

    /** background colour of the bar */
    public b c(int color) { options.backgroundColor = color; return this; }

    /** cancel text */
    public b b(String text) { options.cancelText = text; return this; }

    /** button text size */
    public b e(int size) { options.buttonSize = size; return this; }

    /** line spacing */
    public b a(float spacing) { options.lineSpacing = spacing; return this; }

    /** cancelable by tapping outside */
    public b a(boolean cancelable) { options.cancelable = cancelable; return this; }

    /** cancel colour */
    public b b(int color) { options.cancelColor = color; return this; }

    /** confirm text */
    public b a(String text) { options.confirmText = text; return this; }

    /** confirm colour */
    public b a(int color) { options.confirmColor = color; return this; }

    /** content text size */
    public b g(int size) { options.contentSize = size; return this; }

    /** the date shown first */
    public b a(Calendar date) { options.date = date; return this; }

    public TimePickerView a() {
        return new TimePickerView(options);
    }
}
