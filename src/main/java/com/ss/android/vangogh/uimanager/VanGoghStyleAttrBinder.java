/*
 * Applies a view's style map through the per-class setters from ViewManagersStyleCache, and stores
 * in the view's binded_attrs tag the style names that were applied last time. On each call, names
 * that were bound before but are missing from the new map are reset through their setters; then
 * each known name in the map is updated and recorded again. The manager's attributes hold the
 * props only while this pass runs.
 */
package com.ss.android.vangogh.uimanager;

import android.view.View;

import com.ss.android.vangogh.IStyleAttributeInterpreter;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VanGoghStyleAttrBinder implements IStyleAttributeInterpreter
{
    private static final String TAG = "VanGoghStyleAttrBinder";
    private ViewManagersStyleCache mStyleCache = ViewManagersStyleCache.getInstance();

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

        @SuppressWarnings("unchecked")
        Set<String> bindedStyles = (Set<String>) view.getTag(R.id.binded_attrs);
        // The set is stored on the view itself, so it persists between calls for the same view.
        if (bindedStyles == null)
        {
            bindedStyles = new HashSet<>();
            view.setTag(R.id.binded_attrs, bindedStyles);
        }

        //解除在此过程中被移出的属性
        bindedStyles.removeAll(initialProps.keySet());
        for (String style : bindedStyles)
        {
            // A name enters the set only after a containsKey check, so this lookup finds a setter
            // as long as the cached map for this class stays the same.
            stylesMap.get(style).resetViewStyle(viewManager, view);
        }
        // Cleared so that the loop below rebuilds the set from this call's props alone.
        bindedStyles.clear();

        //刷新view的属性
        for (Map.Entry<String, String> entry : initialProps.entrySet())
        {
            String styleName = entry.getKey();
            if (stylesMap.containsKey(styleName))
            {
                stylesMap.get(styleName).updateViewStyle(viewManager, view, entry.getValue());
                bindedStyles.add(styleName);
            }
        }

        viewManager.onFinishStyleInterprete(view);
        viewManager.setAttributes(null);
    }
}
