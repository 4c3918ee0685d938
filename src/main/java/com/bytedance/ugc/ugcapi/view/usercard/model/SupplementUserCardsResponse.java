/*
 * Gson model for a supplement-cards reply: an error tip and message at the top level, and a data
 * object holding the profile user id, a list of RecommendUserCard entries and a count. Both
 * classes implement Serializable and expose plain getters and setters.
 */
package com.bytedance.ugc.ugcapi.view.usercard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SupplementUserCardsResponse implements Serializable {
    @SerializedName("err_tips")
    private String errTips;
    @SerializedName("message")
    private String message;
    /**
     * Read from the data key; stays null when the reply has no data object.
     */
    @SerializedName("data")
    private SupplementData supplementData;

    public String getErrTips() {
        return errTips;
    }

    public void setErrTips(String errTips) {
        this.errTips = errTips;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SupplementData getSupplementData() {
        return supplementData;
    }

    public void setSupplementData(SupplementData supplementData) {
        this.supplementData = supplementData;
    }

    public static class SupplementData implements Serializable {
        @SerializedName("profile_user_id")
        private long profileUserId;
        @SerializedName("user_cards")
        private List<RecommendUserCard> userCards;
        /**
         * Read from its own count key and not derived from userCards, so the two can differ.
         */
        @SerializedName("count")
        private int count;

        public List<RecommendUserCard> getUserCards() {
            return userCards;
        }

        public void setUserCards(List<RecommendUserCard> userCards) {
            this.userCards = userCards;
        }

        public long getProfileUserId() {
            return profileUserId;
        }

        public void setProfileUserId(long profileUserId) {
            this.profileUserId = profileUserId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
