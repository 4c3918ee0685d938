// Stand-in for the VanGogh SDK's image view contract (VanGoghFrescoImageView).
package com.ss.android.vangogh.views.image;

import android.view.View;

public interface IVanGoghImageView {

    void setImageUrl(String imageUrl);

    View getImageView();
}
