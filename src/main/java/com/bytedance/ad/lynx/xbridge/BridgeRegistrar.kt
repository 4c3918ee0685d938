/*
 * Sets up the xbridge runtime and registers the bridge methods for a namespace. initialize builds
 * a DependRegistry from eight host depends only when DependRegistry.current() reports none, then
 * registers the default namespace. registerNamespace can also be called directly for another
 * namespace. Registration runs in a fixed order: the common methods through
 * XBridgeRegistry.registerMethod, with two debug methods only in debuggable builds, then seven ad
 * methods through registerAdMethod. This object keeps no state of its own; everything goes into
 * DependRegistry and XBridgeRegistry.
 */
package com.bytedance.ad.lynx.xbridge

import com.bytedance.ies.xbridge.XBridgeRegistry
import com.bytedance.ies.xbridge.base.runtime.depend.DependRegistry
import com.bytedance.ies.xbridge.base.runtime.depend.IHostContextDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostOpenDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostRouterDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostStyleUIDepend
import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend
import com.bytedance.ies.xbridge.network.bridge.NetworkApiParamsMethod
import com.bytedance.ies.xbridge.network.bridge.XRequestMethod
import com.bytedance.ies.xbridge.open.scan.host.HostScanCodeMethod
import com.bytedance.ies.xbridge.system.bridge.XCheckPermissionMethod
import com.bytedance.ies.xbridge.system.bridge.XVibrateMethod
import com.bytedance.ies.xbridge.ui.bridge.XConfigureStatusBarMethod
import com.bytedance.ies.xbridge.development.bridge.XDebugMethod
import com.bytedance.ies.xbridge.development.bridge.XDebugLogMethod
import com.bytedance.ies.xbridge.framework.bridge.XFrameworkMethod
import com.bytedance.ies.xbridge.framework.bridge.XFrameworkEventMethod
import com.bytedance.ies.xbridge.info.bridge.XDeviceInfoMethod
import com.bytedance.ies.xbridge.info.bridge.XAppInfoMethod
import com.bytedance.ies.xbridge.account.bridge.XAccountMethod
import com.bytedance.ies.xbridge.account.bridge.XAccountLoginMethod
import com.bytedance.ies.xbridge.account.bridge.XAccountUserMethod
import com.bytedance.ies.xbridge.route.bridge.XRouteMethod
import com.bytedance.ies.xbridge.route.bridge.XRouteOpenMethod
import com.bytedance.ies.xbridge.storage.bridge.XStorageSetMethod
import com.bytedance.ies.xbridge.storage.bridge.XStorageGetMethod
import com.bytedance.ies.xbridge.storage.bridge.XStorageRemoveMethod
import com.bytedance.ies.xbridge.storage.bridge.XStorageClearMethod
import com.bytedance.ies.xbridge.log.bridge.XLogWriteMethod
import com.bytedance.ies.xbridge.log.bridge.XLogReadMethod
import com.bytedance.ies.xbridge.log.bridge.XLogUploadMethod
import com.bytedance.ies.xbridge.log.bridge.XLogFlushMethod
import com.bytedance.ies.xbridge.system.bridge.XSystemMethod
import com.bytedance.ies.xbridge.system.bridge.XSystemInfoMethod
import com.bytedance.ies.xbridge.system.bridge.XSystemSettingMethod
import com.bytedance.ies.xbridge.system.bridge.XSystemScreenMethod
import com.bytedance.ies.xbridge.system.bridge.XSystemClipboardMethod
import com.bytedance.ies.xbridge.ui.bridge.XUiToastMethod
import com.bytedance.ies.xbridge.ui.bridge.XUiAlertMethod
import com.bytedance.ies.xbridge.ui.bridge.XUiDialogMethod
import com.bytedance.ies.xbridge.ui.bridge.XUiLoadingMethod
import com.bytedance.ies.xbridge.ui.bridge.XUiActionSheetMethod
import com.bytedance.ies.xbridge.event.bridge.XEventSendMethod
import com.bytedance.ies.xbridge.event.bridge.XEventSubscribeMethod
import com.bytedance.ies.xbridge.event.bridge.XEventUnsubscribeMethod
import com.bytedance.ad.lynx.xbridge.bridge.AppInfoMethod
import com.bytedance.ad.lynx.xbridge.bridge.GetApiRecordStatusMethod
import com.bytedance.ad.lynx.xbridge.bridge.GetNativeStateItemMethod
import com.bytedance.ad.lynx.xbridge.bridge.SetNativeStateItemMethod
import com.bytedance.ad.lynx.xbridge.bridge.SetTitleMethod
import com.bytedance.ad.lynx.xbridge.bridge.ClearNativeStateMethod
import com.bytedance.ad.lynx.xbridge.bridge.GetSystemStateMethod
import com.bytedance.news.common.service.manager.lookup.ServiceLookup
import com.bytedance.mpaas.app.AppInfoProvider

internal object BridgeRegistrar {
    @JvmStatic
    fun initialize() {
        // If current() already returns a registry, initialize does nothing, not even namespace
        // registration, so later calls neither rebuild the depends nor register methods again.
        if (DependRegistry.current() == null) {
            // Each setter installs one host depend, and build() runs before registerNamespace, so
            // the depends are in place before any method is registered.
            DependRegistry.builder()
                .setContextDepend(HostContextDependImpl())
                .setUserDepend(BridgeHostUserDepend())
                .setRouterDepend(BridgeHostRouterDepend())
                .setOpenDepend(BridgeHostOpenDepend())
                .setStyleUIDepend(BridgeHostStyleUIDepend())
                .setFrameworkDepend(HostFrameworkDependImpl())
                .setLogDepend(BridgeHostLogDepend())
                .setNetworkDepend(BridgeHostNetworkDepend())
                .build()
            // Called with no argument, so this path only ever fills the "DEFAULT" namespace.
            registerNamespace()
        }
    }

