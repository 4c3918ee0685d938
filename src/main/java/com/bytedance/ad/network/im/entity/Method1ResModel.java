/*
 * Response that Gson reads for the first call, using the @SerializedName names. crmCallCode and
 * crmUserId match the request fields, and the callee, caller and virtual numbers come back in the
 * Method4, 5 and 6 request bodies.
 */
package com.bytedance.ad.network.im.entity;

import com.google.gson.annotations.SerializedName;

public class Method1ResModel {

    @SerializedName("calleeName")
    public String calleeName;
    @SerializedName("calleeNumber")
    public String calleeNumber;
    @SerializedName("callerNumber")
    public String callerNumber;
    @SerializedName("expireTime")
    public long expireTime;
    @SerializedName("virtualNumber")
    public String virtualNumber;
    @SerializedName("crmCallCode")
    public String crmCallCode;
    @SerializedName("crmUserId")
    public String crmUserId;
}
