/*
 * Holds two preload switches read from the JSON keys inflow_enabled and wenda_list_enabled; each
 * getter returns its field, which is false when the key is absent.
 */
package com.bytedance.ugc.ugcapi.settings;

import com.google.gson.annotations.SerializedName;

public class UGCPredloadConfig {

    public boolean isInflowEnable() {
        return inflowEnable;
    }

    public boolean isWendaListEnabled(){
        return wendaListEnabled;
    }

    @SerializedName("inflow_enabled")
    private boolean inflowEnable;

    @SerializedName("wenda_list_enabled")
    private boolean wendaListEnabled = false;
}
