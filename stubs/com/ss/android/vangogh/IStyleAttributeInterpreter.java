// Stand-in for the VanGogh SDK's style interpreter contract (VanGoghStyleAttrInterpreter, VanGoghStyleAttrBinder).
package com.ss.android.vangogh;

import android.view.View;

import com.ss.android.vangogh.uimanager.BaseViewManager;

import java.util.Map;

public interface IStyleAttributeInterpreter {

    void applyStyleAttributes(BaseViewManager viewManager, View view, Map<String, String> initialProps);
}
