/*
 * Event carrying one entry-type string, stored exactly as given.
 */
package com.ss.android.account.bus.event;

/**
 * 抖聊一键登录进入传值
 */
public class AccountFlipChatEnterEvent {
    public String enterType;

    public AccountFlipChatEnterEvent(String type){
        enterType = type;
    }
}
