// Stand-in for the image SDK's business image view: a Fresco drawee view that shows an Image model.
package com.ss.android.image;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class BusinessAsyncImageView extends SimpleDraweeView {
    public BusinessAsyncImageView(Context context) {
        super(context);
    }

    public BusinessAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The hierarchy is dropped: Fresco's hierarchy constructor would install it, but this one
     * keeps the default hierarchy.
     */
    public BusinessAsyncImageView(Context context, TTGenericDraweeHierarchy hierarchy) {
        super(context);
    }

    public void setUrl(String url) {
        setImageURI(url == null ? null : Uri.parse(url), null);
    }

    /**
     * The listener is ignored, so it hears no load events.
     */
    public void setImage(Image image, BaseControllerListener listener) {
        String url = image == null ? null : (image.url != null && !image.url.isEmpty() ? image.url
                : image.url_list != null && !image.url_list.isEmpty() ? image.url_list.get(0).url : image.local_uri);
        setImageURI(url == null ? null : Uri.parse(url), null);
    }
}
