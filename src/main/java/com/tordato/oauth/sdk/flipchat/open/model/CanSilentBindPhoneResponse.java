/*
 * Gson model for a silent phone-bind check: the JSON data object holds one canSilentBind flag,
 * isCanSilentBind folds a missing data object into false, and createError builds a reply whose
 * data carries UN_KNOW_ERR as its error code.
 */
package com.tordato.oauth.sdk.flipchat.open.model;

import com.tordato.oauth.sdk.flipchat.open.api.FlipChatConstants;
import com.google.gson.annotations.SerializedName;

public class CanSilentBindPhoneResponse extends FlipChatBaseResponse {
    @SerializedName("data")
    private Data data;

    /**
     * An absent data object reads as false, so callers need no null check.
     */
    public boolean isCanSilentBind() {
        return data != null && data.isCanSilentBind();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    @Override
    public FlipChatBaseData getBaseData() {
        return data;
    }

    public static CanSilentBindPhoneResponse createError() {
        CanSilentBindPhoneResponse response = new CanSilentBindPhoneResponse();
        CanSilentBindPhoneResponse.Data errorData = new CanSilentBindPhoneResponse.Data();
        errorData.setError_code(FlipChatConstants.UN_KNOW_ERR);
        // The flag keeps its default false, so isCanSilentBind on this error reply returns false.
        response.data = errorData;
        return response;
    }

    public static class Data extends FlipChatBaseData{
        @SerializedName("canSilentBind")
        private boolean canSilentBind;

        public boolean isCanSilentBind() {
            return canSilentBind;
        }

        public void setCanSilentBind(boolean canSilentBind) {
            this.canSilentBind = canSilentBind;
        }
    }
}
