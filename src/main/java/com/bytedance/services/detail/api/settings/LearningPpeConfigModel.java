/*
 * Holds a configuration read from the keys ppe_env and fe_env, each a list of environment entries,
 * and the Gson annotations map those JSON keys onto the public fields. Each PpeEnv pairs a request
 * path with a list of header name and value pairs. Each FeEnv pairs one header with a list of
 * paths.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearningPpeConfigModel implements IDefaultValueProvider<LearningPpeConfigModel> {
    @SerializedName("ppe_env")
    public List<PpeEnv> ppeEnv;

    @SerializedName("fe_env")
    public List<FeEnv> feEnv;

    @Override
    public LearningPpeConfigModel create() {
        // The default instance has both lists null rather than empty, so readers must check for
        // null before iterating.
        return new LearningPpeConfigModel();
    }

    /**
     * 后台配置的 ppe 环境：请求路径及需要附加的请求头列表
     */

    public static class PpeEnv {
        @SerializedName("path")
        public String path;

        @SerializedName("header_list")
        public List<Header> headerList;

        public static class Header {
            @SerializedName("header_name")
            public String headerName;

            @SerializedName("header_value")
            public String headerValue;

        }
    }

    /**
     * 后台配置的 fe 环境：请求头及需要禁用离线包的路径列表
     */

    public static class FeEnv {
        @SerializedName("header_name")
        public String headerName;

        @SerializedName("header_value")
        public String headerValue;

        @SerializedName("disable_web_offline_list")
        public List<String> disableWebOfflineList;
    }
}
