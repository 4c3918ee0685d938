/*
 * Supplies the settings default used when nothing is stored: v3 events are sent and the other
 * three switches are off, matching the converter's fallbacks.
 */
package com.ss.android.article.base.app;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;

public class LogV1V3DefaultModel implements IDefaultValueProvider<LogV1V3Model> {
    @Override
    public LogV1V3Model create() {
        LogV1V3Model model = new LogV1V3Model();
        model.isSendEventV3 = true;
        model.isOnlySendEventV3 = false;
        model.isParamsURLDecode = false;
        model.isAsyncSendV1 = false;
        return model;
    }
}
