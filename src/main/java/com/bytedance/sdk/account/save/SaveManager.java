/*
 * Builds login records from the pending login parameters and keeps a capped store of them.
 * setLoginParams must come before buildLoginInfo, which consumes and clears the pending type and
 * key to turn a user model into a LoginInfo. saveLoginInfo, the query and updateSecUid each hand
 * their store work to BackgroundTask, so store calls run one at a time on a worker thread. Each
 * then reports to its callback on the main thread: 0 for success, a negative code with a message
 * for failure.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.notify.SecUidNotifier;
import com.bytedance.sdk.account.save.callback.LoginInfoCallback;
import com.bytedance.sdk.account.save.callback.SaveCallback;
import com.bytedance.sdk.account.save.callback.SaveStateCallback;
import com.bytedance.sdk.account.save.database.LoginInfoStore;
import com.bytedance.sdk.account.save.database.StoreListener;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.bytedance.sdk.account.save.task.BackgroundTask;
import com.bytedance.sdk.account.user.UserModel;
import com.ss.android.LogHelper;
import com.ss.android.account.AccountConfig;
import com.ss.android.account.model.PlatformInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SaveManager {

    /**
     * Pending login type from setLoginParams; buildLoginInfo uses it to choose how the info key is
     * derived, then resets it to null.
     */
    private static Integer loginType;
    /**
     * Pending identifier that buildLoginInfo may rewrite for the login type before storing it as
     * the record's info.
     */
    private static String pendingKey;


    /**
     * Must precede buildLoginInfo; the values stay until the next buildLoginInfo call clears them.
     */
    public static void setLoginParams(Integer type, String key) {
        loginType = type;
        pendingKey = key;
    }


    /**
     * Returns null when no type is pending or building throws; a null model still yields a record
     * with only type, info and creation time.
     */
    public static LoginInfo buildLoginInfo(UserModel userModel) {
        LoginInfo result = null;
        try {
            if (loginType != null) {
                long now = new Date().getTime();
                LoginInfo.Builder builder = new LoginInfo.Builder()
                        .setCreateTime(now)
                ;
                if (userModel != null && userModel.getRawData() != null) {
                    builder
                            .setUid(userModel.getUserId())
                            .setSecUid(userModel.getSecUid())
                    ;
                    String userName = userModel.getRawData().optString("screen_name");
                    String avatarUrl = userModel.getRawData().optString("avatar_url");
                    builder
                            .setUserName(userName)
                            .setAvatarUrl(avatarUrl)
                    ;
                    // Type 6: each platform key containing the pending key becomes the new pending
                    // key, and that platform's name and uid are set on the builder. Later keys are
                    // tested against the updated value, so the last match in iteration order wins.
                    if (loginType == 6) {
                        Map<String, PlatformInfo> platformMap = userModel.getPlatformMap();
                        if (platformMap != null) {
                            Set<String> keys = platformMap.keySet();
                            for (String key : keys) {
                                if (key.contains(pendingKey)) {
                                    pendingKey = key;
                                    PlatformInfo platform = platformMap.get(key);
                                    if (platform != null) {
                                        String platformUid = platform.platformUid;
                                        builder
                                                .setPlatform(platform.platformName)
                                                .setPlatformUid(platformUid)
                                        ;
                                    }
                                }
                            }
                        }
                    } else if (loginType == 1) {
                        // Type 1 ignores the key given to setLoginParams and stores the model's
                        // login account instead.
                        pendingKey = userModel.loginAccount;
                        builder.setCountryCode(userModel.getCountryCode());
                    } else if (loginType == 2 || loginType == 3) {
                        // For types 2 and 3, uid holds the country code; with code 1, "+15550100"
                        // becomes "5550100", because replace removes every "+1".
                        int uid = userModel.getCountryCode();
                        if (!TextUtils.isEmpty(pendingKey)) {
                            // 去掉号码前的国家区号
                            if (pendingKey.startsWith("+")) {
                                pendingKey = pendingKey.replace("+" + uid, "");
                            }
                        }
                        builder.setCountryCode(uid);
                    }
                }
                // Set outside the model check, so type and info are recorded even when the model
                // or its raw data is null.
                builder
                        .setLoginType(loginType)
                        .setInfo(pendingKey);

                result = builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared on every path, failures included, so each setLoginParams call feeds at most one
        // build.
        loginType = null;
        pendingKey = null;

        return result;
    }


    /**
     * 保存登录信息，超过最大缓存数时先删除最早的记录
     *
     * @param loginInfo
     * @param callback
     */
    public static void saveLoginInfo(final LoginInfo loginInfo, final SaveStateCallback callback) {
        // Returns without calling the callback when saving is disabled or the type is 7; a null
        // loginInfo goes on and is reported as -6.
        if (!AccountConfig.getInstance().isSaveLoginInfoEnabled()) {
            return;
        }

        if (loginInfo != null && loginInfo.getLoginType() == 7) {
            return;
        }

        new BackgroundTask<Result2>() {
            @Override
            protected Result2 runInBackground() {
                return save();
            }

            protected Result2 save() {
                if (loginInfo == null) {
                    return new Result2(-6, "\u767b\u5f55\u6570\u636e\u4e3a\u7a7a");
                }
                // Starts as success; the listener overwrites code and message on failure.
                final Result2 result = new Result2(0, null);
                final int type = loginInfo.getLoginType();
                final String key = loginInfo.getInfo();
                final long time = loginInfo.getCreateTime();
                final LoginInfoStore store = LoginInfoStore.getInstance();

                store.runInTransaction(new StoreListener() {
                    @Override
                    public void onExecute() {
                        // Trims to max first: with 12 records and max 10, gap is 2, so the two
                        // oldest are deleted and size is taken as 10.
                        int size = store.getCount();
                        int max = CacheConfig.getMaxCacheSize();
                        if (size > max) {
                            int gap = size - max;
                            for (int i = 0; i < gap; i++) {
                                store.deleteOldest();
                                size = max;
                            }
                        }
                        // A record matching type, info and creation time is updated in place, so
                        // the count does not grow.
                        if (store.find(type, key, time) != null) {
                            if (!store.update(loginInfo)) {
                                result.code = -1;
                                result.message = "\u6570\u636e\u66f4\u65b0\u5931\u8d25\u6216\u8005\u6ca1\u6709\u6b64\u6570\u636e";
                            }
                        } else {
                            // A full store drops its oldest record before the insert, keeping the
                            // count at max; with max 0 the trim empties the store, and this branch
                            // still calls deleteOldest and then inserts one record.
                            if (size == max) {
                                store.deleteOldest();
                                if (!store.insert(loginInfo)) {
                                    result.code = -2;
                                    result.message = "\u6570\u636e\u63d2\u5165\u5931\u8d25";
                                }
                            } else {
                                if (!store.insert(loginInfo)) {
                                    result.code = -2;
                                    result.message = "\u6570\u636e\u63d2\u5165\u5931\u8d25";
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                return result;
            }

            @Override
            protected void onResult(Result2 result) {
                if (callback == null) {
                    return;
                }
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(result.code, result.message);
                }
            }
        }.start();
    }


    /**
     * 获取全部登录信息
     *
     * @param callback
     */
    public static void queryAllLoginInfos(final LoginInfoCallback callback) {
        queryLoginInfos(0, null, callback);
    }


    /**
     * Queries the store on the worker thread with the given type and key (queryAllLoginInfos
     * passes 0 and null), and turns a null or empty list into error -3, so onSuccess only receives
     * records.
     */
    private static void queryLoginInfos(final int loginType, final Object key, final LoginInfoCallback callback) {
        new BackgroundTask<List<LoginInfo>>() {
            @Override
            protected List<LoginInfo> runInBackground() {
                return query();
            }

            protected List<LoginInfo> query() {
                return LoginInfoStore.getInstance().query(loginType, key);
            }

            @Override
            protected void onResult(List<LoginInfo> loginInfos) {
                if (callback == null) {
                    return;
                }
                if (loginInfos == null || loginInfos.size() == 0) {
                    callback.onError(-3, "\u83b7\u53d6\u591a\u6761\u6570\u636e\u5931\u8d25\u6216\u8005\u6ca1\u6709\u6570\u636e");
                    return;
                }
                callback.onSuccess(loginInfos);
            }

        }.start();

    }

    public static void updateSecUid(final Context context,
                                    final String userId,
                                    final String secUid,
                                    final SaveCallback callback) {
        // On success the notifier is told the user id from the worker thread, before the callback
        // runs on the main thread.
        new BackgroundTask<Result2>() {
            @Override
            protected Result2 runInBackground() {
                return update();
            }


            protected Result2 update() {
                Result2 result;
                boolean res = LoginInfoStore.getInstance().updateSecUid(userId, secUid);
                LogHelper.d("SaveService", "updateSecUid res = " + res);
                if (res) {
                    SecUidNotifier.getInstance(context).onSecUidUpdated(userId);
                    result = new Result2(0, null);
                } else {
                    result = new Result2(-1, "\u6570\u636e\u66f4\u65b0\u5931\u8d25\u6216\u8005\u6ca1\u6709\u6b64\u6570\u636e");
                }
                return result;
            }


            @Override
            protected void onResult(Result2 result) {
                if (callback == null) {
                    return;
                }
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(result.code, result.message);
                }
            }
        }.start();
    }

    /**
     * Outcome of a background store operation: code 0 is success; -1 (update), -2 (insert) and -6
     * (null input) are failures, with a message only on failure.
     */
    static class Result2 {
        public int code;
        public String message;

        Result2(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

}
