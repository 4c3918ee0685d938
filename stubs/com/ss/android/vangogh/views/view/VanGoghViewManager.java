// Stand-in for the VanGogh SDK's manager of the "View" tag: a VanGoghLayout (yoga container) with
// the bordered background styles.
package com.ss.android.vangogh.views.view;

import android.content.Context;

import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.views.base.VanGoghLayout;

public class VanGoghViewManager extends BorderedBgViewManager<VanGoghLayout> {

    @Override
    public VanGoghLayout createViewInstance(Context context) {
        return new VanGoghLayout(context);
    }

    @Override
    public String getTagName() {
        return "View";
    }
}
