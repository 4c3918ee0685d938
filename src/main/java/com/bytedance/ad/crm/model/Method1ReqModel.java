/*
 * Plain request fields with public access; deviceType starts as "Android" unless overwritten.
 */
package com.bytedance.ad.crm.model;

public class Method1ReqModel {
    public String crmCallCode;
    public String deviceId;
    public String advId;
    public String crmUserId;
    public String deviceType = "Android";
    public boolean callState;
    public boolean lockState;
    public int osApi;
    public boolean backgroundState;
    public boolean notificationState;
}
