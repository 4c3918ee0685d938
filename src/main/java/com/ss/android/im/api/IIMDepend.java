/*
 * Declares the instant-messaging entry points other modules call: start-up and observer
 * registration, login and logout notification, incoming web-socket channel messages, unread
 * counts, error monitoring and opening chat or message screens.
 */
package com.ss.android.im.api;

import android.content.Context;

import com.bytedance.common.newmedia.wschannel.model.WsChannelMsg;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.article.common.im.ILetterView;

/**
 * im对外接口
 */
public interface IIMDepend extends IService {

    void init();

    void registerObserver();

    void unregisterObserver();

    void startChatActivity(Context context, String fromUid);

    void onCreate(ILetterView iLetterView);

    void clearCount();

    void deleteData();

    void queryList();

    void onRequestAdMessage();

    /**
     * Takes a device id in addition to the user id and token that imLoginNotify receives.
     */
    void login(long userId, String token, String deviceId);

    boolean isImOnline();

    void imLoginNotify(long userId, String token);

    void imLogoutNotify();

    void onReceiveMsg(WsChannelMsg msg);

    void monitorCMDError(int cmd, int error, String url);

    int getTotalUnReadCount();

    void startMineMessageActivity(Context context);

    boolean isNewImSdk();
}
