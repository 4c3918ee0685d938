package com.ss.android.article.base.feature.feed.utils.expendview;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 管理tab扩展View生命周期的类, 用户定制EmptyView, NoDataView, NoNetView
 * Class for managing life cycle of the tab extended View, (Empty|NoData|NoNet) View for tabs
 */

public abstract class BaseFeedExpendView {

    /**
     * For the no-net and no-data views the manager calls create only while getView() returns null,
     * so getView must return null before create.
     */
    public abstract void create(Fragment fragment);

    public abstract View getView();

    public abstract void nightModeChanged();

    public abstract void onStart(Fragment fragment);

    public abstract void onStop();

}
