/*
 * Copies a channel tab from protobuf, including its colour settings and any nested sub-channels,
 * which are parsed recursively into Channel objects.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.VideoApi;

public class Channel {

    public String name;
    public String category;
    public int type;
    public String iconUrl;
    public int flag;
    public int categoryType;
    public Channel[] subChannel;
    public ChannelUICtrl channelUICtrl;

    public void parseFromPb(VideoApi.Channel chan) {
        // chan must be non-null because it is read without a check. The same holds for each
        // subChannel entry, since each one is passed back into this method.
        this.name = chan.name;
        this.category = chan.category;
        this.type = chan.type;
        this.iconUrl = chan.iconUrl;
        this.flag = chan.flag;
        this.categoryType = chan.categoryType;
        if (null != chan.channelUiCtrl) {
            ChannelUICtrl ctrl = new ChannelUICtrl();
            ctrl.parseFromPb(chan.channelUiCtrl);
            this.channelUICtrl = ctrl;
        }
        if (null != chan.subChannel) {
            this.subChannel = new Channel[chan.subChannel.length];
            for (int i = 0; i < subChannel.length; i++) {
                Channel child = new Channel();
                child.parseFromPb(chan.subChannel[i]);
                this.subChannel[i] = child;
            }
        }
    }
}
