package com.bytedance.ad.crm.view;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;

/**
 * View inflater of this version's screens (support library 28). The app links one set of
 * appcompat resources, the androidx one, whose layouts name androidx widgets; for the support
 * library's own code those tags become the same widgets of the support library.
 */
public class SupportViewInflater extends AppCompatViewInflater {
    private static final String[][] PACKAGES = {
            {"androidx.appcompat.widget.", "android.support.v7.widget."},
            {"androidx.appcompat.view.menu.", "android.support.v7.view.menu."},
            {"androidx.appcompat.app.", "android.support.v7.app."},
            {"androidx.core.widget.", "android.support.v4.widget."},
    };

    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        for (String[] pair : PACKAGES) {
            if (name.startsWith(pair[0])) {
                String supportName = pair[1] + name.substring(pair[0].length());
                try {
                    Constructor<? extends View> constructor = Class.forName(supportName)
                            .asSubclass(View.class).getConstructor(Context.class, AttributeSet.class);
                    return constructor.newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
