/*
 * Binds the Morpheus API to the Mira plugin framework and keeps MorpheusStateManager's per-plugin
 * states in step with it. Construction starts Mira and subscribes to its plugin events, then seeds
 * one state per known plugin from its lifecycle stage. In the main process it also starts the
 * app-state and server-config managers and reports the installed plugin list. Install events then
 * rewrite states as they arrive, while queries read them back from the state manager. install only
 * asks the server config manager to force a download, so results show up later as states and
 * events rather than as a return value.
 */
package com.bytedance.morpheus.mira;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.frameworks.plugin.core.SafelyLibraryLoader;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.event.PluginEventListener;
import com.bytedance.frameworks.plugin.event.PluginEventManager;
import com.bytedance.frameworks.plugin.helper.ProcessHelper;
import com.bytedance.frameworks.plugin.refactor.PluginAttributeManager;
import com.bytedance.mira.Mira;
import com.bytedance.morpheus.IMorpheusApi;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.MorpheusStateManager;
import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.mira.config.MorpheusConfigManager;
import com.bytedance.morpheus.mira.http.ServerPluginConfigManager;
import com.bytedance.morpheus.mira.reporter.DefaultPluginReporter;
import com.bytedance.morpheus.mira.reporter.IPluginReporter;
import com.bytedance.morpheus.mira.state.AppStateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MiraMorpheusApiImpl implements IMorpheusApi {

    /**
     * Shared and replaceable; PluginDownloadManager reports its download events through this same
     * field.
     */
    public static IPluginReporter mPluginEventReporter = new DefaultPluginReporter();

    private PluginEventListener pluginEventListener = new PluginEventListener() {

        @Override
        public void onPluginEvent(int type, @NonNull String packageName, int versionCode, long duration, @Nullable Throwable e, long timeStamp) {
            // Success builds state 5 from the version recorded in PluginAttributeManager, not from
            // the event's versionCode argument.
            if (type == 21000) { // 安装成功
                PluginAttribute pluginAttribute = PluginAttributeManager.getInstance().get(packageName);
                MorpheusState pluginState = new MorpheusState(packageName, pluginAttribute.mVersionCode, 5);
                MorpheusStateManager.getInstance().modifyState(pluginState);
            } else if (type >= 22000 && type < 22999) { // 安装失败
                PluginAttribute pluginAttribute = PluginAttributeManager.getInstance().get(packageName);
                MorpheusState pluginState = new MorpheusState(packageName, pluginAttribute.mVersionCode, 6);
                pluginState.setErrorCode(-100);
                if (e instanceof Exception) {
                    pluginState.setException((Exception) e);
                }
                MorpheusStateManager.getInstance().modifyState(pluginState);
            }

            // Every event type is reported, whether or not it is handled above, with -1 in the
            // slot where download reports pass the network type.
            mPluginEventReporter.reportEvent(type, packageName, versionCode, duration, -1, e, timeStamp);
        }
    };

    public MiraMorpheusApiImpl() {
        Mira.init(Morpheus.getAdapter().getApplication());
        Mira.start();

        PluginEventManager.getInstance().addPluginEventListener(pluginEventListener);
        initStates();

        // Main-process-only work: other processes get Mira and the seeded states, but start no
        // config fetching and send no installed-plugin report.
        if (ProcessHelper.isMainProcess(Morpheus.getContext())) {
            AppStateManager.getInstance().init(Morpheus.getAdapter().getApplication());
            ServerPluginConfigManager.getInstance().init();
            reportInstalledPlugin();
        }
    }

    /**
     * Collects each plugin whose lifecycle index is at or past INSTALLED as {plugin_name,
     * version_code}. After a JSONException, the possibly partial object still goes into the list.
     * The report time is stored under last_report_list_time once the report has been handed off.
     */
    private void reportInstalledPlugin() {
        JSONArray pluginList = new JSONArray();
        for (PluginAttribute pluginAttribute : PluginAttributeManager.getInstance().list()) {
            if (pluginAttribute.mLifeCycle.getIndex() >= PluginAttribute.LifeCycle.INSTALLED.getIndex()) {
                JSONObject pluginInfo = new JSONObject();
                try {
                    pluginInfo.putOpt("plugin_name", pluginAttribute.mPackageName);
                    pluginInfo.putOpt("version_code", pluginAttribute.mVersionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pluginList.put(pluginInfo);
            }
        }
        long reportTime = System.currentTimeMillis();
        mPluginEventReporter.reportInstalledPlugin(pluginList, reportTime);
        MorpheusConfigManager.getInstance().storeLong("last_report_list_time", reportTime);
    }

    /**
     * Maps each lifecycle stage to a state code. INSTALLED, ACTIVED, RESOLVING and RESOLVED give
     * 5; INSTALL_FAILED and RESOLVE_FAILED give 6 with error -100; INSTALLING gives 4; any other
     * stage gives 1. The finished map is passed to initStates in one call.
     */
    private void initStates() {
        List<PluginAttribute> attributes = PluginAttributeManager.getInstance().list();
        Map<String, MorpheusState> stateMap = new HashMap<>();
        for (PluginAttribute attribute : attributes) {
            switch (attribute.mLifeCycle) {
                case INSTALLED:
                case ACTIVED:
                case RESOLVING:
                case RESOLVED:
                    MorpheusState state = new MorpheusState(attribute.mPackageName, attribute.mVersionCode, 5);
                    stateMap.put(attribute.mPackageName, state);
                    break;
                case INSTALL_FAILED:
                case RESOLVE_FAILED:
                    MorpheusState failedState = new MorpheusState(attribute.mPackageName, attribute.mVersionCode, 6);
                    failedState.setErrorCode(-100);
                    stateMap.put(attribute.mPackageName, failedState);
                    break;
                case INSTALLING:
                    MorpheusState installingState = new MorpheusState(attribute.mPackageName, attribute.mVersionCode, 4);
                    stateMap.put(attribute.mPackageName, installingState);
                    break;
                default:
                    MorpheusState notInstalledState = new MorpheusState(attribute.mPackageName, attribute.mVersionCode, 1);
                    stateMap.put(attribute.mPackageName, notInstalledState);
                    break;
            }
        }

        MorpheusStateManager.getInstance().initStates(stateMap);
    }

    @Override
    public void install(@NonNull String pluginName) {
        // Starts a forced download through the server config. The outcome surfaces through states
        // and reporter events, not through this call.
        ServerPluginConfigManager.getInstance().forceDownload(pluginName);
    }

    /**
     * @return true if loaded succeed, false if failed.
     */
    @Override
    public boolean loadLibrary(@NonNull String pluginName, @NonNull String fileName) {
        return SafelyLibraryLoader.loadLibrary(pluginName, fileName);
    }

    @Nullable
    @Override
    public MorpheusState queryState(String pluginName) {
        return MorpheusStateManager.getInstance().getState(pluginName);
    }

    @Nullable
    @Override
    public Map<String, MorpheusState> queryAllStates() {
        return MorpheusStateManager.getInstance().getStateMap();
    }
}
