/*
 * Keeps the signed-in account in three layers: the two in-memory user fields, the AccountCache
 * store, and the account table in AppDatabase, keyed by the TT_USER_ID entry in the config
 * SharedPreferences. setUsers is the single point that updates the fields and the cache together,
 * and getCurrentAccount, setCurrentAccount and clearAccount all pass through it. Logout is a chain
 * that must run in order: report, a 300 ms delay, SDK logout, then IM release, logout push, cookie
 * clearing, process kill and account clearing on an io thread, and finally navigation to login on
 * the main thread.
 */
package com.bytedance.ad.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.ad.account.entity.CRMUser;
import com.bytedance.ad.account.entity.XiaoLiuUser;
import com.bytedance.ad.business.account.login.LoginActivity;
import com.bytedance.ad.business.account.login.LoginOutReporter;
import com.bytedance.ad.business.account.login.mis.MisAccountHelper;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.business.main.CookieHelper;
import com.bytedance.ad.db.AppDatabase;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.AccountRequests;
import com.bytedance.ad.network.entity.BaseResponse;
import com.bytedance.ad.network.im.ImManager;
import com.bytedance.ad.utils.AutoDisposeUtils;
import com.bytedance.ad.utils.CrmSpHelper;
import com.bytedance.bdp.appbase.process.BdpProcessManager;
import com.bytedance.mpaas.activity.ActivityStack;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.impl.BDAccountDelegate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public final class AccountManager {
    /**
     * Persistent copy of the current users, kept in step with the two fields below by setUsers.
     */
    private final AccountCache userStorage = new AccountCache();
    private CRMUser crmUser;
    private XiaoLiuUser.UserInfo xiaoLiuUser;

    private AccountManager() {

    }

    /**
     * The holder class is only initialized on the first call, so the instance is created lazily,
     * and the JVM's class-initialization lock makes that creation thread-safe.
     */
    public static AccountManager getInstance() {
        return InstanceHolder.instance;
    }

    public AccountCache getUserStorage() {
        return userStorage;
    }

    public CRMUser getCrmUser() {
        // Lookup order is the memory field, then AccountCache, then the database in the
        // background.
        if (crmUser == null) {
            crmUser = userStorage.getFeiyuAccount();
        }
        // The background refresh cannot change this call's result; when it finds an account,
        // getCurrentAccount calls setUsers and fills the field, so later calls get the user. Until
        // then, this method returns null.
        if (crmUser == null) {
            // 在后台线程从数据库刷新
            Observable.create(this::refreshCrmUser)
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

        return crmUser;
    }

    /**
     * 从数据库中刷新crm用户
     * 请使用同步方法{@link #getCrmUser()}获取Crm用户信息
     * */
    private void refreshCrmUser(ObservableEmitter<Object> emitter) throws Exception {
        // Called only for its side effect on the user fields; nothing is emitted, so subscribers
        // get no items.
        getCurrentAccount();
    }

    public XiaoLiuUser.UserInfo getXiaoLiuUser() {
        if (xiaoLiuUser == null) {
            xiaoLiuUser = userStorage.getXiaoliuAccount();
        }
        return xiaoLiuUser;
    }

    /**
     * 异步获取当前账号
     */
    public void fetchCurrentAccount(Consumer<AccountEntity> callback) {
        // The query runs on an io thread and the callback runs on the main thread.
        Observable.create(AccountManager::queryCurrentAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    private static void queryCurrentAccount(ObservableEmitter<AccountEntity> emitter) throws Exception {
        AccountEntity account = AccountManager.getInstance().getCurrentAccount();
        // With no account only onComplete is sent, so the callback is never invoked, not even with
        // null.
        if (account != null) {
            emitter.onNext(account);
        }
        emitter.onComplete();
    }

    /**
     * 同步获取当前账号,需避免在UI线程中获取
     */
    public AccountEntity getCurrentAccount() {
        // TT_USER_ID marks which stored account is current; it is written by setCurrentAccount and
        // set to null by clearAccount and clearCurrentUser.
        String ttUserId = CrmSpHelper.INSTANCE.getConfigSp().getString("TT_USER_ID", null);
        if (ttUserId == null) {
            return null;
        }

        List<AccountEntity> list = AppDatabase.getInstance().accountDao().getByTtUserId(ttUserId);
        if (list == null || list.size() < 1) {
            return null;
        }
        // If several rows share the id, only the first one is used.
        AccountEntity account = list.get(0);
        // The users are stored in serialized form, so they must be deserialized before the
        // currentCrmUser fields can be read.
        account.deserializeUsers();
        // A row without a CRM user counts as no account, and the in-memory users are left
        // unchanged.
        if (account.currentCrmUser == null) {
            return null;
        }
        // Reading the account also refreshes the in-memory users and the cache, which getCrmUser's
        // background refresh depends on.
        setUsers(account.currentCrmUser, account.currentXiaoLiuUser);
        return account;
    }

    public void deleteAccount(AccountEntity account) {
        if (account == null) {
            return;
        }
        AppDatabase.getInstance().accountDao().delete(account);
    }

    public void setCurrentAccount(AccountEntity account) {
        if (account == null) {
            return;
        }
        SharedPreferences.Editor editor = CrmSpHelper.INSTANCE.getConfigSp().edit();
        editor.putString("TT_USER_ID", account.ttUserID);
        editor.apply();

        // The record is inserted with a fresh updateTime, so it sorts first in
        // getAccountList(true).
        insertAccountRecord(account);
        setUsers(account.currentCrmUser, account.currentXiaoLiuUser);
    }

    public void clearAccount(AccountEntity account) {
        if (account == null) {
            return;
        }
        // The record stays in the database, only updated with a new time, so the account still
        // appears in getAccountList; the current-account marker and the XiaoLiu token are removed.
        setUsers(null, null);
        SharedPreferences.Editor editor = CrmSpHelper.INSTANCE.getConfigSp().edit();

        updateAccountRecord(account);

        editor.putString("TT_USER_ID", null);
        editor.putString("XIAOLIU_TOKEN", null);
        editor.apply();

        userStorage.clearAll();
    }

    /**
     * Lighter than clearAccount: the database row, the XiaoLiu token and AccountCache.clearAll are
     * left untouched.
     */
    public void clearCurrentUser() {
        SharedPreferences.Editor editor = CrmSpHelper.INSTANCE.getConfigSp().edit();
        setUsers(null, null);
        editor.putString("TT_USER_ID", null);
        editor.apply();
    }

    public List<AccountEntity> getAccountList(boolean sort) {
        List<AccountEntity> list = AppDatabase.getInstance().accountDao().getAll();
        for (AccountEntity account : list) {
            account.deserializeUsers();
        }
        if (sort) {
            // Newest first: an updateTime of 200 comes before 100.
            Collections.sort(list, AccountManager::compareByUpdateTime);
        }
        return list;
    }

    private static int compareByUpdateTime(AccountEntity o1, AccountEntity o2) {
        // It compares with the relational operators and not by subtracting, so large millisecond
        // timestamps cannot overflow the int result.
        if (o1.updateTime > o2.updateTime) {
            return -1;
        }
        if (o1.updateTime < o2.updateTime) {
            return 1;
        }
        return 0;
    }

    private void insertAccountRecord(AccountEntity account) {
        account.updateTime = System.currentTimeMillis();
        // Serializing before the write keeps the stored user columns matching the current user
        // objects.
        account.serializeUsers();
        AppDatabase.getInstance().accountDao().insert(account);
    }

    private void updateAccountRecord(AccountEntity account) {
        account.updateTime = System.currentTimeMillis();
        account.serializeUsers();
        AppDatabase.getInstance().accountDao().update(account);
    }

    private void setUsers(CRMUser crmUser, XiaoLiuUser.UserInfo xiaoLiuUser) {
        this.crmUser = crmUser;
        this.xiaoLiuUser = xiaoLiuUser;
        // Null clears the cached copy, so getCrmUser and getXiaoLiuUser then return null.
        if (crmUser != null) {
            getUserStorage().saveFeiyuAccount(crmUser);
        } else {
            getUserStorage().clearFeiyuAccount();
        }

        if (xiaoLiuUser != null) {
            getUserStorage().saveXiaoliuAccount(xiaoLiuUser);
        } else {
            getUserStorage().clearXiaoliuAccount();
        }
    }

    public String getCsrfToken() {
        return CsrfTokenHelper.getCsrfToken();
    }

    public String getXiaoLiuToken() {
        return CrmSpHelper.INSTANCE.getConfigSp().getString("XIAOLIU_TOKEN", null);
    }

    public void setXiaoLiuToken(String token) {
        SharedPreferences.Editor editor = CrmSpHelper.INSTANCE.getConfigSp().edit();
        editor.putString("XIAOLIU_TOKEN", token);
        editor.apply();
    }

    public static void navigateToLogin(AppBaseActivity activity) {
        // Begins the logout flow; onStateReset(4) in performLogout is the matching call.
        activity.onStateChanged(4);
        boolean emailBind = getInstance().getCrmUser() != null
                && !TextUtils.isEmpty(getInstance().getCrmUser().email);
        // The email flag is read before logout, while the CRM user is still available.
        new LoginOutReporter().reportLoginSuccess(false, emailBind);
        // After 300 ms the SDK logout is started on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            performLogout(activity);
        }, 300);
    }

    private static void performLogout(AppBaseActivity activity) {
        BDAccountDelegate.createBDAccountApi(LaunchApplication.getContext())
                .logout("user_logout", null, new AbsApiCall<BaseApiResponse>() {
                    @Override
                    public void onResponse(BaseApiResponse response) {
                        ImManager.getInstance().release();

                        sendLogoutRequest(activity);

                        CookieHelper.INSTANCE.clearCookies();

                        // Runs asynchronously, so the state reset and the MIS session clearing
                        // below happen before the account is cleared and the login screen is
                        // shown.
                        logoutAndRestart(activity);

                        activity.onStateReset(4);
                        MisAccountHelper.INSTANCE.clearMisSession();
                    }
                });
    }

    private static void sendLogoutRequest(AppBaseActivity activity) {
        // Success, failure and error are all ignored, so a failed push-unbind does not stop
        // logout.
        AccountRequests.logoutPush2(activity, new AccountRequests.ResponseCallback<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {

            }

            @Override
            public void onFailure(BaseResponse<Object> response, String message) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    private static void logoutAndRestart(AppBaseActivity activity) {
        // Process killing and database work run on an io thread; the navigation runs on the main
        // thread, and the subscription is tied to the activity through AutoDisposeUtils.
        Observable.create((ObservableEmitter<Boolean> emitter) -> killProcessesAndClear(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDisposeUtils.autoDispose(activity))
                .subscribe((Boolean result) -> navigateAfterLogout(activity, result));
    }

    private static void killProcessesAndClear(ObservableEmitter<Boolean> emitter) throws Exception {
        // 终止所有独立进程
        BdpProcessManager.getInstance().killAllProcess(LaunchApplication.getContext());

        // The account must be read before clearAccount, which removes TT_USER_ID; if it is null,
        // clearAccount does nothing.
        AccountEntity account = getInstance().getCurrentAccount();
        getInstance().clearAccount(account);
        emitter.onNext(true);
    }

    private static void navigateAfterLogout(AppBaseActivity activity, Boolean result) throws Exception {
        // The login route is opened first, so the loop below can finish every other live activity
        // without leaving the task empty, and it keeps any LoginActivity.
        ARouter.getInstance().build("/account/login/emailAndPhone").navigation(activity);
        Activity[] activities = ActivityStack.getActivities();
        for (Activity stackActivity : activities) {
            if (!stackActivity.isFinishing() && !(stackActivity instanceof LoginActivity)) {
                stackActivity.finish();
            }
        }
    }

    private static final class InstanceHolder {
        private static final AccountManager instance = new AccountManager();
    }
}
