/*
 * A white full-size cover holding a three-dot loading animation in gray. The constructor inflates
 * the layout and sets the dot colours; startAnimation and stopAnimation pass straight through to
 * the inner NewLoadingView.
 */
package com.tt.miniapp.feedback.report;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.tt.miniapp.AppResources;
import com.tt.miniapp.view.loading.NewLoadingView;

public class LoadingView extends FrameLayout {

    private NewLoadingView loadingView;

    public LoadingView(Context context) {
        super(context);

        inflate(context, AppResources.layout.microapp_loading_view, this);

        setBackgroundColor(Color.WHITE);

        loadingView = findViewById(AppResources.id.microapp_m_nlv_loading);
        loadingView.setScale(1.0);

        // Each dot rests at the light gray, and its animation colours run between the light and
        // the dark gray.
        int grayLight = 0xFFe6e6e6;
        int grayDark = 0xFFcacaca;
        loadingView.setLoadingPoint1OrgColor(grayLight);
        loadingView.setLoadingPoint2OrgColor(grayLight);
        loadingView.setLoadingPoint3OrgColor(grayLight);
        loadingView.setLoadingPoint1AnimColor(new int[]{grayLight, grayDark});
        loadingView.setLoadingPoint2AnimColor(new int[]{grayLight, grayDark});
        loadingView.setLoadingPoint3AnimColor(new int[]{grayLight, grayDark});
    }

    public void startAnimation() {
        loadingView.startLoadingAnimation();
    }

    public void stopAnimation() {
        loadingView.stopLoadingAnimation();
    }
}
