/*
 * Settings used by account code: first and last version codes, a daily startup counter, and
 * new-user status. It also covers login page texts, a generic int setter by key, and detail-page
 * favor flags with matching getters and setters.
 */
package com.bytedance.services.account.api;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public interface IAccountSettingsService {

    int getFirstVersionCode();
    void setFirstVersionCode(int firstVerCode);

    int getLastVersionCode();
    void setLastVersionCode(int firstVerCode);

    void increaseStartupCountToday();
    boolean isNewUser();
    String getRegisterButtonText();
    String getLoginPageTitleJsonStr();
    void updateAppSettingInt(@NonNull String key, int value);

    int getArticleDetailFavorCellFlag();
    void setArticleDetailFavorCellFlag(int value);

    boolean isDetailFavorFirstUnLogin();
    void setIsDetailFavorFirstUnLogin(boolean value);
    JSONObject getTTProfileConfig();

}
