package com.bytedance.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;

/**
 * 所有setting配置接口定义处，需要用@Settings进行标记，
 * 注解中的 storageKey 就是sp的名字
 */
@Settings(storageKey = "module_business_view_digglayout")
public interface DiggLayoutSettings extends ISettings {
    /**
     * cell 底部点赞、转发、评论的顺序，所有接口需要使用 @AppSettingGetter 进行标记
     * 下面是每个字段的含义
     * key是指appsetting 返回时候对应的名称
     * defaultInt默认值，用户无配置或者拉取setting失败时候，返回的默认数字
     * desc配置简要描述，对使用setting时候进行说明
     * owner 配置负责人
     */
    @AppSettingGetter(key = "tt_post_bottom_layout_style",
            desc = "cell 底部点赞 转发 评论的顺序",
            owner = "alice.rd",
            defaultInt = 1)
    @Nullable
    int getPostBottomLayoutStyle();
}
