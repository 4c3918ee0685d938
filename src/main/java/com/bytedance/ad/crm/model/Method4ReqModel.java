/*
 * Plain public request fields, with messageTime stored as a string.
 */
package com.bytedance.ad.crm.model;

public class Method4ReqModel {
    public String crmUserId;
    public String crmCallCode;
    public String callerNumber;
    public String calleeNumber;
    public String virtualNumber;
    public String messageTime;
}
