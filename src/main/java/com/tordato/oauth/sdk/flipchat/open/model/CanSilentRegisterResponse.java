/*
 * Gson model for a silent-registration check: the JSON data object holds one canSilentRegister
 * flag, isCanSilentRegister folds a missing data object into false, and createError builds a reply
 * whose data carries UN_KNOW_ERR as its error code.
 */
package com.tordato.oauth.sdk.flipchat.open.model;

import com.tordato.oauth.sdk.flipchat.open.api.FlipChatConstants;
import com.google.gson.annotations.SerializedName;

public class CanSilentRegisterResponse extends FlipChatBaseResponse {
    @SerializedName("data")
    private Data data;

    /**
     * An absent data object reads as false, so callers need no null check.
     */
    public boolean isCanSilentRegister() {
        return data != null && data.isCanSilentRegister();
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

    public static CanSilentRegisterResponse createError() {
        CanSilentRegisterResponse response = new CanSilentRegisterResponse();
        CanSilentRegisterResponse.Data errorData = new CanSilentRegisterResponse.Data();
        errorData.setError_code(FlipChatConstants.UN_KNOW_ERR);
        // The flag keeps its default false, so isCanSilentRegister on this error reply returns
        // false.
        response.data = errorData;
        return response;
    }

    public static class Data extends FlipChatBaseData{
        @SerializedName("canSilentRegister")
        private boolean canSilentRegister;

        public boolean isCanSilentRegister() {
            return canSilentRegister;
        }

        public void setCanSilentRegister(boolean canSilentRegister) {
            this.canSilentRegister = canSilentRegister;
        }
    }
}
