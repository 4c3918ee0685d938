/*
 * Copies one block action's name, text, open URL, position and icons from its protobuf message.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class BlockActionInfo {

    public String name;
    public String text;
    public String openUrl;
    public int position;
    public ImageUrl[] iconList;

    public void parseFromPb(LvideoCommon.BlockActionInfo pb) {
        // pb must be non-null. A null icon list keeps the previous iconList; otherwise each icon
        // is parsed into a new array of equal length.
        this.name = pb.name;
        this.text = pb.text;
        this.openUrl = pb.openUrl;
        this.position = pb.position;
        if (null != pb.iconList) {
            ImageUrl[] iconList = new ImageUrl[pb.iconList.length];
            for (int i = 0; i < pb.iconList.length; i++) {
                ImageUrl url = new ImageUrl();
                url.parseFromPb(pb.iconList[i]);
                iconList[i] = url;
            }
            this.iconList = iconList;
        }
    }

}
