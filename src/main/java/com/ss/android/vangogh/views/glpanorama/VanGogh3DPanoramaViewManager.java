/*
 * Makes the "Panorama3D" tag map to a VanGogh3DPanoramaContainer and passes its "image-url" style
 * on to the container's setImageUrl.
 */
package com.ss.android.vangogh.views.glpanorama;

import android.content.Context;

import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.uimanager.BaseViewManager;

public class VanGogh3DPanoramaViewManager extends BaseViewManager<VanGogh3DPanoramaContainer> {
    @Override
    public VanGogh3DPanoramaContainer createViewInstance(Context context) {
        return new VanGogh3DPanoramaContainer(context);
    }

    @VanGoghViewStyle("image-url")
    public void setImageUrl(VanGogh3DPanoramaContainer view, String url) {
        view.setImageUrl(url);
    }

    @Override
    public String getTagName() {
        return "Panorama3D";
    }
}
