/*
 * Registers the Button tag as a VanGoghViewManager whose layouts center their children on both
 * flex axes unless the template sets alignment itself.
 */
package com.ss.android.vangogh.views.button;

import android.support.annotation.NonNull;

import com.ss.android.vangogh.views.base.VanGoghLayout;
import com.ss.android.vangogh.views.view.VanGoghViewManager;

public class VanGoghButtonViewManager extends VanGoghViewManager {

    @Override
    public void onStartStyleInterprete(@NonNull VanGoghLayout viewGroup) {
        super.onStartStyleInterprete(viewGroup);
        // Defaults are added after the parent's setup and only for missing keys, so explicit
        // values win.
        if (!getAttributes().containsKey("align-items")) {
            getAttributes().put("align-items", "center");
        }

        if (!getAttributes().containsKey("justify-content")) {
            getAttributes().put("justify-content", "center");
        }

    }

    @Override
    public String getTagName() {
        return "Button";
    }
}
