/*
 * Gson model for a reply that pages more recommended-user cards. It holds has_more as an int, an
 * error number and tip as strings, the list of RecommendUserCard entries and a related_control
 * block read into RecommendUserExtraParam, all behind plain getters and setters.
 */
package com.bytedance.ugc.ugcapi.view.usercard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoreRecommendUserResponse {
    @SerializedName("has_more")
    private int hasMore;

    @SerializedName("err_no")
    private String errNo;

    @SerializedName("err_tips")
    private String errTips;

    @SerializedName("user_cards")
    private List<RecommendUserCard> userCards;

    @SerializedName("related_control")
    private RecommendUserExtraParam extraParam;

    public boolean isFold;

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public String getErrNo() {
        return errNo;
    }

    public void setErrNo(String errNo) {
        this.errNo = errNo;
    }

    public String getErrTips() {
        return errTips;
    }

    public void setErrTips(String errTips) {
        this.errTips = errTips;
    }

    public List<RecommendUserCard> getUserCards() {
        return userCards;
    }

    public void setUserCards(List<RecommendUserCard> userCards) {
        this.userCards = userCards;
    }

    public RecommendUserExtraParam getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(RecommendUserExtraParam extraParam) {
        this.extraParam = extraParam;
    }
}
