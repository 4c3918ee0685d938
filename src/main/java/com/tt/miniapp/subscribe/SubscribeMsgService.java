/*
 * Fetches and caches what a mini app's subscribe-message flow needs: the authorization dialog text
 * and per-template info, plus the user's main and per-template subscription switches. It also
 * reports or updates the choices the user makes. Each network call is a POST with app_id and aid,
 * built inside an AsyncTask run on ThreadPools.longIO(). Success is err_no 0; any other code goes
 * through SubscribeAuthUtil.mapErrorCode and reaches the callback as "code==tips". Results are
 * written to SubscribeMsgCache, and some also to in-memory maps. The switch accessors first run
 * initSubscription, which may wait up to 2000 ms for querySubscriptionsOnline, coordinated by two
 * atomic flags and a wait/notify lock.
 */
package com.tt.miniapp.subscribe;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.bytedance.bdp.appbase.base.thread.ThreadPools;
import com.bytedance.bdp.appbase.service.protocol.subscribe.entity.SubscribeMsgError;
import com.tt.miniapp.AppBrandApplication;
import com.tt.miniapp.AppBrandManager;
import com.tt.miniapp.MiniAppSettingsHolder;
import com.tt.miniapp.async.AsyncExecutor;
import com.tt.miniapp.async.AsyncTask;
import com.tt.miniapp.manager.SessionInfoHolder.SessionInfo;
import com.tt.miniapp.manager.SessionManager;
import com.tt.miniapp.subscribe.data.AuthShowConfig;
import com.tt.miniapp.subscribe.data.SubscribeItem;
import com.tt.miniapp.subscribe.data.SubscribeMsgCache;
import com.tt.miniapp.subscribe.data.SubscriptionItem;
import com.tt.miniapp.subscribe.data.TemplateMsgInfo;
import com.tt.miniapp.subscribe.data.TotalLimit;
import com.tt.miniapp.subscribe.util.SubscribeAuthUtil;
import com.tt.miniapp.util.NetworkUtils;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.HostAppManager;
import com.tt.miniapphost.depend.ImageLoaderHolder;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.entity.InitParamsEntity;
import com.tt.miniapphost.util.DeviceUtils;
import com.tt.miniapphost.util.JsonResponse;
import com.tt.miniapphost.util.StringUtil;
import com.tt.option.net.HttpRequest;
import com.tt.option.net.HttpResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeMsgService extends AppBrandManager {
    public static final String TAG = "SubscribeMsgService";
    /**
     * StringUtil.digest of this value becomes the user key when no login session exists, so all
     * logged-out use shares one cached identity.
     */
    private static final String ANONYMOUS_USER = "AnonymousUser";// 匿名用户id

    /**
     * Values of the main_switch field in the query-subscriptions response; any value other than
     * MAIN_SWITCH_NULL or MAIN_SWITCH_ON is stored as switched off.
     */
    private static final int MAIN_SWITCH_NULL = 1; // 总开关未初始化
    private static final int MAIN_SWITCH_ON = 2; // 总开关开
    private static final int MAIN_SWITCH_OFF = 3; // 总开关关

    /**
     * Per-template value expected in the report response's result object; anything else, including
     * a missing key read as 0, marks that template as failed.
     */
    private static final int SUBSCRIBE_SUCCESS = 1; // 订阅成功
    private static final int SUBSCRIBE_FAIL = 2; // 订阅失败

    /**
     * Digest of the logged-in user id, or of ANONYMOUS_USER; set by initSubscription and compared
     * with the cached user by isUserUpdate.
     */
    private String mCurrentUser;

    /**
     * Auth dialog configs loaded by initAuthShowInfo, keyed by getTypeKey, for example "2-1".
     */
    private ArrayMap<String, AuthShowConfig> mAuthShowConfigMap = new ArrayMap<>();

    /**
     * Last total limit taken from cache or network; stays null until initAuthShowInfo finds one.
     */
    private TotalLimit mTotalLimit;

    /**
     * In-memory template info by template id, filled by initAuthShowInfo from cache or network;
     * read through getTemplateMsgInfo, including when reportSubscriptions caches titles.
     */
    private ArrayMap<String, TemplateMsgInfo> templateMsgInfoArrayMap = new ArrayMap<>();

    /**
     * Set once a subscription query has finished with any outcome, or once the user was found
     * logged out; initSubscription then returns at once.
     */
    private AtomicBoolean mHasInitSubscription = new AtomicBoolean(false);

    /**
     * Set while a logged-in initSubscription is in progress; cleared by every exit path of the
     * query task and by notifyUserUpdate.
     */
    private AtomicBoolean mInitingSubscription = new AtomicBoolean(false);

    /**
     * Monitor used only for the bounded wait in initSubscription and the notifyAll calls in the
     * query task.
     */
    private final Object mInitSubscriptionLock = new Object();

    private SubscribeMsgCache mSubscribeMsgCache = new SubscribeMsgCache();

    private SubscribeMsgService(AppBrandApplication app) {
        super(app);
    }

    public TotalLimit getTotalLimit() {
        return mTotalLimit;
    }

    /**
     * Returns null for ids that initAuthShowInfo has not loaded; it does not fall back to
     * SubscribeMsgCache.
     */
    public TemplateMsgInfo getTemplateMsgInfo(String tmplId) {
        return templateMsgInfoArrayMap.get(tmplId);
    }

    /**
     * Reads the persistent cache directly, unlike mAuthShowConfigMap, which holds only what
     * initAuthShowInfo loaded.
     */
    public AuthShowConfig getAuthShowConfig(int type, int timesType) {
        return mSubscribeMsgCache.getAuthShowConfig(type, timesType);
    }

    /**
     * Serves cached data when every id is cached and otherwise fetches from the network. On the
     * main thread it only logs an error and still proceeds. Being synchronized, concurrent calls
     * on this instance run one at a time.
     */
    public synchronized void initAuthShowInfo(final JSONArray tplIds, final AuthShowCallback callback) {
        if (AsyncExecutor.isMainThread()) {
            DeviceUtils.logError(TAG, "should not call on main thread");
        }
        boolean sync = false;
        boolean async = false;

        // 从本地cache拿信息
        TotalLimit totalLimit = mSubscribeMsgCache.getTotalLimit();
        // When the cache has no total limit, the previous mTotalLimit is kept.
        if (totalLimit != null) {
            mTotalLimit = totalLimit;
            AppBrandLogger.debug(TAG, "cached totalLimit = " + totalLimit.toString());
        }

        AuthShowConfig authShowConfig = null;
        // Walks ids in order. The first missing template, or a missing auth config for the first
        // id, switches to a network fetch and ends the loop, so entries placed before the miss
        // stay in the map. Example: ids [a, b] with a cached and b not puts a, then sets sync.
        for (int i = 0; i < tplIds.length(); i++) {
            String tplId = tplIds.optString(i);
            TemplateMsgInfo cachedTmpl = mSubscribeMsgCache.getTemplateMsgInfo(tplId);
            if (cachedTmpl != null) {
                // Only the first id's type and timesType select the dialog config.
                if (i == 0) {
                    int type = cachedTmpl.getType();
                    int timesType = cachedTmpl.getTimesType();
                    authShowConfig = mSubscribeMsgCache.getAuthShowConfig(type, timesType);
                    if (authShowConfig == null) {
                        sync = true;
                        break;
                    }
                    mAuthShowConfigMap.put(getTypeKey(type, timesType), authShowConfig);
                    AppBrandLogger.debug(TAG, "type = " + type + " timesType = " + timesType + " cached auth show config =  " + authShowConfig.toString());
                }

                templateMsgInfoArrayMap.put(tplId, cachedTmpl);
                AppBrandLogger.debug(TAG, "cached templateMsgInfo = " + cachedTmpl.toString());

                // A present but stale entry is still served now; it only flags a background
                // refresh.
                if (cachedTmpl.needUpdate()) async = true;

            } else {
                sync = true;
                break;
            }
        }

        // Every id hit the cache, so the callback gets cached data right away.
        if (!sync) {
            AppBrandLogger.debug(TAG, "query templateInfo from local cache");
            if (callback != null)
                callback.onAuthShow(authShowConfig, mTotalLimit, templateMsgInfoArrayMap);
            // async update
            if (async) {
                AppBrandLogger.debug(TAG, "async update templateInfo");
                // No callback is passed, so this refresh only rewrites SubscribeMsgCache;
                // mTotalLimit and the in-memory maps keep the cached values until a later call
                // reads the cache again.
                queryAuthShowInfoOnline(tplIds, null, true);
            }
        } else {
            AppBrandLogger.debug(TAG, "sync query templateInfo");
            // Network path: the wrapper merges the response into this instance's state before
            // forwarding it, and forwards errors unchanged.
            queryAuthShowInfoOnline(tplIds, new AuthShowCallback() {
                @Override
                public void onFail(String err) {
                    if (callback != null) callback.onFail(err);
                }

                @Override
                public void onNetworkError(String err) {
                    if (callback != null) callback.onNetworkError(err);
                }

                @Override
                public void onError(SubscribeMsgError errCode, String errMsg) {
                    if (callback != null) callback.onError(errCode, errMsg);
                }

                @Override
                public void onAuthShow(AuthShowConfig authShowConfig, TotalLimit totalLimit, ArrayMap<String, TemplateMsgInfo> templateMsgInfoArrayMap) {
                    mTotalLimit = totalLimit;
                    // The config is keyed by the first non-null template in the response map's
                    // iteration order.
                    for (TemplateMsgInfo templateMsgInfo : templateMsgInfoArrayMap.values()) {
                        if (templateMsgInfo != null) {
                            int type = templateMsgInfo.getType();
                            int timesType = templateMsgInfo.getTimesType();
                            mAuthShowConfigMap.put(getTypeKey(type, timesType), authShowConfig);
                            break;
                        }
                    }
                    if (SubscribeMsgService.this.templateMsgInfoArrayMap == null) {
                        SubscribeMsgService.this.templateMsgInfoArrayMap = templateMsgInfoArrayMap;
                    } else {
                        // putAll merges, so templates from earlier calls stay and are replaced
                        // only when the same id comes back.
                        SubscribeMsgService.this.templateMsgInfoArrayMap.putAll(templateMsgInfoArrayMap);
                    }

                    if (callback != null)
                        callback.onAuthShow(authShowConfig, mTotalLimit, SubscribeMsgService.this.templateMsgInfoArrayMap);
                }
            }, false);
        }
    }


    /**
     * Posts the template ids and parses title, sub_title, show_always, total_limit and the per-id
     * tpl_data. Results are saved to SubscribeMsgCache before the callback runs. With no network,
     * only onNetworkError fires and no task is queued. The async flag is passed through to
     * AsyncExecutor.execute.
     */
    public void queryAuthShowInfoOnline(final JSONArray tplIds, final AuthShowCallback callback, boolean async) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppbrandContext.getInst().getApplicationContext());
        if (!networkAvailable) {
            if (callback != null) callback.onNetworkError("network error");
            return;
        }
        AsyncExecutor.execute(new AsyncTask() {
            @Override
            public void run() {
                String url = MiniAppSettingsHolder.UrlConfigHolder.getInstance().getQueryTemplateInfoUrl();
                HttpRequest request = new HttpRequest(url, "POST");
                AppInfoEntity appInfo = HostAppManager.getInstance().getAppInfo();
                InitParamsEntity initParamsEntity = AppbrandContext.getInst().getInitParams();
                request.addParam("app_id", appInfo.appId);
                request.addParam("aid", initParamsEntity.getAid());
                request.addParam("tpl_ids", tplIds);
                HttpResponse response = ImageLoaderHolder.getInst().doRequest(request);
                // A null or empty body reports SERVER_ERROR and writes nothing to the cache.
                if (response == null || TextUtils.isEmpty(response.getData())) {
                    if (callback != null)
                        callback.onError(SubscribeMsgError.SERVER_ERROR, "service error");
                    return;
                }

                AppBrandLogger.debug(TAG, "query templateInfo, result = " + response.getData());

                JSONObject result = new JsonResponse(response.getData()).toJson();
                int errCode = result.optInt("err_no");
                if (errCode == 0) {
                    JSONObject totalLimitInfo = result.optJSONObject("total_limit");
                    TotalLimit totalLimit = new TotalLimit(totalLimitInfo);

                    AuthShowConfig authShowConfig = new AuthShowConfig();
                    authShowConfig.setTitle(result.optString("title"));
                    authShowConfig.setSubTitle(result.optString("sub_title"));
                    authShowConfig.setShowAlways(result.optBoolean("show_always"));

                    JSONObject templateDataJson = result.optJSONObject("tpl_data");
                    // Defaults used as the config's cache key when the first id is absent from
                    // tpl_data. Example: for ids [a, b] with only b returned, the config is stored
                    // under 1 and 1 even if b has another type.
                    int type = 1;
                    int timesType = 1;
                    ArrayMap<String, TemplateMsgInfo> templateMsgInfoArrayMap = new ArrayMap<>();
                    if (templateDataJson != null) {
                        // Ids missing from tpl_data are skipped, so the map can hold fewer entries
                        // than tplIds.
                        for (int i = 0; i < tplIds.length(); i++) {
                            String tplId = tplIds.optString(i);
                            JSONObject templateInfoJson = templateDataJson.optJSONObject(tplId);
                            if (templateInfoJson != null) {
                                TemplateMsgInfo templateMsgInfo = new TemplateMsgInfo(tplId, templateInfoJson);
                                templateMsgInfoArrayMap.put(tplId, templateMsgInfo);
                                if (i == 0) {
                                    type = templateMsgInfo.getType();
                                    timesType = templateMsgInfo.getTimesType();
                                }
                            }
                        }
                    }
                    // cache
                    mSubscribeMsgCache.saveAuthShowConfig(type, timesType, authShowConfig);
                    mSubscribeMsgCache.saveTotalLimit(totalLimit);
                    for (TemplateMsgInfo templateMsgInfo : templateMsgInfoArrayMap.values()) {
                        mSubscribeMsgCache.saveTemplateMsgInfo(templateMsgInfo);
                    }

                    if (callback != null)
                        callback.onAuthShow(authShowConfig, totalLimit, templateMsgInfoArrayMap);
                } else {
                    // Example: err_no 5 with err_tips "x" reaches the callback as the message
                    // "5==x".
                    SubscribeMsgError errCodeInfo = SubscribeAuthUtil.mapErrorCode(errCode);
                    String errNoTip = result.optString("err_tips");
                    if (callback != null)
                        callback.onError(errCodeInfo, errCode + "==" + errNoTip);

                }
            }
        }, ThreadPools.longIO(), async);
    }


    /**
     * Sends the user's choices, adding the session header when a session id exists. A null list
     * fails through onFail and a missing network through onNetworkError, both before any task
     * runs.
     */
    public void reportSubscriptions(final List<SubscriptionItem> subscriptions, final ReportCallback callback) {
        if (subscriptions == null) {
            if (callback != null) callback.onFail("subscribe auth list empty");
            return;
        }

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppbrandContext.getInst().getApplicationContext());
        if (!networkAvailable) {
            if (callback != null) callback.onNetworkError("network error");
            return;
        }

        AsyncExecutor.execute(new AsyncTask() {
            @Override
            public void run() {
                AppBrandLogger.debug(TAG, "reportSubscriptions, userSubscriptions = " + subscriptions);
                String url = MiniAppSettingsHolder.UrlConfigHolder.getInstance().getReportSubscriptionsUrl();
                HttpRequest request = new HttpRequest(url, "POST");
                AppInfoEntity appInfo = HostAppManager.getInstance().getAppInfo();
                InitParamsEntity initParamsEntity = AppbrandContext.getInst().getInitParams();
                request.addParam("app_id", appInfo.appId);
                request.addParam("aid", initParamsEntity.getAid());

                // prepare subscriptions
                JSONArray subscriptionsArray = new JSONArray();
                for (SubscriptionItem item : subscriptions) {
                    subscriptionsArray.put(item.toJson());
                }
                request.addParam("subscriptions", subscriptionsArray);
                // add extra params
                JSONObject extra = new JsonResponse("{}").toJson();
                try {
                    extra.put("mp_name", HostAppManager.getInstance().getAppInfo().appName);
                    extra.put("mp_version", HostAppManager.getInstance().getAppInfo().versionCode);
                } catch (JSONException e) {
                    AppBrandLogger.debug(TAG, "", e);
                }
                request.addParam("extra", extra.toString());

                SessionInfo sessionInfo = SessionManager.getSessionInfo();
                // The header is left out when there is no session or the session id is empty.
                if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.sessionId)) {
                    request.addHeader("X-Tma-Host-Sessionid", sessionInfo.sessionId);
                }

                HttpResponse response = ImageLoaderHolder.getInst().doRequest(request);
                if (response == null || TextUtils.isEmpty(response.getData())) {
                    if (callback != null)
                        callback.onError(SubscribeMsgError.SERVER_ERROR, "service error");
                    return;
                }

                JSONObject result = new JsonResponse(response.getData()).toJson();
                int errCode = result.optInt("err_no");
                if (errCode == 0) {
                    JSONObject finallySubscription = result.optJSONObject("result");
                    // check the subscription result
                    ArrayMap<String, String> failedMap = new ArrayMap<>();
                    // The failure map is built from the request list, not the response: each
                    // template whose result value is not SUBSCRIBE_SUCCESS maps to "fail".
                    // Example: result {a:1, b:2} for items a, b, c gives {b: fail, c: fail}, with
                    // c read as 0 because it is missing.
                    for (SubscriptionItem subscription : subscriptions) {
                        String tplHash = subscription.getTemplateId();
                        int subscribeResult = finallySubscription.optInt(tplHash);
                        if (subscribeResult != SUBSCRIBE_SUCCESS) {
                            failedMap.put(tplHash, "fail");
                        }
                        AppBrandLogger.warn(TAG, "subscribe template fail templateId:", tplHash, "result:", subscribeResult);

                        // Only items flagged needCache are persisted, with the title from
                        // getTemplateMsgInfo, or an empty string when initAuthShowInfo never
                        // loaded that id.
                        if (subscription.needCache()) {
                            TemplateMsgInfo templateMsgInfo = getTemplateMsgInfo(tplHash);
                            String tplTitle = templateMsgInfo != null ? templateMsgInfo.getTitle() : "";
                            mSubscribeMsgCache.saveSubscription(tplHash, subscription.isSwitchOn(), tplTitle);
                        }
                    }
                    if (callback != null) callback.onReported(failedMap); // 尽管某些proxy id失败，但是不回调失败
                } else {
                    SubscribeMsgError errCodeInfo = SubscribeAuthUtil.mapErrorCode(errCode);
                    String errMsg = result.optString("err_tips");
                    AppBrandLogger.warn(TAG, "report subscribe fail, err_no = " + errCode + " err_tip = " + errMsg);
                    if (callback != null)
                        callback.onError(errCodeInfo, errCode + "==" + errMsg);
                }
            }
        }, ThreadPools.longIO(), false);
    }

    /**
     * Entry used by the switch accessors; checkUpdate true also allows a time-based refresh.
     */
    private void initSubscription() {
        initSubscription(true);
    }

    /**
     * Resolves the current user and decides whether the cached switches can be used. A logged-out
     * user gets a cleared cache and init finishes at once. A changed user triggers a query and a
     * wait, and an unchanged user triggers a background query only when needUpdateSubscription
     * holds. Because it holds this instance's monitor, other synchronized methods block during the
     * wait.
     */
    private synchronized void initSubscription(boolean checkUpdate) {
        if (mHasInitSubscription.get()) {
            return;
        }

        // A second caller during an init returns without waiting and reads whatever the cache
        // holds.
        if (mInitingSubscription.get()) {
            return;
        }
        AppBrandLogger.debug(TAG, "initSubscription");

        SessionInfo sessionInfo = SessionManager.getSessionInfo();
        if (sessionInfo == null || !sessionInfo.isLogin) {
            // 未登录
            AppBrandLogger.debug(TAG, "user not login");
            // Subscriptions are cleared on every logged-out init, so no logged-in user's switches
            // are read.
            mCurrentUser = StringUtil.digest(ANONYMOUS_USER);
            mSubscribeMsgCache.clearSubscriptions();
            mHasInitSubscription.set(true);
            mInitingSubscription.set(false);
            return;
        }

        // 已登录
        mCurrentUser = StringUtil.digest(sessionInfo.userId);

        // Set before isUserUpdate, so calls arriving meanwhile return above. When neither branch
        // below queries, the flag stays set and later calls return at that check until
        // notifyUserUpdate clears it.
        mInitingSubscription.set(true);
        // user change
        if (isUserUpdate()) {
            querySubscriptionsOnline(null);
            synchronized (mInitSubscriptionLock) {
                try {
                    AppBrandLogger.debug(TAG, "wait querySubscription online ......");
                    // Bounded to 2000 ms, and it ends early only on a notifyAll that arrives while
                    // waiting. The caller then reads the cache in whatever state it has reached.
                    mInitSubscriptionLock.wait(2000);
                } catch (InterruptedException e) {
                    AppBrandLogger.error(TAG, "", e);
                }
            }
        } else if (checkUpdate && needUpdateSubscription()) {
            // Nothing waits here; the caller reads the current cache while the refresh runs.
            querySubscriptionsOnline(null);
        }
    }

    /**
     * Every outcome, whether empty body, server error, success or exception, marks init as done,
     * clears the initing flag and wakes waiters on mInitSubscriptionLock, so initSubscription is
     * never left marked as in progress by this task.
     */
    private void querySubscriptionsOnline(final InitCallback callback) {
        AsyncExecutor.execute(new AsyncTask() {
            @Override
            public void run() {
                try {
                    String url = MiniAppSettingsHolder.UrlConfigHolder.getInstance().getQuerySubscriptionsUrl();
                    HttpRequest request = new HttpRequest(url, "POST");
                    InitParamsEntity initParamsEntity = AppbrandContext.getInst().getInitParams();
                    request.addParam("aid", initParamsEntity.getAid());
                    request.addParam("app_id", HostAppManager.getInstance().getAppInfo().appId);

                    SessionInfo sessionInfo = SessionManager.getSessionInfo();
                    if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.sessionId)) {
                        request.addHeader("X-Tma-Host-Sessionid", sessionInfo.sessionId);
                    }

                    HttpResponse response = ImageLoaderHolder.getInst().doRequest(request);
                    if (response == null || TextUtils.isEmpty(response.getData())) {
                        AppBrandLogger.error(TAG, "querySubscriptions result, response return null");
                        mHasInitSubscription.set(true);
                        mInitingSubscription.set(false);
                        if (callback != null)
                            callback.onError(SubscribeMsgError.SERVER_ERROR, "service error");
                        synchronized (mInitSubscriptionLock) {
                            mInitSubscriptionLock.notifyAll();
                        }
                        return;
                    }

                    JSONObject result = new JsonResponse(response.getData()).toJson();
                    int errCode = result.optInt("err_no");
                    if (errCode == 0) {
                        int subMainSwitch = result.optInt("main_switch");
                        JSONArray subSwitches = result.optJSONArray("switches");
                        AppBrandLogger.debug(TAG, "querySubscriptions result: main_switch = " + subMainSwitch + " switches = " + subSwitches);
                        // The server has no main switch yet, so only the update time is recorded
                        // and the cached switches are left as they are.
                        if (subMainSwitch == MAIN_SWITCH_NULL) {
                            mHasInitSubscription.set(true);
                            mInitingSubscription.set(false);
                            // cache
                            mSubscribeMsgCache.recordUpdateTime();
                            if (callback != null) callback.onInit(subMainSwitch, null);
                            synchronized (mInitSubscriptionLock) {
                                mInitSubscriptionLock.notifyAll();
                            }
                        } else {
                            // cache
                            boolean subMainSwitchOn = subMainSwitch == MAIN_SWITCH_ON;
                            mSubscribeMsgCache.saveMainSwitch(subMainSwitchOn);

                            // Each returned template with a non-empty id is stored and also added
                            // to the no-ask set; the set keeps response order and drops
                            // duplicates.
                            Set<String> noAskTemplateIds = new LinkedHashSet<>();
                            final List<SubscribeItem> subscribeItems = new ArrayList<>();
                            if (subSwitches != null && subSwitches.length() > 0) {
                                for (int i = 0; i < subSwitches.length(); i++) {
                                    JSONObject item = subSwitches.optJSONObject(i);
                                    SubscribeItem subItem = new SubscribeItem(item);
                                    final String templateId = subItem.getTemplateId();
                                    if (TextUtils.isEmpty(templateId)) continue;
                                    subscribeItems.add(subItem);
                                    noAskTemplateIds.add(templateId);
                                    mSubscribeMsgCache.saveTemplateSwitch(templateId, subItem.isSwitchOn());
                                    mSubscribeMsgCache.saveTemplateTitle(templateId, subItem.getTemplateTitle());
                                }
                            }
                            // Written even when switches is empty or missing, which replaces the
                            // set with an empty one.
                            mSubscribeMsgCache.saveNoAskTemplates(noAskTemplateIds);
                            mSubscribeMsgCache.recordUpdateTime();

                            mHasInitSubscription.set(true);
                            mInitingSubscription.set(false);

                            if (callback != null) callback.onInit(subMainSwitch, subscribeItems);
                            // wake up
                            synchronized (mInitSubscriptionLock) {
                                mInitSubscriptionLock.notifyAll();
                            }
                        }
                    } else {
                        SubscribeMsgError errCodeInfo = SubscribeAuthUtil.mapErrorCode(errCode);
                        String errMsg = result.optString("err_tips");
                        AppBrandLogger.error(TAG, "querySubscriptions result: err_no = " + errCode + " ,err_tips = " + errMsg);
                        mHasInitSubscription.set(true);
                        mInitingSubscription.set(false);
                        if (callback != null)
                            callback.onError(errCodeInfo, errCode + "==" + errMsg);
                        synchronized (mInitSubscriptionLock) {
                            mInitSubscriptionLock.notifyAll();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as one from parsing, also ends init and wakes waiters;
                    // here the callback runs after the wake-up.
                    AppBrandLogger.error(TAG, e);
                    mHasInitSubscription.set(true);
                    mInitingSubscription.set(false);
                    synchronized (mInitSubscriptionLock) {
                        mInitSubscriptionLock.notifyAll();
                    }
                    if (callback != null)
                        callback.onError(SubscribeMsgError.SERVER_ERROR, "service error");
                }
            }
        }, ThreadPools.longIO());
    }


    /**
     * Sends the requested main switch and per-template switches, then stores what the server
     * echoes back. A null list returns without any callback, and a missing network calls
     * onNetworkError.
     */
    public void updateSubscriptions(final boolean enabled, final List<SubscribeItem> items, final UpdateCallback callback) {
        if (items == null) return;
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(AppbrandContext.getInst().getApplicationContext());
        if (!networkAvailable) {
            if (callback != null) callback.onNetworkError("network error");
            return;
        }
        AsyncExecutor.execute(new AsyncTask() {
            @Override
            public void run() {
                String url = MiniAppSettingsHolder.UrlConfigHolder.getInstance().getUpdateSubscriptionsUrl();
                HttpRequest request = new HttpRequest(url, "POST");
                InitParamsEntity initParamsEntity = AppbrandContext.getInst().getInitParams();
                request.addParam("aid", initParamsEntity.getAid());
                request.addParam("app_id", HostAppManager.getInstance().getAppInfo().appId);
                request.addParam("main_switch", enabled);
                JSONArray swicthesJsonArray = new JSONArray();
                for (SubscribeItem item : items) {
                    JSONObject switchJson = item.toJson();
                    swicthesJsonArray.put(switchJson);
                }
                request.addParam("switches", swicthesJsonArray);

                SessionInfo sessionInfo = SessionManager.getSessionInfo();
                if (sessionInfo != null && !TextUtils.isEmpty(sessionInfo.sessionId)) {
                    request.addHeader("X-Tma-Host-Sessionid", sessionInfo.sessionId);
                }

                HttpResponse response = ImageLoaderHolder.getInst().doRequest(request);
                if (response == null || TextUtils.isEmpty(response.getData())) {
                    if (callback != null)
                        callback.onError(SubscribeMsgError.SERVER_ERROR, "service error");
                    return;
                }
                JSONObject result = new JsonResponse(response.getData()).toJson();
                int errCode = result.optInt("err_no");
                if (errCode == 0) {
                    // The response's values, not the requested ones, are cached and passed on.
                    boolean subMainSwitch = result.optBoolean("main_switch");
                    JSONArray subSwitches = result.optJSONArray("switches");
                    //cache
                    mSubscribeMsgCache.saveMainSwitch(subMainSwitch);

                    final List<SubscribeItem> subscribeSwitches = new ArrayList<>();
                    if (subSwitches != null && subSwitches.length() > 0) {
                        for (int i = 0; i < subSwitches.length(); i++) {
                            JSONObject item = subSwitches.optJSONObject(i);
                            SubscribeItem subItem = new SubscribeItem(item);
                            // Unlike querySubscriptionsOnline, entries with empty ids are not
                            // skipped and the no-ask set is not touched.
                            mSubscribeMsgCache.saveSubscription(subItem.getTemplateId(), subItem.isSwitchOn(), subItem.getTemplateTitle());
                            subscribeSwitches.add(subItem);
                        }
                    }
                    if (callback != null) callback.onUpdated(subMainSwitch, subscribeSwitches);
                } else {
                    SubscribeMsgError errCodeInfo = SubscribeAuthUtil.mapErrorCode(errCode);
                    // On LOGIN_DENY the requested main switch is still stored locally before the
                    // error is reported.
                    if (errCodeInfo == SubscribeMsgError.LOGIN_DENY) {
                        mSubscribeMsgCache.saveMainSwitch(enabled);// 未登陆更新总开关
                    }
                    String errMsg = result.optString("err_tips");
                    AppBrandLogger.warn(TAG, "updateSubscriptions error ,errCode = " + errCode + " errMsg = " + errMsg);
                    if (callback != null)
                        callback.onError(errCodeInfo, errCode + "==" + errMsg);
                }
            }
        }, ThreadPools.longIO());
    }

    /**
     * Failure hooks shared by all callbacks. onNetworkError fires before any request when no
     * network is found; onError fires after a request for an empty body or a nonzero err_no.
     * onFail is raised here only for a null report list, or forwarded by initAuthShowInfo's
     * wrapper.
     */
    interface BaseCallback {
        void onFail(String err);

        void onNetworkError(String err);

        void onError(SubscribeMsgError errCode, String errMsg);
    }


    /**
     * templateMsgInfoArrayMap is keyed by template id.
     */
    public interface AuthShowCallback extends BaseCallback {
        void onAuthShow(AuthShowConfig authShowConfig, TotalLimit totalLimit, ArrayMap<String, TemplateMsgInfo> templateMsgInfoArrayMap);
    }

    public interface InitCallback extends BaseCallback {
        /**
         * subMainSwicth is the raw main_switch value, and switches is null when that value is
         * MAIN_SWITCH_NULL.
         */
        void onInit(int subMainSwicth, List<SubscribeItem> switches);
    }

    public interface UpdateCallback extends BaseCallback {
        /**
         * Receives the main switch and switches echoed by the server, not the requested ones.
         */
        void onUpdated(boolean subMainSwicth, List<SubscribeItem> switches);
    }


    /**
     * 上报订阅接口
     * 失败的回复里包含errItemList
     */
    public interface ReportCallback extends BaseCallback {
        // 只传服务端报错的item
        void onReported(ArrayMap<String, String> errItemList);
    }


    /**
     * Unlike isMainSwitchOn, this method and isLocalMainSwitchOn read the cache without running
     * initSubscription, so they never wait on the network.
     */
    public boolean checkMainSwitchSimple() {
        return mSubscribeMsgCache.checkMainSwitch();
    }

    public boolean isLocalMainSwitchOn() {
        return mSubscribeMsgCache.isMainSwitchOn();
    }

    /**
     * Writes only to the local cache; nothing is sent to the server.
     */
    public void recordMainSwitch(boolean on) {
        mSubscribeMsgCache.saveMainSwitch(on);
    }

    /**
     * May block for up to about 2000 ms when the user has changed, because initSubscription waits
     * for the query.
     */
    public boolean isMainSwitchOn() {
        initSubscription();
        return mSubscribeMsgCache.isMainSwitchOn();
    }

    public boolean isTemplateMsgSwitchOn(String tplId) {
        initSubscription();
        return mSubscribeMsgCache.isTemplateSwitchOn(tplId);
    }

    public boolean isTemplateMsgNoAsk(String tplId) {
        initSubscription();
        Set<String> templateIds = mSubscribeMsgCache.getNoAskTemplates();
        // Returns false when the cache holds no no-ask set.
        if (templateIds == null) return false;
        return templateIds.contains(tplId);
    }

    /**
     * 防骚扰名单
     */
    public Set<String> getNoAskTemplates() {
        initSubscription();
        return mSubscribeMsgCache.getNoAskTemplates();
    }

    /**
     * Builds items from cached titles and switches, keeping the no-ask set's order.
     */
    public Set<SubscribeItem> getNoAskSubscriptions() {
        Set<String> tplIds = getNoAskTemplates();
        Set<SubscribeItem> items = new LinkedHashSet<>();
        if (!tplIds.isEmpty()) {
            for (String tplId : tplIds) {
                SubscribeItem item = getLocalUserSubscription(tplId);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 从本地缓存中获取用户订阅
     */
    private SubscribeItem getLocalUserSubscription(String tplId) {
        // Fields the cache lacks come back as whatever SubscribeMsgCache returns for an unknown
        // id.
        SubscribeItem item = new SubscribeItem(tplId);
        String mpTplId = mSubscribeMsgCache.getTemplateTitle(tplId);
        boolean switchOn = mSubscribeMsgCache.isTemplateSwitchOn(tplId);
        item.setTemplateTitle(mpTplId);
        item.setSwitchOn(switchOn);
        return item;
    }

    private boolean needUpdateSubscription() {
        // True only when the time since the cache's last update exceeds 2 * 60 * 60 and the
        // network is available; without a network, stale data is kept and no query is queued.
        if ((System.currentTimeMillis() - mSubscribeMsgCache.getLastUpdateTime()) > 2 * 60 * 60 && NetworkUtils.isNetworkAvailable(AppbrandContext.getInst().getApplicationContext())) {
            return true;
        }
        return false;
    }

    /**
     * Has side effects: on a mismatch, including when no user is cached yet, it saves the current
     * user and clears stored subscriptions before returning true.
     */
    public boolean isUserUpdate() {
        String cachedUser = mSubscribeMsgCache.getCachedUser();
        if (!TextUtils.equals(mCurrentUser, cachedUser)) {
            mSubscribeMsgCache.saveCurrentUser(mCurrentUser);
            mSubscribeMsgCache.clearSubscriptions();
            return true;
        }

        return false;
    }

    /**
     * Resets both flags so the next accessor reruns initSubscription, which reads the user again
     * from SessionManager.
     */
    public void notifyUserUpdate(String userId) {
        mInitingSubscription.set(false);
        mHasInitSubscription.set(false);
    }


    /**
     * Example: type 2 and timesType 1 give "2-1".
     */
    private String getTypeKey(int type, int timesType) {
        return type + "-" + timesType;
    }
}
