/*
 * Gson model for an auth-info reply: the JSON "data" object maps into the nested Data holder,
 * which carries the client name, icon, a list of scopes and a string-to-string map read from
 * scope_dict, and getBaseData exposes that same object through the shared FlipChatBaseData type so
 * base-class code can read it without knowing the subtype.
 */
package com.tordato.oauth.sdk.flipchat.open.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AuthInfoResponse extends FlipChatBaseResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Returns the same object as getData, typed as the base class; it is null when the JSON had no
     * data field, since Gson leaves absent fields unset.
     */
    @Override
    public FlipChatBaseData getBaseData() {
        return data;
    }

    public static class Data extends FlipChatBaseData{
        @SerializedName("client_name")
        private String client_name;
        @SerializedName("client_icon")
        private String client_icon;
        @SerializedName("scopes")
        private List<String> scopes;
        @SerializedName("scope_dict")
        private Map<String, String> scope_dict;

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public String getClient_icon() {
            return client_icon;
        }

        public void setClient_icon(String client_icon) {
            this.client_icon = client_icon;
        }

        public List<String> getScopes() {
            return scopes;
        }

        public void setScopes(List<String> scopes) {
            this.scopes = scopes;
        }

        public Map<String, String> getScope_dict() {
            return scope_dict;
        }

        public void setScope_dict(Map<String, String> scope_dict) {
            this.scope_dict = scope_dict;
        }
    }
}
