// Stand-in for the exciting-video ad SDK's player page (no video ad is served here): shows which ad it holds and a
// close button that asks the host to close; back is left to the host.
package com.ss.android.excitingvideo.sdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.excitingvideo.model.VideoAd;

public class ExcitingVideoFragment extends Fragment {
    private IFragmentCloseListener closeListener;

    public void setFragmentCloseListener(IFragmentCloseListener listener) {
        closeListener = listener;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFF000000);
        VideoAd ad = InnerVideoAd.inst().getVideoAd();
        TextView title = new TextView(inflater.getContext());
        title.setTextColor(0xFFFFFFFF);
        title.setText(ad == null ? "暂无视频广告" : "视频广告 " + ad.getId());
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(inflater.getContext());
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(24, 24, 24, 24);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.closeFragment();
                }
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
