/*
 * Runs the app's SDK startup: default HTTP client, network stack, crash reporting, websocket
 * channel, JavaScript bridges, push, a screen-state receiver, upgrade checks and event logging. A
 * lazily created singleton holds the Application and an isInit flag, so a completed run is not
 * repeated. Anonymous instance fields supply device, channel and version data to those SDKs. They
 * are built with the object, before init runs, but read the application field only when called.
 * The push service is configured during init but started only from the logging SDK's config-update
 * callback.
 */
package com.bytedance.ad.crm.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import com.bytedance.ad.crm.BuildConfig;
import com.bytedance.ad.boradcast.ScreenBroadcastReceiver;
import com.bytedance.ad.crm.db.AppDatabase;
import com.bytedance.ad.crm.db.entity.AXBContactsEntity;
import com.bytedance.ad.crm.dependencies.AppLogHelper;
import com.bytedance.ad.crm.dependencies.CRMNetworkClient;
import com.bytedance.ad.crm.dependencies.PushOpenHelper;
import com.bytedance.ad.crm.dependencies.WsChannelHelper;
import com.bytedance.ad.crm.dependencies.ttnet.InitTTNetHelper;
import com.bytedance.ad.crm.jsbridge.CancelBridge;
import com.bytedance.ad.crm.jsbridge.CommonBridge;
import com.bytedance.ad.crm.jsbridge.GetAppInfo;
import com.bytedance.ad.crm.jsbridge.GetSystemInfo;
import com.bytedance.ad.crm.jsbridge.GetVersionCode;
import com.bytedance.ad.crm.jsbridge.GetVersionNum;
import com.bytedance.ad.crm.jsbridge.OpenBrowser;
import com.bytedance.ad.crm.jsbridge.OpenMicromessenger;
import com.bytedance.ad.crm.jsbridge.OpenSMSView;
import com.bytedance.ad.crm.jsbridge.PhoneCall;
import com.bytedance.ad.crm.jsbridge.PopView;
import com.bytedance.ad.crm.jsbridge.PushView;
import com.bytedance.ad.crm.jsbridge.ScanCode;
import com.bytedance.ad.crm.jsbridge.SetPhoneContact;
import com.bytedance.ad.crm.jsbridge.UpdateVirtualNumberBridge;
import com.bytedance.ad.crm.utils.SystemUtils;
import com.bytedance.ad.videotool.upgrade.UpgradeManager;
import com.bytedance.ad.videotool.upgrade.UpgradeParam;
import com.bytedance.bytepoet.push.BytePoetConfig;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.Npth;
import com.bytedance.hybrid.bridge.BridgeRegistry;
import com.bytedance.push.AppInfo;
import com.bytedance.push.BDPush;
import com.bytedance.push.Configuration;
import com.bytedance.push.interfaze.IEventSender;
import com.ss.android.common.AppContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.message.util.ToolUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CRMInitializer {

    /**
     * Created by the first inst call and returned to every later caller.
     */
    private static CRMInitializer initializer;

    /**
     * Null until init assigns it. The providers below read it on each call rather than capturing
     * it at construction.
     */
    private Application application;

    public static CRMInitializer inst() {
        if (initializer == null) {
            initializer = new CRMInitializer();
        }
        return initializer;
    }

    /**
     * Set only as the last step of init. If any earlier step throws, the flag stays false and a
     * later init call repeats every step from the start.
     */
    private Boolean isInit = false;

    public void init() {

        if (isInit) {
            return;
        }

        // Comes from CRMApplication, which falls back to a reflective lookup if its static field
        // is not set yet.
        application = CRMApplication.getApplication();

        NetworkClient.setDefault(new CRMNetworkClient());

        // init TTNet
        InitTTNetHelper.initTtnet(application);

        // init NPTH
        com.bytedance.crash.Npth.setApplication(application);
        // iCommonParams is an instance field built at construction, so it is non-null here even
        // though it is declared further down.
        Npth.init(application, iCommonParams, true, true, true);

        //init wschannel
        WsChannelHelper.init(application);

        initBridgeMethod();

        // Clear draft from db
        clearAXBDB();

        // Push only receives its configuration here. The service is started by
        // configUpdateListenerEnhanced.
        initPush();

        ScreenBroadcastReceiver mReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // The receiver is registered on the Application context, so it is tied to the process
        // rather than to any Activity.
        application.registerReceiver(mReceiver, filter);



        //初始化升级
        initByteDanceUpgrade();

        //初始化AppLog用户行为
        AppLogHelper.initAppLog(application, appContext);

        isInit = true;
    }

    /**
     * Returns the boxed flag, which is false until a full init run has completed.
     */
    public Boolean isInit() {
        return this.isInit;
    }

    /**
     * Builds the push AppInfo from build constants and package data, routes push clicks to
     * PushOpenHelper and push events to the logging SDK, then registers the listener that later
     * starts the service.
     */
    private void initPush() {

        //修改默认包名
        BytePoetConfig.PACKAGE_NAME = BuildConfig.APPLICATION_ID;
        AppInfo appInfo = new AppInfo();
        appInfo.setAid(BuildConfig.TT_APP_ID);
        appInfo.setAppName(SystemUtils.getAppName(application));
        appInfo.setChannel(CRMApplication.getChannelStr());
        // This is the same SystemUtils.getAppMateData call that appContext.getUpdateVersionCode
        // makes, so push and logging report the same update code.
        appInfo.setUpdateVersionCode(SystemUtils.getAppMateData(application, "UPDATE_VERSION_CODE"));
        appInfo.setVersionCode(SystemUtils.getAppVersionCode(application));
        appInfo.setVersionName(SystemUtils.getAppVersionName(application));

        // Debug mode follows BuildConfig.DEBUG, which parses to false, and the current process
        // name comes from ToolUtils.
        Configuration configuration = new Configuration.Builder(application, appInfo)
                .withDebug(BuildConfig.DEBUG)
                .isI18n(false)
                .withProcess(ToolUtils.getCurProcessName(application))
                .withPushClickListener((context, push_type, pushBody) -> {

                    //推送点击跳转处理
                    PushOpenHelper.handlePushUrl(Uri.parse(pushBody.open_url), pushBody.msgData.toString());

                    // By this point, open_url has been parsed into a Uri and msgData flattened
                    // with toString before reaching PushOpenHelper. The listener itself returns
                    // null.
                    return null;
                })
                .withPushEventCallback(new IEventSender() {

                    // Multi-argument events go unchanged to TeaAgent.onEvent, while onEventV3
                    // below goes to AppLogNewUtils.
                    @Override
                    public void onEvent(Context context, String opeType, String clickType, String msgType,
                                        long push_id, long curTime, JSONObject jsEvent) {
                        TeaAgent.onEvent(context, opeType, clickType, msgType, push_id, curTime, jsEvent);
                    }

                    @Override
                    public void onEventV3(String eventName, JSONObject jsEvent) {
                        AppLogNewUtils.onEventV3(eventName, jsEvent);
                    }

                }).build();



        BDPush.getPushService().initOnApplication(configuration);
        // The listener is registered after initOnApplication, so any onConfigUpdate it receives
        // comes after the push service has its configuration.
        TeaAgent.setConfigUpdateListener(configUpdateListenerEnhanced);
    }



    private AppLog.ConfigUpdateListenerEnhanced configUpdateListenerEnhanced = new AppLog.ConfigUpdateListenerEnhanced() {
        @Override
        public void onConfigUpdate() {
            // Appending the empty string turns a null id into the text "null" rather than passing
            // null to Log.e.
            Log.e("PUSH", TeaAgent.getServerDeviceId() + "");
            // Each config update calls start again, passing the ids TeaAgent holds at that moment
            // in this order: server device id, install id, client UDID.
            BDPush.getPushService().start(
                    TeaAgent.getServerDeviceId(),
                    TeaAgent.getInstallId(),
                    TeaAgent.getClientUDID()
            );
        }

        @Override
        public void handleConfigUpdate(JSONObject jsonObject) {

        }

        @Override
        public void onRemoteConfigUpdate(boolean b) {

        }
    };

    /**
     * Supplies app identity to AppLogHelper.initAppLog. Version data is fetched from SystemUtils
     * on every call and the channel comes from CRMApplication's cache. Every A/B getter reports
     * null, or 0 for the flag.
     */
    private AppContext appContext = new AppContext() {
        @Override
        public int getAid() {
            return BuildConfig.TT_APP_ID;
        }

        @Override
        public String getAppName() {
            return "飞鱼App";
        }

        @Override
        public String getStringAppName() {
            return "飞鱼App";
        }

        @Override
        public String getFeedbackAppKey() {
            return null;
        }

        @Override
        public String getChannel() {
            return CRMApplication.getChannelStr();
        }

        @Override
        public String getTweakedChannel() {
            return CRMApplication.getChannelStr();
        }

        @Override
        public int getVersionCode() {
            return SystemUtils.getAppVersionCode(application);
        }

        @Override
        public String getVersion() {
            return SystemUtils.getAppVersionName(application);
        }

        // Returns the field as it stands when called, so the value is null if an SDK asks before
        // init has assigned it.
        @Override
        public Context getContext() {
            return application;
        }

        @Override
        public int getUpdateVersionCode() {
            return SystemUtils.getAppMateData(application, "UPDATE_VERSION_CODE");
        }

        @Override
        public int getManifestVersionCode() {
            return SystemUtils.getAppVersionCode(application);
        }

        @Override
        public String getManifestVersion() {
            return SystemUtils.getAppVersionName(application);
        }

        @Override
        public String getDeviceId() {
            // The device id is read from TeaAgent on each call rather than stored.
            return TeaAgent.getServerDeviceId();
        }

        @Override
        public String getAbClient() {
            return null;
        }

        @Override
        public String getAbVersion() {
            return null;
        }

        @Override
        public String getAbGroup() {
            return null;
        }

        @Override
        public String getAbFeature() {
            return null;
        }

        @Override
        public long getAbFlag() {
            return 0;
        }
    };

    /**
     * Device and install ids are supplied through overrides, so UpgradeManager reads them from
     * AppLog when it asks, not when this method runs.
     */
    private void initByteDanceUpgrade() {
        UpgradeParam param = new UpgradeParam() {
            @Override
            public String getDeviceId() {
                return AppLog.getServerDeviceId();
            }

            @Override
            public String getInstallId() {
                return AppLog.getInstallId();
            }
        };

        param.iUpgradeTaskPoster = new UpgradeParam.IUpgradeTaskPoster() {
            @Override
            public void onTaskPost(Runnable runnable) {
                // Each posted upgrade task runs on a newly created thread.
                new Thread(runnable).start();
            }
        };
        param.buildVersionName = BuildConfig.APP_BUILD_VERSION_NAME;
        // The int app id is passed as its decimal string.
        param.aid = BuildConfig.TT_APP_ID + "";

        param.appName = "VideoTool";
        param.channel = CRMApplication.getChannelStr();

        String versionName = SystemUtils.getAppVersionName(application);
        // A "-debug" suffix is stripped, so "3.3.5-debug" becomes "3.3.5". A null name is passed
        // on as null, and any other name is left unchanged.
        if (versionName != null && versionName.contains("-debug")) {
            param.versionName = versionName.replace("-debug", "");
        } else {
            param.versionName = versionName;
        }
        UpgradeManager.getInstance().init(param, application);
    }

    /**
     * Provides crash-report parameters to Npth. getCommonParams builds a new map on every call
     * from build constants and the cached channel.
     */
    private ICommonParams iCommonParams = new ICommonParams() {
        @Override
        public Map<String, Object> getCommonParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("aid", BuildConfig.TT_APP_ID);
            // update_version_code is derived by SystemUtils.getVersionCode from the build version
            // name string, not from package data.
            params.put("update_version_code", SystemUtils.getVersionCode(BuildConfig.APP_BUILD_VERSION_NAME));
            params.put("version_code", BuildConfig.VERSION_CODE);
            params.put("app_version", BuildConfig.VERSION_NAME);
            params.put("channel", CRMApplication.getChannelStr());
            params.put("release_build", BuildConfig.APP_BUILD_VERSION_NAME + "_" + BuildConfig.VERSION_CODE);
            return params;
        }

        @Override
        public String getDeviceId() {
            return TeaAgent.getServerDeviceId();
        }

        @Override
        public long getUserId() {
            // The user id is always 0, and patch and plugin info are null.
            return 0;
        }

        @Override
        public String getSessionId() {
            return AppLog.getSessionKey();
        }

        @Override
        public List<String> getPatchInfo() {
            return null;
        }

        @Override
        public Map<String, Integer> getPluginInfo() {
            return null;
        }
    };


    /**
     * Deletes every stored AXB contact draft on an io-scheduler thread, so startup does not wait
     * on the database.
     */
    private void clearAXBDB(){
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // The read happens inside the Completable, so it runs on the io scheduler and not
                // on the thread calling init.
                List<AXBContactsEntity> draftList = AppDatabase.getInstance(CRMApplication.getAppContext())
                        .axbContactsDao().getAll();

                // If there are no drafts, the delete is skipped and the database is not touched.
                if (draftList == null || draftList.isEmpty()) {
                    return;
                }

                // The array is pre-sized to the list, so toArray fills it in place instead of
                // allocating another one.
                AXBContactsEntity[] entitys = new AXBContactsEntity[draftList.size()];
                AppDatabase.getInstance(CRMApplication.getAppContext())
                        .axbContactsDao()
                        .deleteDraft(draftList.toArray(entitys));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // The callbacks are empty, so a query or delete error ends here without
                    // reaching init's caller.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Maps JavaScript method names to handlers in the process-wide BridgeRegistry. Most names are
     * registered with a handler class, and the last four share one CommonBridge object.
     */
    private void initBridgeMethod() {

        //bridge注册
        BridgeRegistry bridgeRegistry = BridgeRegistry.getInstance();
        bridgeRegistry.register("getVersionCode", GetVersionCode.class);
        bridgeRegistry.register("getVersionNum", GetVersionNum.class);
        bridgeRegistry.register("openBrowser", OpenBrowser.class);
        bridgeRegistry.register("getSystemInfo", GetSystemInfo.class);
        bridgeRegistry.register("setPhoneContact", SetPhoneContact.class);
        bridgeRegistry.register("openSMSView", OpenSMSView.class);
        bridgeRegistry.register("openMicromessenger", OpenMicromessenger.class);
        // Pages must call "appInfo", since the bridge name differs from the class name GetAppInfo.
        bridgeRegistry.register("appInfo", GetAppInfo.class);
        bridgeRegistry.register("pushView", PushView.class);
        bridgeRegistry.register("popView", PopView.class);
        bridgeRegistry.register("scanCode", ScanCode.class);
        bridgeRegistry.register("phoneCall", PhoneCall.class);
        bridgeRegistry.register("updateVirtualNumberList", UpdateVirtualNumberBridge.class);
        bridgeRegistry.register("cancel", CancelBridge.class);

        // 公共js-bridge
        bridgeRegistry.register("syncUserInfo", commonBridge);
        bridgeRegistry.register("syncUserLogout", commonBridge);
        bridgeRegistry.register("applyAuthorization", commonBridge);
        bridgeRegistry.register("getAuthorization", commonBridge);

    }

    /**
     * This instance field is initialised at construction, so it is already set when
     * initBridgeMethod runs even though it is declared after it. syncUserInfo, syncUserLogout,
     * applyAuthorization and getAuthorization all reach this one object.
     */
    private final CommonBridge commonBridge = new CommonBridge();
}
