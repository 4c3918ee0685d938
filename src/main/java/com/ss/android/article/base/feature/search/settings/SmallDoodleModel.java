/*
 * Supplies a default instance of this DoodleModel subtype for settings; create returns a plain new
 * instance with the inherited fields.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class SmallDoodleModel extends DoodleModel implements IDefaultValueProvider<SmallDoodleModel> {

    @Override
    public SmallDoodleModel create() {
        return new SmallDoodleModel();
    }
}
