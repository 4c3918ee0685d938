// Stand-in for the long-video SDK's tip entity shown over an episode, filled from the protobuf
// LvideoCommon.Tip with the in-tree ContentInfo and TipButton entities.
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;

import java.util.ArrayList;
import java.util.List;

public class Tip {
    public long tipId;
    public int type;
    public int style;
    public long showTime;
    public long showDuration;
    public String title;
    public ContentInfo description;
    public List<TipButton> buttonList = new ArrayList<>();

    /** A null message keeps the old values; null buttons are skipped. */
    public void parse(LvideoCommon.Tip tip) {
        if (tip == null) {
            return;
        }
        this.tipId = tip.tipId;
        this.type = tip.type;
        this.style = tip.style;
        this.showTime = tip.showTime;
        this.showDuration = tip.showDuration;
        this.title = tip.title;
        if (tip.description != null) {
            this.description = new ContentInfo();
            this.description.parse(tip.description);
        }
        if (tip.buttonList != null) {
            for (LvideoCommon.TipButton button : tip.buttonList) {
                if (button != null) {
                    TipButton tipButton = new TipButton();
                    tipButton.parse(button);
                    buttonList.add(tipButton);
                }
            }
        }
    }
}
