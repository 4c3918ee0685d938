// Stand-in for the VanGogh SDK's manager of the "VirtualView" tag (a View with no style of its own
// under a yoga parent): a TTVirtualYogaLayout.
package com.ss.android.vangogh.views.view;

import android.content.Context;

import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.yoga.TTVirtualYogaLayout;

public class VanGoghVirtualViewManager extends BaseViewManager<TTVirtualYogaLayout> {

    @Override
    public TTVirtualYogaLayout createViewInstance(Context context) {
        return new TTVirtualYogaLayout(context);
    }

    @Override
    public String getTagName() {
        return "VirtualView";
    }
}
