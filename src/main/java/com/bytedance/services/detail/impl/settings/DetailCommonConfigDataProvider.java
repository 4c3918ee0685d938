/*
 * Provides both the default DetailCommonConfigData and its JSON conversion for the settings
 * framework. create() builds a fresh default on each call, using empty lists rather than null and
 * a retry count of Integer.MAX_VALUE. to() parses JSON text and falls back to create() when the
 * parse yields null, while from() serializes with the same JSONConverter.
 */
package com.bytedance.services.detail.impl.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.detail.impl.model.DetailCommonConfigData;

import java.util.ArrayList;

public class DetailCommonConfigDataProvider implements IDefaultValueProvider<DetailCommonConfigData>, ITypeConverter<DetailCommonConfigData> {
    @Override
    public DetailCommonConfigData create() {
        DetailCommonConfigData defaultData = new DetailCommonConfigData();
        // Matches a path whose file name has at least one character, then a dot, then one of these
        // extensions at the very end, e.g. "static/app.js" and "font.woff2" match while
        // "page.html" does not.
        defaultData.loadDetailRegex = "(.*/)*.+\\.(js|css|jpg|jpeg|gif|png|ico|svg|" +
                "mp3|wav|mp4|avi|woff|woff2|eot|ttf|otf)$";
        defaultData.loadDetailLimit = true;
        defaultData.ignoreSslError = false;
        defaultData.detailDoubleSendUserList = new ArrayList<>();
        defaultData.detailDoubleSendGroupBlackList = new ArrayList<>();
        defaultData.isWebViewContentResizeEnable = true;
        defaultData.detailTemplateRetryCount = Integer.MAX_VALUE;
        defaultData.isOnResumePreCreateWebView = false;
        defaultData.showDetailRelatedArticleInfo = false;
        defaultData.isPreloadSingleThread = false;
        return defaultData;
    }

    @Override
    public DetailCommonConfigData to(String data) {
        DetailCommonConfigData result = JSONConverter.fromJsonSafely(data, DetailCommonConfigData.class);
        // Only a null parse result takes the defaults; a JSON object that parses but omits fields
        // is returned as parsed, without create()'s values merged in.
        if (result == null) {
            result = create();
        }
        return result;
    }

    @Override
    public String from(DetailCommonConfigData dataModel) {
        return JSONConverter.toJson(dataModel);
    }
}
