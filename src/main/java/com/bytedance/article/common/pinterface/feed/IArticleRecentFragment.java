/*
 * Exposes what other feed code needs from a list fragment: its category and RecyclerView, refresh
 * and theme hooks, and the underlying Fragment.
 */
package com.bytedance.article.common.pinterface.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

public interface IArticleRecentFragment {
    String getCategory();

    RecyclerView getRecyclerView();

    void doPullDownToRefresh();

    void checkDayNightTheme();

    void setArguments(Bundle arguments);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Fragment getFragment();
}
