/*
 * Implements the MainIpcProvider actions: restarting a mini app, briefly holding a keep-alive
 * activity, opening a schema with an assigned tech type, and adding an app to the favorites set.
 * Restart runs as a task chain on the launch thread pool. It stops the app, waits, reopens the
 * path, and then releases the keep-alive activity. Opening a schema consumes the launch parameter
 * and status listener cached under that schema, so each cached entry serves one open.
 */
package com.tt.miniapp.process.bdpipc;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.bdp.appbase.base.thread.LaunchThreadPool;
import com.bytedance.bdp.bdpbase.core.BdpAppStatusListener;
import com.bytedance.bdp.bdpbase.core.BdpStartUpParam;
import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.defaults.platform.BdpPlatformService;
import com.tt.miniapp.LaunchParamCache;
import com.tt.miniapp.activity.KeepLiveActivityManager;
import com.tt.miniapp.async.Action;
import com.tt.miniapp.async.AsyncExecutor;
import com.tt.miniapp.async.chain.TaskChain;
import com.tt.miniapp.favorite.FavoriteManager;
import com.tt.miniapp.process.ProcessManager;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.MiniAppHostManager;
import com.tt.miniapphost.util.DeviceUtils;

public class MainIpcProviderImpl implements MainIpcProvider {
    private static final String TAG = "MainIpcProvider";

    @Override
    public void restartApp(final String appId, final String path) {
        AppBrandLogger.i(TAG, "restartApp");

        // The call is rejected only when both values are empty. An appId alone just stops the app,
        // and a path alone just opens it.
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(path)) {
            DeviceUtils.reportError(TAG, "restartApp callData == null", "appId = " + appId);
            return;
        }
        // Runs off the calling thread on the launch pool, so the 500 ms sleep below does not block
        // the caller.
        TaskChain.create(new Action() {
            @Override
            public void act() {
                if (!TextUtils.isEmpty(appId)) {
                    ProcessManager.stopApp(appId);
                }
                // The pause separates stopping the old instance from opening the path. An
                // interrupt is only logged, and the restart continues.
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException ex) {
                    AppBrandLogger.stacktrace(Log.ERROR, TAG, ex.getStackTrace());
                }

                if (!TextUtils.isEmpty(path)) {
                    MiniAppHostManager.getInst().open(path);
                }
                // The keep-alive activity is released after reopening, on every run of the task,
                // whichever branches were taken.
                KeepLiveActivityManager.getInst().stopKeepLive();
            }
        }).runOn(LaunchThreadPool.getInst()).start();
    }

    @Override
    public void startKeepLiveActivity() {
        Application app = AppbrandContext.getInst().getApplicationContext();
        KeepLiveActivityManager.getInst().startKeepLive(app);
        // The keep-alive activity is released after a fixed 3000 ms, whether or not anything else
        // stopped it first.
        AsyncExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeepLiveActivityManager.getInst().stopKeepLive();
            }
        }, 3000);
    }

    @Override
    public void openOtherTypeApp(String schema, int techType) {
        if (TextUtils.isEmpty(schema)) {
            AppBrandLogger.i(TAG, "Open other type in host process error ", "schema is empty");
            return;
        }
        AppBrandLogger.i(TAG, "Open other type in host process: ", "schema=", schema);
        BdpStartUpParam bdpStartUpParam = LaunchParamCache.getStartUpParam(schema);
        // With no cached parameter, a default one is used, so the tech type can still be assigned.
        if (bdpStartUpParam == null) {
            bdpStartUpParam = new BdpStartUpParam();
        }
        // The tech type is stored as its decimal string; for example, 2 becomes "2".
        bdpStartUpParam.setAssignedTechType("" + techType);
        BdpAppStatusListener bdpAppStatusListener = LaunchParamCache.getAppStatusListener(schema);

        BdpManager.getInst().getService(BdpPlatformService.class)
                .open(schema, bdpStartUpParam, bdpAppStatusListener);
        // Both cache entries are removed only after open returns. A later open of the same schema
        // therefore starts from a fresh parameter and no listener.
        LaunchParamCache.removeStartUpParam(schema);
        LaunchParamCache.removeAppStatusListener(schema);
    }

    @Override
    public void addToFavoriteSet(String miniAppId) {
        AppBrandLogger.i(TAG, "addToFavoriteSet");
        // An empty id is logged and dropped, so FavoriteManager never receives it.
        if (TextUtils.isEmpty(miniAppId)) {
            AppBrandLogger.e(TAG, "addToFavoriteSet error miniAppId is Empty");
            return;
        }
        FavoriteManager.getInst().addToFavoriteSet(miniAppId);
    }

}
