/*
 * Defines the contract for a tab's notify view: creating it for a fragment, exposing its root,
 * text and stub views, and restyling it for night mode, immersive mode and the newer text style.
 */
package com.ss.android.article.base.feature.feed.utils.expendview;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

/**
 * 管理tab通知View生命周期的类, 用户定制NotifyView
 * Class for managing life cycle of the tab notify View
 */

public abstract class BaseNotifyView {

    public abstract void create(Fragment fragment,INotifyCallback pINotifyCallback);

    public abstract View getView();

    public abstract void nightModeChanged(Fragment fragment);

    public abstract TextView getTextView();

    public abstract void updateImmerseStyle(Fragment mFragment,boolean isImmerse,boolean isHuaWeiImmerse);

    public abstract ViewStub getStubView();

    public abstract void setNotifyViewTextNewStyle(Fragment fragment);

    /**
     * Lets the caller of create() be told through createFinish().
     */
    public interface INotifyCallback{
        void createFinish();
    }


}
