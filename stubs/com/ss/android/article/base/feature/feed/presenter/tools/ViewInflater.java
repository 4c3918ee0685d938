// Stand-in for the feed SDK's view inflater: inflates a layout for the given parent, not attached to it.
package com.ss.android.article.base.feature.feed.presenter.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
