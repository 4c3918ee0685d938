// Stand-in for the VanGogh SDK's layout-params contract (YogaLayoutParamsInterpreter).
package com.ss.android.vangogh;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public interface ILayoutParamsInterpreter {

    void applyLayoutParams(IDefaultLayoutSize defaultLayoutSize, View view, Map<String, String> attrMap);

    ViewGroup.LayoutParams generateLayoutParams(IDefaultLayoutSize defaultLayoutSize, View view, Map<String, String> attrMap);
}
