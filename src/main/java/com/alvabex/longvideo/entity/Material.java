/*
 * Converts a pb material into an entity by copying its ids, type, title, links, timing, position
 * and repeat flag, and by turning each pb icon into a new ImageUrl in iconList.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

import java.util.ArrayList;
import java.util.List;

public class Material {
    public long materialId;
    public int type;
    public String title;
    public List<ImageUrl> iconList;
    /**
     * Filled from the pb horizontalPercent field; callers read it under this underscore name.
     */
    public int horizontal_percent;
    /** 跳转链接 */
    public String openUrl;
    public String webUrl;
    /** 下一个Material的id */
    public long nextMaterialId;
    /** 出现的时间 */
    public int showTime;
    /** Material显示多久 */
    public int showDuration;
    /** 垂直位置 */
    public int verticalPosition;
    /** 水平位置 */
    public int horizontalPosition;
    /** 是否循环播放 */
    public boolean repeatedPlay;

    public void parseFromPb(LvideoCommon.Material material) {
        // Null input leaves all fields unchanged.
        if (material == null) {
            return;
        }

        materialId = material.materialId;
        type = material.type;
        title = material.title;

        // A null icon array leaves iconList as it was; otherwise the list holds one ImageUrl per
        // pb icon, in order.
        if (material.iconList != null) {
            iconList = new ArrayList<>(material.iconList.length);
            for (int i = 0; i < material.iconList.length; i++) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.parseFromPb(material.iconList[i]);
                iconList.add(imageUrl);
            }
        }
        horizontal_percent = material.horizontalPercent;

        openUrl = material.openUrl;
        webUrl = material.webUrl;

        nextMaterialId = material.nextMaterialId;
        // showTime and showDuration are copied without any unit conversion, unlike Question, which
        // multiplies its timings by 1000.
        showTime = material.showTime;
        showDuration = material.showDuration;

        verticalPosition = material.verticalPosition;
        horizontalPosition = material.horizontalPosition;

        repeatedPlay = material.repeatedPlay;
    }
}
