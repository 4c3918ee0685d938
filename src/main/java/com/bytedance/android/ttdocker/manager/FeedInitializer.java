/*
 * Starts feed docker setup by registering a plugin listener, then always marks the docker manager
 * initialized and reports how long setup took. When one specific plugin package finishes loading,
 * the listener reflectively asks it for dockers, docker names and cell providers on a background
 * scheduler. It then registers them with TTDockerManager and CellManager. Plugin dockers and
 * providers therefore become available only after init has returned and that plugin has loaded.
 */
package com.bytedance.android.ttdocker.manager;

import com.bytedance.android.feedayers.docker.IFeedDocker;
import com.bytedance.android.ttdocker.monitor.DockerMonitor;
import com.bytedance.android.ttdocker.provider.CellProvider;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.frameworks.plugin.Mira;
import com.bytedance.frameworks.plugin.MiraPluginEventListener;
import com.zalneren.async.Action;
import com.zalneren.async.Observable;
import com.zalneren.async.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedInitializer {
    private final static String TAG = "FeedInitializer";
    private static void initInternal(){
        Mira.registerMiraPluginEventListener(rnPluginEventListener);
    }


    public static void init(){
        long startTime = System.currentTimeMillis();
        boolean failed = true;
        try{
            initInternal();
            // Reached only if registration did not throw, so failed stays true exactly when
            // initInternal threw.
            failed = false;
        }catch(Exception e){
            Logger.e(TAG,"Failed to init Dockers.");
            Logger.throwException(e);
        }finally {
            // Runs in finally, so finishInit is called even when registration throws.
            TTDockerManager.getInstance().finishInit();
            long endTime = System.currentTimeMillis();
            JSONObject extra = new JSONObject();
            try {
                // Wall-clock milliseconds as a float; for example, a start of 1000 and an end of
                // 1012 give 12.0.
                extra.put("init_duration",(float)(endTime - startTime));
                MonitorToutiao.monitorDuration("docker",extra,null);
                // the type error is only reported when init did not complete
                if (failed) {
                    DockerMonitor.monitorDockerTypeError(1,null);
                }
            } catch (Exception e) {
                //ignore
            }
            Logger.i(TAG,"DockerManager initialized within " + (endTime - startTime) + "ms");
        }
    }


    private static MiraPluginEventListener rnPluginEventListener = new MiraPluginEventListener() {
        @Override
        public void onPluginLoaded(final String packageName) {
            // Other packages are ignored. For this one, the registration work is scheduled on
            // Schedulers.shortIO instead of running inline.
            if ("com.ss.android.reactnative".equals(packageName)){
                Observable.create(new Action() {
                    @Override
                    public void act() {
                        TLog.e(TAG,"register rn CellProvider and Docker");
                        try{
                            List<IFeedDocker> rnDockers = new ArrayList<>();
                            List<String> rnDockerNames = new ArrayList<>();
                            List<CellProvider> rnCellproviders = new ArrayList<>();
                            // The class name is built from the loaded package name, and each call
                            // fills the list passed to it. Because the element types are not
                            // checked there, a wrong element type surfaces as a ClassCastException
                            // on get and lands in the catch below.
                            Reflect dockerRegister = Reflect.on(packageName + ".DockerRegister");
                            dockerRegister.call("getDockers", new Class[]{List.class}, rnDockers);
                            dockerRegister.call("getDockerNames", new Class[]{List.class}, rnDockerNames);
                            dockerRegister.call("getCellProviders", new Class[]{List.class}, rnCellproviders);
                            for (int i = 0;i < rnDockers.size();i++ ){
                                // Names are paired with dockers by index only when both lists have
                                // the same size. For example, three dockers and two names register
                                // all three without names.
                                if (rnDockers.size() == rnDockerNames.size()){
                                    TTDockerManager.getInstance().registerDocker(rnDockers.get(i),rnDockerNames.get(i));
                                } else {
                                    TTDockerManager.getInstance().registerDocker(rnDockers.get(i));
                                }
                            }
                            for (int i = 0;i<rnCellproviders.size();i++){
                                // A cell type that is already registered triggers CellManager's
                                // duplicate report for this provider.
                                CellManager.registerProvider(rnCellproviders.get(i));
                            }
                        } catch (Exception e){
                            // Dockers and providers registered before the exception stay
                            // registered; nothing is rolled back.
                            TLog.e(TAG,"react_native, register rn CellProvider and Docker exception " + e.getMessage());
                        }
                    }
                }).schudleOn(Schedulers.shortIO())
                        .subscribeSimple();
            }
        }

        @Override
        public void onPluginInstallResult(final String packageName, boolean success) {
        }
    };
}
