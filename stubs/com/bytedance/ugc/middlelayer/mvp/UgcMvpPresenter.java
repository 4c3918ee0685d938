// Stand-in for the UGC middle layer's MVP presenter: holds its context and attached view, and
// receives the page's lifecycle.
package com.bytedance.ugc.middlelayer.mvp;

import android.content.Context;
import android.os.Bundle;

public class UgcMvpPresenter<V extends UgcMvpView> {
    private final Context mContext;
    private V mMvpView;

    public UgcMvpPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void attachView(V view) {
        mMvpView = view;
    }

    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public boolean hasMvpView() {
        return mMvpView != null;
    }

    public void onCreate(Bundle intentBundle, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
