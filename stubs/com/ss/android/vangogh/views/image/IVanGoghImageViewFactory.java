// Stand-in for the VanGogh SDK's image view factory contract (VanGogh.setImageViewFactory).
package com.ss.android.vangogh.views.image;

import android.content.Context;

public interface IVanGoghImageViewFactory {

    IVanGoghImageView createImageView(Context context);
}
