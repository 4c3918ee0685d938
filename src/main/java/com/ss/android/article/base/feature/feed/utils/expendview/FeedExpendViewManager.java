/*
 * Holds the no-network, empty, no-data and notify view implementations for one feed list and
 * drives them from the list's fragment. init() must run before any other call, because the methods
 * use the implementations directly. It takes each implementation from a caller's factory and fills
 * any gap from a default factory served by IFeedFragmentService. Most show and create methods
 * return early when the fragment is missing, detached or has no activity, create views lazily, and
 * keep the empty view hidden while an error view is shown.
 */
package com.ss.android.article.base.feature.feed.utils.expendview;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.feed.api.IFeedFragmentService;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.article.base.feature.feedcontainer.FeedShowEvent;
import com.ss.android.messagebus.BusProvider;

/**
 * 管理tab扩展View生命周期的类, 用户定制EmptyView, NoDataView, NoNetView 和NotifyView
 * Class for managing life cycle of the tab extended View, (Empty|NoData|NoNet) View for tabs
 */

public class FeedExpendViewManager {
    private BaseFeedExpendView mEmptyViewImpl;
    private BaseFeedExpendView mNoDataViewImpl;
    private BaseFeedExpendView mNoNetViewImpl;
    private BaseNotifyView mNotifyViewImpl;
    private DockerListContext mListContext;
    private IExpendViewFactory mDefaultFactory;

    /**
     * Uses only the default factory; slots already filled by an earlier init are kept.
     */
    public void init(DockerListContext listContext) {
        init(listContext, null);
    }

    public void init(DockerListContext listContext, IExpendViewFactory factory) {
        mListContext = listContext;
        // A given factory overwrites all four slots, even with null; each null slot then falls
        // back to the default on its own.
        if (factory != null) {
            mNoNetViewImpl = factory.getNoNetView();
            mEmptyViewImpl = factory.getEmptyView();
            mNoDataViewImpl = factory.getNoDataView();
            mNotifyViewImpl = factory.getNotifyView();
        }
        if (mNoNetViewImpl == null) {
            mNoNetViewImpl = getDefaultFactory().getNoNetView();
        }
        if (mEmptyViewImpl == null) {
            mEmptyViewImpl = getDefaultFactory().getEmptyView();
        }
        if (mNoDataViewImpl == null) {
            mNoDataViewImpl = getDefaultFactory().getNoDataView();
        }
        if (mNotifyViewImpl == null) {
            mNotifyViewImpl = getDefaultFactory().getNotifyView();
        }
    }

    private IExpendViewFactory getDefaultFactory() {
        // Looked up from the service once and reused for every later slot.
        if (mDefaultFactory == null) {
            mDefaultFactory = ServiceManager.getService(IFeedFragmentService.class).getDefaultFeedExpendViewFactory();
        }
        return mDefaultFactory;
    }

    public void noNetViewHide() {
        // Hiding only changes visibility; the view stays created and is reused by the next show.
        UIUtils.setViewVisibility(mNoNetViewImpl.getView(), View.GONE);
    }

    public void noNetViewShow() {
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        // Creating or showing the view needs an attached fragment with an activity; otherwise the
        // call does nothing.
        if (mListContext.getFragment().isDetached() || mListContext.getFragment().getActivity() == null) {
            return;
        }
        // The view is created on the first show and reused afterwards.
        if (mNoNetViewImpl.getView() == null) {
            mNoNetViewImpl.create(mListContext.getFragment());
        }
        // The empty view is hidden first so that only the error view is visible, and night mode is
        // reapplied on each show so the view matches the current theme.
        emptyViewHide();
        mNoNetViewImpl.nightModeChanged();
        UIUtils.setViewVisibility(mNoNetViewImpl.getView(), View.VISIBLE);
        // Only the main __all__ category posts the bus event saying the feed is not shown.
        if ("__all__".equals(mListContext.getCategoryName())) {
            BusProvider.post(new FeedShowEvent(false));
        }
    }

    public void noNetViewNightModeChanged() {
        mNoNetViewImpl.nightModeChanged();
    }

    public void noNetViewOnStop() {
        mNoNetViewImpl.onStop();
    }

    public void emptyViewCreate() {
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        if (mListContext.getFragment().isDetached() || mListContext.getFragment().getActivity() == null) {
            return;
        }
        mEmptyViewImpl.create(mListContext.getFragment());
    }

    /**
     * Unlike emptyViewCreate(), this checks only that the fragment exists, not whether it is
     * detached.
     */
    public void emptyViewStart() {
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        mEmptyViewImpl.onStart(mListContext.getFragment());
    }

    public void emptyViewStop() {
        mEmptyViewImpl.onStop();
    }

    public void emptyViewShow() {
        UIUtils.setViewVisibility(mEmptyViewImpl.getView(), View.VISIBLE);
    }

    public void emptyViewHide() {
        UIUtils.setViewVisibility(mEmptyViewImpl.getView(), View.GONE);
    }

    public void noDataViewHide() {
        UIUtils.setViewVisibility(mNoDataViewImpl.getView(), View.GONE);
    }

    public void noDataViewShow() {
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        if (mListContext.getFragment().isDetached() || mListContext.getFragment().getActivity() == null) {
            return;
        }
        // Same sequence as noNetViewShow(): create lazily, hide the empty view, reapply night
        // mode, make visible, and post the feed-hidden event for __all__.
        if (mNoDataViewImpl.getView() == null) {
            mNoDataViewImpl.create(mListContext.getFragment());
        }
        emptyViewHide();
        mNoDataViewImpl.nightModeChanged();
        UIUtils.setViewVisibility(mNoDataViewImpl.getView(), View.VISIBLE);
        if ("__all__".equals(mListContext.getCategoryName())) {
            BusProvider.post(new FeedShowEvent(false));
        }

    }

    public void noDataViewNightModeChanged() {
        mNoDataViewImpl.nightModeChanged();
    }


    public void notifyViewCreate(BaseNotifyView.INotifyCallback pINotifyCallback) {
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        if (mListContext.getFragment().isDetached() || mListContext.getFragment().getActivity() == null) {
            return;
        }
        // Creation is skipped, and the callback is never passed on, when the fragment is missing,
        // detached or has no activity.
        mNotifyViewImpl.create(mListContext.getFragment(),pINotifyCallback);
    }


    public View getNotifyView(){
        return mNotifyViewImpl.getView();
    }

    public TextView getNotifyTextView(){
        return mNotifyViewImpl.getTextView();
    }


    public ViewStub getNotifyStubView(){
        return mNotifyViewImpl.getStubView();
    }

    public void setNotifyViewTextNewStyle(){
        mNotifyViewImpl.setNotifyViewTextNewStyle(mListContext.getFragment());
    }

    public void updateNotifyImmerseStyle(boolean isImmerse,boolean isHuaWeiImmerse){
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        if (mListContext.getFragment().isDetached() || mListContext.getFragment().getActivity() == null) {
            return;
        }
        mNotifyViewImpl.updateImmerseStyle(mListContext.getFragment(),isImmerse,isHuaWeiImmerse);
    }

    public void notifyViewNightModeChanged() {
        if (mListContext == null || mListContext.getFragment() == null) {
            return;
        }
        if (mListContext.getFragment().isDetached() || mListContext.getFragment().getActivity() == null) {
            return;
        }
        mNotifyViewImpl.nightModeChanged(mListContext.getFragment());
    }



}
