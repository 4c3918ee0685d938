/*
 * Supplies a FeedStickConfigModel with all three flags false, since none of its fields has an
 * initializer.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultFeedStickConfigModelProvider implements IDefaultValueProvider<FeedStickConfigModel> {

    @Override
    public FeedStickConfigModel create() {
        return new FeedStickConfigModel();
    }
}
