// Stand-in for the UGC middle layer's MVP fragment: creates its presenter and hands the page's
// lifecycle on to it.
package com.bytedance.ugc.middlelayer.fragment;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ugc.middlelayer.mvp.UgcMvpPresenter;
import com.bytedance.ugc.middlelayer.mvp.UgcMvpView;

public abstract class UgcMvpFragment<P extends UgcMvpPresenter> extends UgcBaseFragment implements UgcMvpView {
    private P mPresenter;

    protected abstract P createPresenter(Context context);

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter(getContext());
        mPresenter.attachView(this);
        mPresenter.onCreate(getArguments(), savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        mPresenter.detachView();
    }
}
