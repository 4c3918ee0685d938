/*
 * Gson model for the adblock_enabled flag, which stays false when the JSON omits it.
 */
package com.ss.android.settings;

import com.google.gson.annotations.SerializedName;

public class AdblockWebSettings {
    @SerializedName("adblock_enabled")
    private boolean adblockEnable = false;

    public boolean isAdblockEnable() {
        return adblockEnable;
    }
}
