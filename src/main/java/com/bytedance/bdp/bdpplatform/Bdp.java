/*
 * Opens and preloads mini apps from schema strings through one shared instance. Opening may first
 * show a confirm dialog for a distrusted app. It then parses the schema, reports route timing, and
 * either hands the launch to the module for the schema's tech type or installs a named plugin and
 * opens once it is ready. Preloading takes the same plugin-then-module route and records, per app
 * id and scene, when it was triggered. A later open of that app and scene reads this time to
 * report how long after the preload the route started.
 */
package com.bytedance.bdp.bdpplatform;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.bdp.bdpbase.core.BdpAppStatusListener;
import com.bytedance.bdp.bdpbase.core.BdpError;
import com.bytedance.bdp.bdpbase.core.BdpPluginConfig;
import com.bytedance.bdp.bdpbase.core.BdpPluginService;
import com.bytedance.bdp.bdpbase.core.BdpStartUpParam;
import com.bytedance.bdp.bdpbase.core.IBdpApp;
import com.bytedance.bdp.bdpbase.core.IBdpPluginInstallListener;
import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadEntity;
import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadListener;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.bdpbase.schema.SchemaInfo;
import com.bytedance.bdp.bdpbase.service.BdpServiceInfo;
import com.bytedance.bdp.bdpplatform.distrustedDialog.DialogCallback;
import com.bytedance.bdp.bdpplatform.distrustedDialog.DistrustedMiniappDialog;
import com.bytedance.bdp.bdpplatform.distrustedDialog.MetaDataLoader;
import com.bytedance.bdp.bdpplatform.event.BdpPlatformEventHelper;
import com.bytedance.bdp.bdpplatform.helper.BdpLogHelper;
import com.bytedance.bdp.serviceapi.defaults.event.BdpLoadFailedType;
import com.bytedance.bdp.serviceapi.defaults.event.BdpPageTimelineService;
import com.bytedance.bdp.serviceapi.defaults.monitor.BdpEnsureService;
import com.bytedance.bdp.serviceapi.hostimpl.activity.BdpHostTopActivityService;
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService;
import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener;
import com.tt.miniapphost.entity.PreLoadAppEntity;
import com.tt.miniapphost.util.TimeMeter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Bdp {

    private static final String TAG = "Bdp";

    private Bdp() {
    }

    /**
     * Created lazily on first use through the Holder class, so every caller shares one instance
     * and its preload-time map.
     */
    public static Bdp getInst() {
        return Holder.INSTANCE;
    }

    public void checkHotfix() {
        BdpManager.getInst().checkHotfix();
    }

    public void open(String schema) {
        open(schema, null, null);
    }

    // 开放给外部的open
    public void open(
        final String schema, final BdpStartUpParam paramsMap, final BdpAppStatusListener listener) {
        // The schema is parsed here only to decide on the dialog; openMiniapp parses it again
        // itself.
        SchemaInfo bdpSchemaInfo = SchemaInfo.parse(schema);
        Activity hostActivity =
            BdpManager.getInst().getService(BdpHostTopActivityService.class).getHostTopActivity();
        JSONObject meta = null;
        boolean isShowDialog = false;
        // Without a parsed schema or a host top activity the dialog is skipped and the launch goes
        // ahead, reaching openMiniapp's own failure paths for a bad schema.
        if (bdpSchemaInfo != null && hostActivity != null) {
            if (DistrustedMiniappDialog.isEnableMiniappDialog()) {
                meta = MetaDataLoader.INSTANCE.getMetaData(hostActivity, bdpSchemaInfo.getAppId());
                isShowDialog = DistrustedMiniappDialog.checkShowDialog(meta);
            }
        }
        if (isShowDialog) {
            // Opening happens only from confirmClick; nothing in this callback handles a cancel.
            DistrustedMiniappDialog.showDialog(
                hostActivity,
                meta,
                bdpSchemaInfo,
                schema,
                paramsMap,
                listener,
                new DialogCallback() {
                    @Override
                    public void confirmClick() {
                        openMiniapp(schema, paramsMap, listener);
                    }
                });
        } else {
            openMiniapp(schema, paramsMap, listener);
        }
    }

    /**
     * Validates the schema, fills in the start parameters and timing, then routes the launch. With
     * no plugin name, the module for the schema's tech type opens it; otherwise doPluginLoad
     * installs the plugin first. Every failure goes through dispatchBdpStatusError, and failures
     * after the empty-schema check are also reported to the page timeline service.
     */
    private void openMiniapp(String schema, BdpStartUpParam startUpParam, BdpAppStatusListener listener) {
        if (TextUtils.isEmpty(schema)) {
            BdpLogHelper.e(TAG, "bdp openApplication error schema is null");
            dispatchBdpStatusError(listener, new BdpError(-1, "schema is null"));
            return;
        }
        BdpLogHelper.splitI(TAG, "Bdp.open schema: " + schema);
        // A missing parameter object is replaced with an empty one so the timestamps and the
        // listener can always be stored on it.
        BdpStartUpParam finalStartUpParam = startUpParam;
        if (finalStartUpParam == null) {
            finalStartUpParam = new BdpStartUpParam();
        }
        String routeId = finalStartUpParam.getRouteId();
        // Wall-clock time is used here so it can be compared with the System.currentTimeMillis()
        // values stored by putScenePreloadTime.
        long routeStartTimestamp = System.currentTimeMillis();
        finalStartUpParam.put("bdp_open_start_timestamp", routeStartTimestamp);
        finalStartUpParam.setAppStatusListener(listener);

        long start = TimeMeter.currentMillis();
        finalStartUpParam.put("bdp_open_start_time", start);

        SchemaInfo bdpSchemaInfo = SchemaInfo.parse(schema);
        BdpPlatformEventHelper.mpSchemaAssess(bdpSchemaInfo, schema);

        BdpLogHelper.i(TAG, "parse schema costTime: " + TimeMeter.nowDiff(start));
        if (bdpSchemaInfo == null) {
            BdpLogHelper.e(TAG, "parse schema fail:" + schema);
            dispatchBdpStatusError(listener, new BdpError(-1, "parse schema fail:" + schema));
            BdpManager.getInst().getService(BdpPageTimelineService.class).schemaError(routeId, routeStartTimestamp, schema);
            return;
        }
        // diff stays -1 when no preload was recorded for this app and scene. For a preload at 1000
        // ms and a route start at 1600 ms it is 600.
        long preloadTimestamp = getScenePreloadTime(bdpSchemaInfo);
        long diff = -1;
        if (preloadTimestamp > 0) {
            diff = routeStartTimestamp - preloadTimestamp;
        }
        BdpManager.getInst().getService(BdpPageTimelineService.class).routeStart(routeId, bdpSchemaInfo, routeStartTimestamp, diff);
        // With no plugin name the launch goes straight to the module registered for the tech type;
        // otherwise the plugin must be ready first.
        if (TextUtils.isEmpty(finalStartUpParam.getPluginName())) {
            int techType = BdpManager.getInst().getTechType(bdpSchemaInfo, finalStartUpParam);
            IBdpApp bdpApp = BdpManager.getInst().findSupportBdpApp(techType);
            if (bdpApp != null) {
                bdpApp.open(schema, finalStartUpParam, listener);
            } else {
                BdpLogHelper.e(TAG, "bdpapp moudle not found,schema is: " + schema);
                dispatchBdpStatusError(
                    listener,
                    new BdpError(
                        -10101,
                        "bdpapp moudle not found,schema is" + schema));
                BdpManager.getInst().getService(BdpPageTimelineService.class).loadFailed(routeId, BdpLoadFailedType.ModuleFailed.INSTANCE, "bdp app module not found");
            }
        } else {
            doPluginLoad(schema, bdpSchemaInfo, routeId, finalStartUpParam, listener);
        }
    }

    /**
     * Opens at once when the plugin is ready, recording -1 instead of an install duration.
     * Otherwise it installs the plugin with a dialog shown and continues from the install
     * listener.
     */
    private void doPluginLoad(String schema, SchemaInfo schemaInfo, String routeId, BdpStartUpParam finalStartUpParam, final BdpAppStatusListener listener) {
        final BdpPluginService bdpPluginService = BdpManager.getInst().getService(BdpPluginService.class);
        if (bdpPluginService.isPluginReady(finalStartUpParam.getPluginName())) {
            BdpManager.getInst().getService(BdpPageTimelineService.class).bdpPluginReady(routeId, -1);
            doAppOpenAfterPluginLoad(schema, schemaInfo, routeId, finalStartUpParam, listener);
        } else {
            BdpPluginConfig.Builder builder = new BdpPluginConfig.Builder();
            builder.setShowDialog(true);
            // The install runs with the caller's plugin install context when one is given, and
            // with the host application otherwise.
            if (finalStartUpParam.getPluginInstallContext() != null) {
                builder.setContext(finalStartUpParam.getPluginInstallContext());
            } else {
                builder.setContext(BdpManager.getInst().getService(BdpContextService.class).getHostApplication());
            }
            BdpPlatformEventHelper.mpPluginLoad(schemaInfo, "start", null);
            // Install duration is measured from here and reported on both success and failure.
            final long loadStart = TimeMeter.currentMillis();
            builder.setListener(new IBdpPluginInstallListener() {
                @Override
                public void onDownloadProgressUpdate(long downloadSize, long totalSize) {
                }

                @Override
                public void onSuccess() {
                    BdpManager.getInst().getService(BdpPageTimelineService.class).bdpPluginReady(routeId, TimeMeter.nowDiff(loadStart));
                    BdpPlatformEventHelper.mpPluginLoad(schemaInfo, "success", TimeMeter.nowDiff(loadStart));
                    doAppOpenAfterPluginLoad(schema, schemaInfo, routeId, finalStartUpParam, listener);
                }

                @Override
                public void onFailed() {
                    BdpPlatformEventHelper.mpPluginLoad(schemaInfo, "fail", TimeMeter.nowDiff(loadStart));
                    BdpLogHelper.e(TAG, "plugin install fail");
                    dispatchBdpStatusError(listener, new BdpError(-10101, "plugin install fail"));
                    BdpManager.getInst().getService(BdpPageTimelineService.class).loadFailed(routeId, BdpLoadFailedType.PluginFailed.INSTANCE, "plugin install failed");
                }
            });
            builder.setPackageName(finalStartUpParam.getPluginName());
            // The listener may run after this method returns, so everything it uses is captured
            // from this call's arguments.
            bdpPluginService.install(builder.build());
        }
    }

    /**
     * Registers the plugin's runtime provider with BdpManager before the tech type is resolved and
     * a module is looked up, the same lookup openMiniapp does for launches without a plugin.
     */
    private void doAppOpenAfterPluginLoad(String schema, SchemaInfo schemaInfo, String routeId, BdpStartUpParam finalStartUpParam, final BdpAppStatusListener listener) {
        BdpManager.getInst().addPluginBdpRuntimeProvider(finalStartUpParam.getPluginName());
        if (listener != null) {
            BdpStartUpParam startUpParam = listener.onPluginInstalled(finalStartUpParam);
            if (startUpParam != null) {
                // The listener's object becomes the parameter set used from here on, after the
                // original entries are copied into it by putAll.
                startUpParam.putAll(finalStartUpParam);
                finalStartUpParam = startUpParam;
            }
        }

        int techType = BdpManager.getInst().getTechType(schemaInfo, finalStartUpParam);
        IBdpApp bdpApp = BdpManager.getInst().findSupportBdpApp(techType);
        if (bdpApp != null) {
            bdpApp.open(schema, finalStartUpParam, listener);
        } else {
            BdpLogHelper.e(TAG, "bdpapp moudle not found,schema is: " + schema);
            dispatchBdpStatusError(
                listener,
                new BdpError(
                    -10101,
                    "bdpapp moudle not found,schema is" + schema));
            BdpManager.getInst().getService(BdpPageTimelineService.class).loadFailed(routeId, BdpLoadFailedType.ModuleFailed.INSTANCE, "bdp app module not found");
        }
    }

    /**
     * Failures are sent as a launch-finish call with the error code and message and no extra data;
     * a null listener drops them.
     */
    private void dispatchBdpStatusError(BdpAppStatusListener listener, BdpError error) {
        if (listener != null) {
            listener.onLaunchFinish(error.getCode(), error.getMsg(), null);
        }
    }

    /**
     * Preload app
     *
     * @deprecated
     */
    @Deprecated
    public void preloadApp(List<PreLoadAppEntity> appList, Map<String, String> extraParams, final MiniAppPreloadListCheckListener checkListener) {
        // A null list makes a single preload with a null entity, which preload hands to the module
        // supporting tech type 1. Otherwise each entry is preloaded on its own with no listener.
        if (appList == null) {
            preload(null, extraParams, null);
        } else {
            for (PreLoadAppEntity app : appList) {
                preload(new BdpAppPreloadEntity(app.getSchemaInfo(), app.getDownloadPriority()), extraParams, null);
            }
        }
    }

    /**
     * Chooses the entity to preload and records the preload time under its app id and scene. It
     * then either installs the plugin named in extraParams and calls itself again on success, or
     * hands the entity to the first module whose tech types match its app type.
     */
    public void preload(BdpAppPreloadEntity entity, final Map<String, String> extraParams, final BdpAppPreloadListener preloadListener) {
        String pluginName = "";
        if (extraParams != null) {
            pluginName = extraParams.get("plugin_name");
            String schema = extraParams.get("schema");
            // When extraParams carries a schema for the same app id, the entity rebuilt from it
            // replaces the caller's, so that schema's fields are the ones used.
            if (entity != null && !TextUtils.isEmpty(schema)) {
                BdpAppPreloadEntity taskEntity = new BdpAppPreloadEntity(schema, 0);
                if (TextUtils.equals(taskEntity.getAppId(), entity.getAppId())) {
                    // same app: use the entity built from the schema in extra params
                    entity = taskEntity;
                }
            }
        }

        if (entity != null) {
            // Without extraParams the scene is empty, and putScenePreloadTime then keeps the
            // schema's own scene.
            String scene = extraParams != null ? extraParams.get("scene") : "";
            putScenePreloadTime(entity.getSchemaInfo(), scene);
        }
        final BdpPluginService bdpPluginService = BdpManager.getInst().getService(BdpPluginService.class);
        if (!TextUtils.isEmpty(pluginName) && !bdpPluginService.isPluginReady(pluginName)) {
            final BdpAppPreloadEntity finalEntity = entity;
            final String finalPluginName = pluginName;
            BdpPluginConfig.Builder builder = new BdpPluginConfig.Builder();
            builder.setContext(BdpManager.getInst().getService(BdpContextService.class).getHostApplication());
            builder.setPackageName(pluginName);
            builder.setShowDialog(false);
            builder.setListener(new IBdpPluginInstallListener() {
                @Override
                public void onDownloadProgressUpdate(
                    long downloadSize, long totalSize) {
                }

                @Override
                public void onSuccess() {

                    if (extraParams != null) {
                        // Clearing the plugin name in the caller's map makes the recursive call
                        // below skip the install branch, so one successful install cannot trigger
                        // another.
                        extraParams.put("plugin_name", "");
                    }
                    preload(finalEntity, extraParams, preloadListener);
                }

                @Override
                public void onFailed() {
                    BdpLogHelper.e(TAG, "Preload install plugin fail, plugin name : " + finalPluginName);
                }
            });
            bdpPluginService.install(builder.build());
        } else {
            // Plugin runtime providers are merged into BdpManager before the module list is read.
            BdpManager.getInst().mergePluginRuntimeProvider();
            List<IBdpApp> bdpAppList = BdpManager.getInst().getAllBdpApps();
            if (bdpAppList != null) {
                for (IBdpApp bdpApp : bdpAppList) {
                    int[] techTypes = bdpApp.getBdpAppTechTypes();
                    for (int techType : techTypes) {
                        try {
                            // A null entity goes to the first module listing tech type 1.
                            // Otherwise the first module listing the entity's app type gets it,
                            // and the method returns after that one call.
                            if (entity == null) {
                                if (techType == 1) {
                                    BdpLogHelper.i(TAG, "bdp preload null entity with:" + bdpApp.toString());
                                    bdpApp.preload(null, extraParams, preloadListener);
                                    return;
                                }
                            } else if (techType == entity.getAppType()) {
                                BdpLogHelper.i(TAG, "bdp preload entity " + entity.toString() + " with:" + bdpApp.toString());
                                bdpApp.preload(
                                    entity, extraParams, preloadListener);
                                return;
                            }
                        } catch (Throwable t) {
                            // An exception from one module is logged and reported, and the search
                            // moves on to the next tech type and module instead of stopping.
                            BdpLogHelper.e(TAG, "bdp preloadapp fail: " + t.getMessage());
                            BdpManager.getInst().getService(BdpEnsureService.class).ensureNotReachHere(t, "BdpExceptionMonitor_preload");
                        }
                    }
                }
            }
            // Reached only when no module matched or every matching call threw.
            BdpLogHelper.w(TAG, "bdp preload fail!");
        }
    }

    /**
     * Collects each registered service whose implementation BdpManager cannot supply, skipping
     * entries with no service class or package name. If any of them belongs to a package starting
     * with com.bytedance.bdp, it throws one RuntimeException listing all such services. Otherwise
     * the missing ones are only logged as warnings.
     */
    private void checkNullService() {
        List<BdpServiceInfo> bdpServiceInfos = BdpManager.getInst().getAllBdpService();
        List<BdpServiceInfo> throwList = new ArrayList<>();
        List<BdpServiceInfo> printList = new ArrayList<>();
        for (BdpServiceInfo bdpServiceInfo : bdpServiceInfos) {
            if (bdpServiceInfo == null || bdpServiceInfo.getService() == null) {
                continue;
            }
            Object service = BdpManager.getInst().getService(bdpServiceInfo.getService());
            if (service == null) {
                Package info = bdpServiceInfo.getService().getPackage();
                if (info == null || info.getName() == null) {
                    continue;
                }
                if (info.getName().startsWith("com.bytedance.bdp")) {
                    throwList.add(bdpServiceInfo);
                } else {
                    printList.add(bdpServiceInfo);
                }
            }
        }
        if (throwList.size() != 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("The following services' implementation is null:");
            builder.append("\r\n");
            for (BdpServiceInfo bdpServiceInfo : throwList) {
                builder.append(bdpServiceInfo.getService().getName());
                builder.append("\r\n");
            }
            throw new RuntimeException(builder.toString());
        }

        for (BdpServiceInfo bdpServiceInfo : printList) {
            BdpLogHelper.w(
                TAG, bdpServiceInfo.getService().getName() + "'s implementation is null");
        }
    }

    static class Holder {
        final static Bdp INSTANCE = new Bdp();
    }

    /**
     * Maps "appId_scene" to the System.currentTimeMillis() of the last preload trigger. It is
     * written from preload and read from openMiniapp, and every access synchronizes on the map
     * itself.
     */
    private final HashMap<String, Long> mTriggerPreloadSet = new HashMap<>();

    private void putScenePreloadTime(SchemaInfo schemaInfo, String scene) {
        if (schemaInfo == null) {
            return;
        }

        String schemaScene = schemaInfo.getScene();
        // The scene passed in replaces the schema's scene only when the schema has none, "0" or
        // "null". An app a1 with scene "0" preloaded for scene "1001" is stored as "a1_1001".
        if (!TextUtils.isEmpty(scene) && (TextUtils.isEmpty(schemaScene) || schemaScene.equals("0") || schemaScene.equals("null"))) {
            schemaScene = scene;
        }

        synchronized (mTriggerPreloadSet) {
            mTriggerPreloadSet.put(schemaInfo.getAppId() + "_" + schemaScene, System.currentTimeMillis());
        }
    }

    private long getScenePreloadTime(SchemaInfo schemaInfo) {
        if (schemaInfo == null) {
            return -1;
        }

        // The key uses the schema's own scene, without the substitution done in
        // putScenePreloadTime, and -1 means no preload was recorded.
        String key = schemaInfo.getAppId() + "_" + schemaInfo.getScene();
        synchronized (mTriggerPreloadSet) {
            Long value = mTriggerPreloadSet.get(key);
            if (value == null) {
                return -1;
            }
            return value;
        }
    }
}
