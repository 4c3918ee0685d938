// Stand-in for Android-PickerView's OptionsPickerBuilder (its ProGuard name a): collects the options
// picker's title, texts, colours and first picks; a() builds the picker.
package com.b.a.b;

import android.content.Context;

import com.b.a.f.OptionsPickerView;

public class a {
    private final PickerOptions options = new PickerOptions();

    public a(Context context, com.b.a.d.e listener) {
        options.context = context;
        options.optionsListener = listener;
    }

    /** title */
    public a c(String title) { options.title = title; return this; }

    /** title size */
    public a f(int size) { options.titleSize = size; return this; }

    /** title colour */
    public a d(int color) { options.titleColor = color; return this; }

    /** background colour of the bar */
    public a c(int color) { options.backgroundColor = color; return this; }

    /** cancel text */
    public a b(String text) { options.cancelText = text; return this; }

    /** button text size */
    public a e(int size) { options.buttonSize = size; return this; }

    /** line spacing */
    public a a(float spacing) { options.lineSpacing = spacing; return this; }

    /** cancelable by tapping outside */
    public a a(boolean cancelable) { options.cancelable = cancelable; return this; }

    /** cancel colour */
    public a b(int color) { options.cancelColor = color; return this; }

    /** confirm text */
    public a a(String text) { options.confirmText = text; return this; }

    /** confirm colour */
    public a a(int color) { options.confirmColor = color; return this; }

    /** content text size */
    public a g(int size) { options.contentSize = size; return this; }

    /** the first pick in each column */
    public a a(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        return this;
    }

    public <T> OptionsPickerView<T> a() {
        return new OptionsPickerView<>(options);
    }
}
