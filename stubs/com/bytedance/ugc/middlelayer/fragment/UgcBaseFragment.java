// Stand-in for the UGC middle layer's base fragment: inflates the page's layout and lets it find its views.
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

    protected void initViews(View contentView, Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentViewLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View contentView = inflater.inflate(layoutId, container, false);
        initViews(contentView, savedInstanceState);
        return contentView;
    }

    /** Whether the page is still shown (added and its activity not finishing). */
    public boolean isActive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}
