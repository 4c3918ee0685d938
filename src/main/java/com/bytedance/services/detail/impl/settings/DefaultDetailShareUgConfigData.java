/*
 * Builds the default share-repost settings object, a new instance on each create() call: icon
 * updating off, read ratio 0.8f, style 0, 10 updates and page scale 1.5.
 * DetailShareUgTypeConverter sets the same values when its text fails to parse.
 */
package com.bytedance.services.detail.impl.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.services.detail.impl.model.DetailShareUgConfigData;

public class DefaultDetailShareUgConfigData implements IDefaultValueProvider<DetailShareUgConfigData> {

    @Override
    public DetailShareUgConfigData create() {
        DetailShareUgConfigData data = new DetailShareUgConfigData();
        data.isUpdateRepostIcon = false;
        data.readPercentForUpdatingRepostIcon = 0.8f;
        data.repostIconStyle = 0;
        data.repostIconUpdateTimes = 10;
        data.visiblePageScale = 1.5d;
        return data;
    }
}
