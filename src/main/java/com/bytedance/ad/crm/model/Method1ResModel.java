/*
 * Plain public response fields; expireTime is the only long value.
 */
package com.bytedance.ad.crm.model;

public class Method1ResModel {
    public String crmUserId;
    public String crmCallCode;
    public String calleeName;
    public String calleeNumber;
    public String callerNumber;
    public String virtualNumber;
    public long expireTime;
}
