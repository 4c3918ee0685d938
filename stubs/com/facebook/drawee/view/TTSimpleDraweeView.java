// Stand-in for the image SDK's TTSimpleDraweeView (a Fresco drawee view): loads a URI through the
// Fresco pipeline's controller builder, and remembers the last request's tag so that a repeated
// request for the image already set can be skipped.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;

public class TTSimpleDraweeView extends GenericDraweeView {
    private String mLastRequestTag;

    public TTSimpleDraweeView(Context context) {
        super(context);
    }

    public TTSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TTSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    protected SimpleDraweeControllerBuilder getControllerBuilder() {
        return Fresco.newDraweeControllerBuilder();
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    public void setImageURI(Uri uri, Object callerContext) {
        setController(getControllerBuilder().setCallerContext(callerContext).setUri(uri).setOldController(getController()).build());
    }

    /** Whether the given request is the one this view already shows. */
    public boolean isRepeatRequest(String tag) {
        return tag != null && tag.equals(mLastRequestTag) && getController() != null;
    }

    public void setLastRequestTag(String tag) {
        mLastRequestTag = tag;
    }
}
