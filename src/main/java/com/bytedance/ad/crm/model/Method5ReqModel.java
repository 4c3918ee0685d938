/*
 * Same public fields as Method4ReqModel, plus an int clientType.
 */
package com.bytedance.ad.crm.model;

public class Method5ReqModel {
    public String crmUserId;
    public String crmCallCode;
    public int clientType;
    public String callerNumber;
    public String calleeNumber;
    public String virtualNumber;
    public String messageTime;
}
