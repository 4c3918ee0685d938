/*
 * Supplies a default AdDownloadManageConfig by constructing a new, unmodified instance on each
 * create call.
 */
package com.ss.android.ad.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class DefaultAdDownloadConfig implements IDefaultValueProvider<AdDownloadManageConfig> {
    @Override
    public AdDownloadManageConfig create() {
        return new AdDownloadManageConfig();
    }
}
