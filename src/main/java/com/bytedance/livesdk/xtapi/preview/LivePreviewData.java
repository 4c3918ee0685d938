/*
 * Holder for what a preview needs: orientation, the stream URL object, room, group and user ids,
 * and a title. All fields are public and mutable and are set by the constructor.
 */
package com.bytedance.livesdk.xtapi.preview;

import com.bytedance.android.livesdkapi.depend.model.live.StreamUrl;

public class LivePreviewData {
    public int orientation;
    public StreamUrl streamUrl;
    /**
     * SingleFeedPreviewer compares this id to decide whether this data is the one being previewed.
     */
    public String roomId;
    public String groupId;
    public String userId;
    public String title;

    public LivePreviewData(int orientation, StreamUrl streamUrl, String roomId, String groupId, String userId, String title){
        this.orientation = orientation;
        this.streamUrl = streamUrl;
        this.roomId = roomId;
        this.groupId = groupId;
        this.userId = userId;
        this.title = title;
    }
}
