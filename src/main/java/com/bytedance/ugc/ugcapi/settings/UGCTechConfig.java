/*
 * Holds two flags mapped from img_qr_code and img_open_systrace; both read false unless the JSON
 * sets them to true.
 */
package com.bytedance.ugc.ugcapi.settings;

import com.google.gson.annotations.SerializedName;

public class UGCTechConfig {
    @SerializedName("img_qr_code")
    private boolean imgQrCode;

    @SerializedName("img_open_systrace")
    private boolean imgOpenSystrace;

    public boolean isImgQrCode() {
        return imgQrCode;
    }

    public boolean isImgOpenSystrace() {
        return imgOpenSystrace;
    }
}
