package com.bytedance.ad.crm.user;

/**
 * The CRM user the web pages report as signed in (null ids when signed out).
 */
public class UserSingle {
    private static final UserSingle INSTANCE = new UserSingle();
    private volatile String crmUserId;
    private volatile String advId;

    public static UserSingle getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfo(String crmUserId, String advId) {
        this.crmUserId = crmUserId;
        this.advId = advId;
    }

    public String getCrmUserId() {
        return crmUserId;
    }

    public String getAdvId() {
        return advId;
    }
}
