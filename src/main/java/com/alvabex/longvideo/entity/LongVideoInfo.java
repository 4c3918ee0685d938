/*
 * Converts a detail info response into its album, block list and episode, rebuilding each as a new
 * entity when the response carries it and building blocks in pb order.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;

public class LongVideoInfo {
    public Album album;
    public Block[] blockList;
    public Episode episode;

    public void parseFromPb(LvideoApi.InfoResponse response) {
        // The response is read without a check, so callers must pass a non-null one; absent parts
        // leave their fields unchanged.
        if (response.album != null) {
            Album album = new Album();
            album.parseFromPb(response.album);
            this.album = album;
        }

        if (response.blockList != null) {
            this.blockList = new Block[response.blockList.length];
            for (int i = 0; i < response.blockList.length; i++) {
                Block block = new Block();
                block.parseFromPb(response.blockList[i]);
                blockList[i] = block;
            }
        }

        if (response.episode != null) {
            Episode episode = new Episode();
            episode.parseFromPb(response.episode);
            this.episode = episode;
        }
    }
}
