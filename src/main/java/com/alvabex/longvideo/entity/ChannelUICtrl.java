/*
 * Copies a channel's display settings from protobuf: colours for text, background, the search box,
 * the divider and icons, stored as strings, plus a top bar style number.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.VideoApi;

public class ChannelUICtrl {

    public String currentFontColor;
    public String fontColor;
    public String bgColor;
    public String searchColor;
    public String searchIconColor;
    public String queryColor;
    public String dividerColor;
    public int topbarStyle;
    public String iconColor;
    public String iconBgColor;
    public String searchBorderColor;

    public void parseFromPb(VideoApi.ChannelUICtrl ctrl) {
        // ctrl must be non-null because there is no check here; Channel only calls this when
        // channelUiCtrl is present.
        this.currentFontColor = ctrl.currentFontColor;
        this.fontColor = ctrl.fontColor;
        this.bgColor = ctrl.bgColor;
        this.searchColor = ctrl.searchColor;
        this.searchIconColor = ctrl.searchIconColor;
        this.queryColor = ctrl.queryColor;
        this.dividerColor = ctrl.dividerColor;
        this.topbarStyle = ctrl.topbarStyle;
        this.iconColor = ctrl.iconColor;
        this.iconBgColor = ctrl.iconBgColor;
        this.searchBorderColor = ctrl.searchBorderColor;
    }
}
