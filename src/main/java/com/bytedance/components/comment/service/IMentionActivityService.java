package com.bytedance.components.comment.service;

import android.os.Bundle;
import android.support.annotation.Keep;

/**
 * 负责提供开启 mentionActivity 的能力
 */
@Keep
public interface IMentionActivityService {

    /**
     * Accepted values for enterType in startMentionActivity. Each must stay distinct so the two
     * pages can be told apart.
     */
    int ENTER_MENTION_CONTACT = 1; // 进入mention联系人页面
    int ENTER_MENTION_TOPIC = 2;   // 进入mention话题页面

    /**
     * 进入mention 页面
     * @param enterType 进入类别
     * @param requestCode requestCode
     * @param groupSource groupSource
     * @param bundle 更多扩展bundle信息
     */
    void startMentionActivity(int enterType, int requestCode, String groupSource, Bundle bundle);
}
