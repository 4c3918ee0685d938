/*
 * Builds a channel page result from the API response: the base response, channel id, toolbar
 * setting, the page's blocks, a paging flag, filter categories and UI configuration. The top bar
 * settings are read out of the channel UI config into their own TopbarConfig object.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;
import com.alvabex.storage.database.DBData;

@DBData
public class ChannelResponse {

    public BaseResponse baseResp;
    public long channelId;
    public long toolbarConfig;
    public Block blockList[];
    public boolean hasMore;
    public FilterCategoryInfo filterCategoryInfo;
    public UIConfig channelUIConfig;
    public TopbarConfig topbarConfig;

    public void parseFromPb(LvideoApi.ChannelResponse pb) {

        if (null == pb) {
            return;
        }

        if (null != pb.baseResp) {
            BaseResponse baseResp = new BaseResponse();
            baseResp.parseFromPb(pb.baseResp);
            this.baseResp = baseResp;
        }

        this.channelId = pb.channelId;
        this.toolbarConfig = pb.toolbarConfig;
        if (null != pb.blockList) {
            this.blockList = new Block[pb.blockList.length];

            for (int i = 0; i < this.blockList.length; i++) {
                Block block = new Block();
                block.parseFromPb(pb.blockList[i]);
                blockList[i] = block;
            }
        }

        this.hasMore = pb.hasMore;
        // The message's searchCategoryInfo is what fills filterCategoryInfo.
        if (null != pb.searchCategoryInfo) {
            FilterCategoryInfo filterCategoryInfo = new FilterCategoryInfo();
            filterCategoryInfo.parseFromPb(pb.searchCategoryInfo);
            this.filterCategoryInfo = filterCategoryInfo;
        }

        if (pb.channelUiConfig != null) {

            UIConfig info = new UIConfig();
            info.parseFromPb(pb.channelUiConfig);
            channelUIConfig = info;

        }
        // topbarConfig is always replaced by a new object, even without a UI config, so after
        // parsing a non-null message it is never null. TopbarConfig.parse runs only when
        // channelUiConfig exists.
        topbarConfig = new TopbarConfig();
        if (pb.channelUiConfig != null) {
            topbarConfig.parse(pb.channelUiConfig.topbarConfigs);
        }
    }

}
