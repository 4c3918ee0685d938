/*
 * Base for view managers whose views are filled from a "content" style. setContent keeps the raw
 * text in mContent and passes it to the subclass's parseContent, which decides how the view shows
 * it.
 */
package com.ss.android.vangogh.uimanager;

import android.content.Context;
import android.view.View;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;

public abstract class BaseContentViewManager<T extends View> extends BorderedBgViewManager<T> {

    protected String mContent;

    @Override
    public T createViewInstance(Context context) {
        return null;
    }

    @Override
    public String getTagName() {
        return null;
    }

    @VanGoghViewStyle("content")
    public void setContent(T view, String text) {
        mContent = text;
        parseContent(view, text);
    }

    protected abstract void parseContent(T view, String text);

}
