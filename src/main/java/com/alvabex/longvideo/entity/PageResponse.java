/*
 * Converts a pb page response into its base response, blocks, UI config, paging flag and page id,
 * building a Block for each pb block in order.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;

public class PageResponse {
    public BaseResponse baseResp;
    public Block[] blockList;
    public boolean hasMore;
    public UIConfig pageUiConfig;
    public long pageId;

    public void parseFromPb(LvideoApi.PageResponse pageResponse) {
        if (pageResponse == null) {
            return;
        }
        // Nested parts are built only when present and otherwise keep their previous values;
        // hasMore and pageId are copied unconditionally.
        if (pageResponse.baseResp != null) {
            baseResp = new BaseResponse();
            baseResp.parseFromPb(pageResponse.baseResp);
        }
        if (pageResponse.blockList != null) {
            blockList = new Block[pageResponse.blockList.length];
            for (int i = 0; i < pageResponse.blockList.length; i++) {
                Block block = new Block();
                block.parseFromPb(pageResponse.blockList[i]);
                blockList[i] = block;
            }
        }

        hasMore = pageResponse.hasMore;

        if (pageResponse.uiConfig != null) {
            pageUiConfig = new UIConfig();
            pageUiConfig.parseFromPb(pageResponse.uiConfig);
        }
        pageId = pageResponse.pageId;
    }


}
