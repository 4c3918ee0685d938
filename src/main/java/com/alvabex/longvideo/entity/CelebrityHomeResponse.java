/*
 * Builds a celebrity home page result from the API response: the base response, the celebrity's
 * details and the page's blocks, each parsed by its own type.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;

public class CelebrityHomeResponse {

    public BaseResponse baseResp;
    public CelebrityInfo celebrityInfo;
    public Block[] blocks;

    public void parseFromPb(LvideoApi.CelebrityInfoResponse response) {
        if (null == response) {
            return;
        }

        // Sub-objects are created only when present, so absent parts stay null on a fresh
        // instance. A null block entry still becomes an empty Block, because Block.parseFromPb
        // returns early on null.
        if (null != response.baseResp) {
            BaseResponse baseResp = new BaseResponse();
            baseResp.parseFromPb(response.baseResp);
            this.baseResp = baseResp;
        }
        if (null != response.celebrityInfo) {
            CelebrityInfo info = new CelebrityInfo();
            info.parseFromPb(response.celebrityInfo);
            this.celebrityInfo = info;
        }
        if (null != response.blockList) {
            this.blocks = new Block[response.blockList.length];
            for (int i = 0; i < response.blockList.length; i++) {
                Block block = new Block();
                block.parseFromPb(response.blockList[i]);
                blocks[i] = block;
            }
        }
    }

}
