/*
 * Search-settings default provider whose create() returns a new BigDoodleModel with every
 * inherited DoodleModel field at its Java default.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

/**
 * 搜索顶部大icon
 */
public class BigDoodleModel extends DoodleModel implements IDefaultValueProvider<BigDoodleModel> {

    @Override
    public BigDoodleModel create() {
        return new BigDoodleModel();
    }
}
