/*
 * Plain public request fields, with messageTime kept as a string.
 */
package com.bytedance.ad.crm.model;

public class Method6ReqModel {

    public String crmUserId;
    public String crmCallCode;
    public String callerNumber;
    public String calleeNumber;
    public String virtualNumber;
    public String messageTime;
}
