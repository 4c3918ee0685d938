package com.bytedance.ad.db.entity;

import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.account.entity.XiaoLiuUser;
import com.google.gson.Gson;

/**
 * One row of the account table (see AccountDaoImpl for the columns). The users are stored as JSON
 * in crm_user_info and xiaoliu_user_info; serializeUsers/deserializeUsers move them between the
 * JSON columns and the current* fields.
 */
public class AccountEntity {
    public String ttUserID;

    public String sessionKey;

    public String phone;

    public String email;

    public long updateTime;

    public String crmUserInfoJson;

    public String xiaoLiuUserInfoJson;

    public CRMUser currentCrmUser;

    public XiaoLiuUser.UserInfo currentXiaoLiuUser;

    public void serializeUsers() {
        Gson gson = new Gson();
        crmUserInfoJson = currentCrmUser == null ? null : gson.toJson(currentCrmUser);
        xiaoLiuUserInfoJson = currentXiaoLiuUser == null ? null : gson.toJson(currentXiaoLiuUser);
    }

    public void deserializeUsers() {
        Gson gson = new Gson();
        currentCrmUser = crmUserInfoJson == null ? null : gson.fromJson(crmUserInfoJson, CRMUser.class);
        currentXiaoLiuUser = xiaoLiuUserInfoJson == null ? null : gson.fromJson(xiaoLiuUserInfoJson, XiaoLiuUser.UserInfo.class);
    }
}
