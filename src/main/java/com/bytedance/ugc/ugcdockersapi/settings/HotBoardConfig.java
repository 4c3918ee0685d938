/*
 * Holds hot-board settings that Gson fills from JSON, mapping each snake_case key to a private
 * field that is exposed only through a getter.
 */
package com.bytedance.ugc.ugcdockersapi.settings;

import com.google.gson.annotations.SerializedName;

public class HotBoardConfig {

    @SerializedName("detail_preload_transcoding_enable")
    private boolean detailPreloadTransfer;

    @SerializedName("preload_expire_seconds")
    private long preLoadExpireSeconds = 60;

    @SerializedName("is_hide_stick_top_info")
    private boolean hideStickTopInfo;

    /**
     * Defaults to 3 for the same reason when the key is absent.
     */
    @SerializedName("highlighted_index_num")
    private int highLightedIndexNum = 3;
    @SerializedName("is_hide_hot_board_card_info")
    private boolean hideHotBoardCardInfo;

    public long getPreLoadExpireSeconds(){
        return preLoadExpireSeconds;
    }

    public int getHighLightedIndexNum() {
        return highLightedIndexNum;
    }

    public boolean isDetailPreloadTransfer() {
        return detailPreloadTransfer;
    }

    public boolean isHideStickTopInfo() {
        return hideStickTopInfo;
    }

    public boolean isHideHotBoardCardInfo() {
        return hideHotBoardCardInfo;
    }
}
