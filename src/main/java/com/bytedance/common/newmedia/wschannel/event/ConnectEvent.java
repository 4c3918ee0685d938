/*
 * Event carrying the channel's new ConnectionState in a public, non-final field that the
 * constructor sets and that readers may reassign.
 */
package com.bytedance.common.newmedia.wschannel.event;

import android.support.annotation.NonNull;

import com.bytedance.common.newmedia.wschannel.ConnectionState;

/**
 * 通道状态改变的事件
 *
 */
@Deprecated
public class ConnectEvent {
    public ConnectionState connectionState;

    public ConnectEvent(@NonNull ConnectionState connectionState) {
        this.connectionState = connectionState;
    }
}
