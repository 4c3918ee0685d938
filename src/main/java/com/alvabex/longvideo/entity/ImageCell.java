/*
 * Converts a pb image cell into an entity by copying its titles, activity id and type, and two
 * URLs, and by turning each pb cover into a new ImageUrl.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class ImageCell {
    public String title;
    public String subTitle;
    public ImageUrl[] coverList;
    public long activityId;
    public String activityType;
    public String openUrl;
    public String webUrl;

    public void parseFromPb(LvideoCommon.ImageCell imageCell) {
        if (imageCell == null) {
            return;
        }

        title = imageCell.title;
        subTitle = imageCell.subTitle;

        // A null cover array leaves coverList unchanged; otherwise its length and order follow the
        // pb array, with one ImageUrl per slot.
        if (imageCell.coverList != null) {
            coverList = new ImageUrl[imageCell.coverList.length];
            for (int i = 0; i < coverList.length; i++) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.parseFromPb(imageCell.coverList[i]);
                coverList[i] = imageUrl;
            }
        }

        activityId = imageCell.activityId;
        activityType = imageCell.activityType;
        openUrl = imageCell.openUrl;
        webUrl = imageCell.webUrl;
    }
}
