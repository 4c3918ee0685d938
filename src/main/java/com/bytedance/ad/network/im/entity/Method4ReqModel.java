/*
 * Request body with the callee, caller and virtual numbers plus crmCallCode and crmUserId, written
 * by Gson under the @SerializedName names; messageTime is a String, so the caller chooses its
 * format.
 */
package com.bytedance.ad.network.im.entity;

import com.google.gson.annotations.SerializedName;

public class Method4ReqModel {
    @SerializedName("calleeNumber")
    public String calleeNumber;
    @SerializedName("callerNumber")
    public String callerNumber;
    @SerializedName("virtualNumber")
    public String virtualNumber;
    @SerializedName("crmCallCode")
    public String crmCallCode;
    @SerializedName("crmUserId")
    public String crmUserId;
    @SerializedName("messageTime")
    public String messageTime;

}
