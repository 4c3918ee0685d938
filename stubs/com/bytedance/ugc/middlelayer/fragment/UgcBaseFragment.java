// Stand-in for the UGC middle layer's base fragment: inflates the page's layout and builds the
// page (bindViews, initViews, initActions, initData).
package com.bytedance.ugc.middlelayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UgcBaseFragment extends Fragment {
    protected int getContentViewLayoutId() {
        return 0;
    }

    protected void bindViews(View contentView) {
    }

    protected void initViews(View contentView, Bundle savedInstanceState) {
    }

    protected void initActions(View contentView) {
    }

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentViewLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View contentView = inflater.inflate(layoutId, container, false);
        bindViews(contentView);
        initViews(contentView, savedInstanceState);
        initActions(contentView);
        initData();
        return contentView;
    }

    /** Whether the page is still shown (added and its activity not finishing). */
    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}
