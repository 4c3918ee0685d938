/*
 * Central account service. It hands out the other account contracts declared here: monitor util,
 * settings service, user data service and host hooks. It also declares config lookups,
 * first-install tracking, app id getters, and the login, binding and error dialogs.
 */
package com.bytedance.services.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.services.account.api.model.FlipChatConfigModel;
import com.ss.android.account.customview.dialog.BindingCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

public interface IAccountService extends IService {

    IAccountMonitorUtil getAccountMonitorUtil();
    IAccountSettingsService getAccountSettingsService();
    void onFirstInstallEvent(String eventName);
    boolean isFirstInstall();
    void showBindingMobileDialogWithTitle(Activity activity, BindingCallback bindingCallback, String title);
    JSONObject getConfigObject(String key);
    boolean flipChatEnable();
    /**
     * Takes the SpipeDataService to watch and an Activity that is marked Nullable.
     */
    void addNotifyBindMobileOnLogInListener(SpipeDataService spipe, @Nullable Activity activity);
    SpipeDataService getSpipeData();
    boolean isBoundVirtualPhoneNum();
    Intent getSimpleAuthIntent(Context context, String platformName);
    /**
     * getActionById and getActionId convert between action ids and names in opposite directions.
     */
    String getActionById(int actionId);
    int getActionId(String actionName);
    IAccountDependManager getAccountDependManager();
    FlipChatConfigModel getFlipChatConfigModel();
    String getAppId();
    IWXAPI getWXAPI(Context context);
    String getWxAppId();
    boolean isAbsWXEntryActivity(Activity activity);
    Intent getAuthorizeActivity(Context context);

    void refreshAccountStatus(Context context, JSONObject result);
    void forceBindMobile(Context context, JSONObject data, boolean isPasswordMode, String bindingTitle);
    void mobileLogin(Context context);
    void showQuickLoginDialog(FragmentActivity activity, String source, String mobileNum);
    void prompt(Activity activity);
    void showFailBindAccountDlg(Activity activity, boolean isUsernameMode);
    void showAccountRegisterFlipChatDialog(@NonNull Context context, String mobileNum);
    void displayError(Context context, int errorCode);
}
