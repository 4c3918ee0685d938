/*
 * Event whose public eventType field stays 0 until set.
 */
package com.ss.android.account.bus.event;

public class AccountFlipChatEvent {

    public int eventType;
}
