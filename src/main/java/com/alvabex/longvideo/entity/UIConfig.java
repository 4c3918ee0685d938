/*
 * Holds the UI color strings for channel, block, cell, category and top bar, plus an int status
 * bar style. It is filled field by field from an LvideoApi.UIConfig message and is marked with the
 * storage DBData annotation.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;
import com.alvabex.storage.database.DBData;

@DBData
public class UIConfig {
    // channel
    public String channelBgColor;
    public String channelBottomTipsColor;
    // block
    public String blockBgColor;
    public String blockTitleColor;
    public String blockTopRightColor;
    public String blockSeplineColor;
    // cell
    public String cellBgColor;
    public String cellTitleColor;
    public String cellSubtitleColor;
    // category
    public String categoryFontColorSelected;
    // top bar
    public String topbarBgColor;
    public String topbarIconColor;
    //status bar
    public int statusBarStyle;

    /**
     * Null input returns early and keeps any earlier values. Otherwise every field is overwritten
     * with what the message holds, so an empty string in the message replaces a color set before.
     */
    public void parseFromPb(LvideoApi.UIConfig uiConfig) {
        if (uiConfig == null) {
            return;
        }

        channelBgColor = uiConfig.channelBgColor;
        channelBottomTipsColor = uiConfig.channelBottomTipsColor;
        blockBgColor = uiConfig.blockBgColor;
        blockTitleColor = uiConfig.blockTitleColor;
        // The message spells this field blockToprightColor, while this class uses
        // blockTopRightColor; a rename on either side has to keep this mapping.
        blockTopRightColor = uiConfig.blockToprightColor;
        blockSeplineColor = uiConfig.blockSeplineColor;
        cellBgColor = uiConfig.cellBgColor;
        cellTitleColor = uiConfig.cellTitleColor;
        cellSubtitleColor = uiConfig.cellSubtitleColor;
        categoryFontColorSelected = uiConfig.categoryFontColorSelected;
        topbarBgColor = uiConfig.topbarBgColor;
        topbarIconColor = uiConfig.topbarIconColor;
        // Copied as a raw int with no range check; whatever the message holds ends up in the
        // field.
        statusBarStyle = uiConfig.statusBarStyle;
    }
}
