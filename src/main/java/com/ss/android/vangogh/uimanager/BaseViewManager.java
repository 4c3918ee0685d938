/*
 * Base for managers that create one kind of view and apply style values to it through methods
 * marked @VanGoghViewStyle, each keyed by a style name. Width and height are not applied to the
 * view here; they are stored as view tags. The default layout size is wrap_content in both
 * directions, and subclasses that override the style-interpretation hooks must call super.
 */
package com.ss.android.vangogh.uimanager;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.vangogh.IDefaultLayoutSize;
import com.ss.android.vangogh.R;
import com.ss.android.vangogh.annotations.view.VanGoghViewStyle;
import com.ss.android.vangogh.views.ISubscribeView;

import java.util.Map;

public abstract class BaseViewManager<T extends View> implements IDefaultLayoutSize {

    public abstract T createViewInstance(Context context);

    public abstract String getTagName();

    /**
     * setAttributes stores the given map reference and getAttributes returns that same map, which
     * is null until it is set.
     */
    private Map<String, String> mViewAttributes;
    
    public Map<String, String> getAttributes() {
        return mViewAttributes;
    }

    public void setAttributes(Map<String, String> attributes) {
        mViewAttributes = attributes;
    }

    /**
     * The annotation declares 1 as the default float for this style, and 1 makes the view fully
     * opaque.
     */
    @VanGoghViewStyle(value = "alpha", defaultFloat = 1f)
    public void setAlpha(T view, float alpha) {
        view.setAlpha(alpha);
    }

    @VanGoghViewStyle("width")
    public void saveWidth(T view, String value) {
        view.setTag(R.id.vangogh_width, value);
    }

    @VanGoghViewStyle("height")
    public void saveHeight(T view, String value) {
        view.setTag(R.id.vangogh_height, value);
    }

    @VanGoghViewStyle("anchor-type")
    public void setAnchorType(T view, int type) {
        view.setTag(R.id.anchor_type, type);
    }

    @VanGoghViewStyle("visibility")
    public void setVisibility(T view, String visibility) {
        // Only "hidden" hides the view, using INVISIBLE so it keeps its layout space; every other
        // value, "visibility" included, makes it VISIBLE.
        switch (visibility) {
            case "hidden":
                view.setVisibility(View.INVISIBLE);
                break;
            case "visibility":
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @VanGoghViewStyle("clip-to-bounds")
    public void setClipChildren(T view, boolean value) {
        // Views that are not ViewGroups ignore this style, since clipping children applies only to
        // containers.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(value);
        }
    }

    @VanGoghViewStyle("subscribe")
    public void subscribe(T view, String type) {
        // Only views implementing ISubscribeView accept subscriptions, and the view passes itself
        // along with the type.
        if (view instanceof ISubscribeView) {
            ((ISubscribeView) view).subscribe(view, type);
        }
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean canReuseView() {
        return true;
    }

    /**
     * 在view开始解析style时调用
     * @param view recycle view
     */
    @CallSuper
    public void onStartStyleInterprete(@NonNull T view) {

    }

    /**
     * 在view的style解析完毕后调用
     * @param view recycle view
     */
    @CallSuper
    public void onFinishStyleInterprete(@NonNull T view) {

    }

    @Override
    public int getDefaultLayoutWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDefaultLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
