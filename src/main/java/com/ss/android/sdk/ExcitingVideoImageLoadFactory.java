/*
 * Supplies the exciting-video SDK with image loaders, returning a new FrescoImageLoadImpl on every
 * call.
 */
package com.ss.android.sdk;

import com.ss.android.excitingvideo.IImageLoadFactory;
import com.ss.android.excitingvideo.IImageLoadListener;

public class ExcitingVideoImageLoadFactory implements IImageLoadFactory {

    @Override
    public IImageLoadListener createImageLoad() {
        return new FrescoImageLoadImpl();
    }

}
