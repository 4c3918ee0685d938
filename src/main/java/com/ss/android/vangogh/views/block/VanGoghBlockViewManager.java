/*
 * Registers the Block tag, which builds a bare VanGoghView and inherits its attribute handling
 * from BorderedBgViewManager.
 */
package com.ss.android.vangogh.views.block;

import android.content.Context;

import com.ss.android.vangogh.uimanager.BorderedBgViewManager;
import com.ss.android.vangogh.views.base.VanGoghView;

public class VanGoghBlockViewManager extends BorderedBgViewManager<VanGoghView> {

    @Override
    public VanGoghView createViewInstance(Context context) {
        return new VanGoghView(context);
    }

    @Override
    public String getTagName() {
        // The tag name this manager answers to.
        return "Block";
    }
}