    /**
     * Neither checks nor builds DependRegistry, so calling it for an extra namespace before
     * initialize registers methods without installing the host depends.
     */
    @JvmStatic
    fun registerNamespace(namespace: String = "DEFAULT") {
        // Common methods are registered first and ad methods second, and both receive the same
        // namespace.
        registerCommonBridges(namespace)
        registerAdBridges(namespace)
    }

    /**
     * Registers 36 methods unconditionally and 2 more only for debuggable builds. The flag is
     * compared with == true, so a missing AppInfoProvider service counts the same as a false
     * isApkDebuggable and leaves the debug methods out.
     */
    private fun registerCommonBridges(namespace: String) {
        //调习接口
        if (ServiceLookup.getService(AppInfoProvider::class)?.isApkDebuggable == true) {
            // 注册调试接口
            XBridgeRegistry.registerMethod(XDebugMethod::class.java, namespace = namespace)
            // Inside the same check as XDebugMethod, so the two debug methods are always present
            // or absent together.
            XBridgeRegistry.registerMethod(XDebugLogMethod::class.java, namespace = namespace)
        }

        //Framework
        XBridgeRegistry.registerMethod(XFrameworkMethod::class.java, namespace = namespace)
        // From here to the end of the method every registration is unconditional, whatever the
        // build type.
        XBridgeRegistry.registerMethod(XFrameworkEventMethod::class.java, namespace = namespace)

        //Device & App Info
        XBridgeRegistry.registerMethod(XDeviceInfoMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XAppInfoMethod::class.java, namespace = namespace)

        //network
        XBridgeRegistry.registerMethod(NetworkApiParamsMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XRequestMethod::class.java, namespace = namespace)

        //Account
        XBridgeRegistry.registerMethod(XAccountMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XAccountLoginMethod::class.java, namespace = namespace)
        // The account group has three methods, and all of them are registered in every build.
        XBridgeRegistry.registerMethod(XAccountUserMethod::class.java, namespace = namespace)

        //routers
        XBridgeRegistry.registerMethod(XRouteMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XRouteOpenMethod::class.java, namespace = namespace)

        //storage
        XBridgeRegistry.registerMethod(XStorageSetMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XStorageGetMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XStorageRemoveMethod::class.java, namespace = namespace)
        // The four storage methods (set, get, remove, clear) are registered in sequence under the
        // same namespace.
        XBridgeRegistry.registerMethod(XStorageClearMethod::class.java, namespace = namespace)

        //TLog
        XBridgeRegistry.registerMethod(XLogWriteMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XLogReadMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XLogUploadMethod::class.java, namespace = namespace)
        // The four log methods follow the same pattern: one registerMethod call each, with no
        // conditions.
        XBridgeRegistry.registerMethod(XLogFlushMethod::class.java, namespace = namespace)

        //System
        XBridgeRegistry.registerMethod(XSystemMethod::class.java, namespace = namespace)
        // XCheckPermissionMethod and XVibrateMethod come from the system bridge package, so they
        // are registered inside the System group.
        XBridgeRegistry.registerMethod(XCheckPermissionMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XSystemInfoMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XSystemSettingMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XVibrateMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XSystemScreenMethod::class.java, namespace = namespace)

        //Clipboard
        XBridgeRegistry.registerMethod(XSystemClipboardMethod::class.java, namespace = namespace)

        //UI
        XBridgeRegistry.registerMethod(XUiToastMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XUiAlertMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XUiDialogMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XUiLoadingMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XUiActionSheetMethod::class.java, namespace = namespace)
        // XConfigureStatusBarMethod closes the UI group, which brings that group to six methods.
        XBridgeRegistry.registerMethod(XConfigureStatusBarMethod::class.java, namespace = namespace)

        //Open
        XBridgeRegistry.registerMethod(HostScanCodeMethod::class.java, namespace = namespace)

        //Event
        XBridgeRegistry.registerMethod(XEventSendMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerMethod(XEventSubscribeMethod::class.java, namespace = namespace)
        // Send, subscribe and unsubscribe are registered together, so all three are available in
        // every namespace this runs for.
        XBridgeRegistry.registerMethod(XEventUnsubscribeMethod::class.java, namespace = namespace)
    }

    /**
     * Ad methods go through registerAdMethod, a separate entry point from registerMethod. They
     * come from this module's own bridge package and are always registered after the common set.
     */
    private fun registerAdBridges(namespace: String) {
        XBridgeRegistry.registerAdMethod(SetTitleMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerAdMethod(GetNativeStateItemMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerAdMethod(SetNativeStateItemMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerAdMethod(GetApiRecordStatusMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerAdMethod(AppInfoMethod::class.java, namespace = namespace)
        XBridgeRegistry.registerAdMethod(ClearNativeStateMethod::class.java, namespace = namespace)
        // This is the last registration for a namespace. A new ad method needs its import plus one
        // registerAdMethod line here.
        XBridgeRegistry.registerAdMethod(GetSystemStateMethod::class.java, namespace = namespace)
    }
}
