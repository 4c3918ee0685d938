/*
 * Fallback component for tag types no factory handles: it creates a plain TextView and, on
 * binding, fills it with a fixed message followed by this component's type.
 */
package com.bytedance.bytewebview.nativerender.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.bytewebview.nativerender.core.AbstractNativeComponent;
import com.bytedance.bytewebview.nativerender.core.NativeContext;

import org.json.JSONObject;

/**
 * 不支持的标签，默认提示不支持信息。
 */
public class UnSupportComponent extends AbstractNativeComponent {
    public UnSupportComponent(NativeContext context, int id, String type) {
        super(context, id, type);
    }

    @Override
    public Object parse(JSONObject data) {
        // No tag data is parsed, so this yields null for any input.
        return null;
    }

    @Override
    public boolean bindData(View view, Object data) {
        // Only a TextView receives the message; any other view is left unchanged.
        if(view != null && view instanceof TextView){
            ((TextView) view).setText("不支持当前标签:"+getType());
        }
        // Returns false in every case, whether or not text was set.
        return false;
    }

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public void onViewRecycle(View view) {

    }

    @Override
    public void onRemove() {

    }

}
