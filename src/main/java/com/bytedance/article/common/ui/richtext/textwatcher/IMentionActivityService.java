package com.bytedance.article.common.ui.richtext.textwatcher;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.bytedance.news.common.service.manager.IService;

@Keep
public interface IMentionActivityService extends IService {

    /**
     * Values for typeOfMentionActivity: 1 opens the contact list, 2 opens the topic list.
     */
    int ENTER_MENTION_CONTACT = 1;
    int ENTER_MENTION_TOPIC = 2;

    /**
     * 打开发@联系人或者话题页面
     * @param typeOfMentionActivity 具体是进入@ 联系人还是话题界面
     * @param activityRequestCode 请求码
     * @param sourceId 来源
     * @param bundle 参数
     */
    void startMentionActivity(int typeOfMentionActivity, int activityRequestCode, String sourceId, Bundle bundle);
}
