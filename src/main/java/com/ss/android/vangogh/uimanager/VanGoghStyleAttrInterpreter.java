/*
 * Applies a style map to a view through the per-class setters from ViewManagersStyleCache, in the
 * same start, update and finish order as VanGoghStyleAttrBinder, but it keeps no record of earlier
 * passes, so a style dropped from the map is not reset on the view.
 */
package com.ss.android.vangogh.uimanager;

import android.view.View;

import com.ss.android.vangogh.IStyleAttributeInterpreter;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.Map;

public class VanGoghStyleAttrInterpreter implements IStyleAttributeInterpreter
{
    private ViewManagersStyleCache mStyleCache = ViewManagersStyleCache.getInstance();
    private static final String TAG = "VanGoghStyleAttrInterpreter";

    @Override
    public void applyStyleAttributes(BaseViewManager viewManager, View view, Map<String, String> initialProps)
    {
        if (viewManager == null || view == null || initialProps == null)
        {
            VanGoghErrorHandler.safeThrowRuntimeException("applyStyleAttributes参数有null！");
            return;
        }

        //获取viewManager对应的style设置器
        Map<String, ViewManagersStyleCache.StyleSetter> stylesMap = mStyleCache.getStylesSetter(viewManager.getClass());

        //在解析前设置属性
        viewManager.setAttributes(initialProps);
        viewManager.onStartStyleInterprete(view);

        //刷新view的属性
        for (Map.Entry<String, String> entry : initialProps.entrySet())
        {
            // Names that have no registered setter are skipped silently.
            String styleName = entry.getKey();
            if (stylesMap.containsKey(styleName))
            {
                stylesMap.get(styleName).updateViewStyle(viewManager, view, entry.getValue());
            }
        }

        viewManager.onFinishStyleInterprete(view);
        // Because the attributes are cleared after finish, the manager holds the props only while
        // this call runs.
        viewManager.setAttributes(null);
    }
}
