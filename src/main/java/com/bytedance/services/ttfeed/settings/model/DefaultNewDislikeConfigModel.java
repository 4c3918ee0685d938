/*
 * Supplies the fallback dislike settings: the new dislike UI and the close button are hidden, and
 * invisible delete is on.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultNewDislikeConfigModel implements IDefaultValueProvider<com.bytedance.services.ttfeed.settings.model.NewDislikeConfigModel> {

    @Override
    public com.bytedance.services.ttfeed.settings.model.NewDislikeConfigModel create() {
        NewDislikeConfigModel model = new NewDislikeConfigModel();
        // mOnlyDislikeShow is not set here and keeps false from its initializer.
        model.mNewDislikeShow = false;
        model.mDislikeCloseShow = false;
        model.mDislikeInvisibleDelete = true;
        return model;
    }
}
