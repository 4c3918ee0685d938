/*
 * Holds a user's verification state read from JSON through Gson, which fills the package-private
 * fields by their serialized names. The class has no setters, so the getters only return what
 * deserialization stored.
 */
package com.bytedance.android.live.base.model.verify;

import com.google.gson.annotations.SerializedName;

public class CertificationStatus {
    /**
     * When the key is missing from the JSON, Gson leaves this field at its default of 0.
     */
    @SerializedName("hotsoon_certification_status")
    int hotsoonCertificationStatus;

    @SerializedName("is_verified")
    boolean isVerified;
    @SerializedName("certification_step")
    int certificationStep;
    @SerializedName("cert_id")
    String certId;
    @SerializedName("real_name")
    String realName;

    public boolean isVerified() {
        return isVerified;
    }

    public int getCertificationStep() {
        return certificationStep;
    }

    public String getCertId() {
        return certId;
    }

    public String getRealName() {
        return realName;
    }

    public int getHotsoonCertificationStatus() {
        return hotsoonCertificationStatus;
    }
}
