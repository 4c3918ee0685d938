// Stand-in for the VanGogh SDK's container of the 3D panorama view ("3DPanorama" tag): it holds
// the tree's VanGogh3DPanoramaView and hands it the image URL.
package com.ss.android.vangogh.views.glpanorama;

import android.content.Context;
import android.widget.FrameLayout;

public class VanGogh3DPanoramaContainer extends FrameLayout {

    private final VanGogh3DPanoramaView mPanoramaView;

    public VanGogh3DPanoramaContainer(Context context) {
        super(context);
        mPanoramaView = new VanGogh3DPanoramaView(context);
        addView(mPanoramaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String url) {
        mPanoramaView.bindImageUrl(url);
    }
}
