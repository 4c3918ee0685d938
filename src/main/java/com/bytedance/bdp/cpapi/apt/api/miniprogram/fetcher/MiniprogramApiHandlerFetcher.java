/*
 * Turns the API name carried by each invocation into a newly built handler object, and offers a
 * static routine that loads and initializes the handler classes before any lookup needs them.
 * fetchApiHandler reads the name from the ApiInvokeInfo and picks one case of a string switch.
 * That case passes the caller's IApiRuntime, unchanged, along with a descriptor from
 * MiniprogramApiInfoHolder, into one handler constructor. Many names share a handler class and
 * differ only in the descriptor they hand over, for example sync and async pairs, show and hide
 * pairs, or public and Inner network tasks. A name with no case yields null. preloadClass names
 * the handler classes in the same order as the switch cases, so the two lists have to be edited
 * together.
 */
package com.bytedance.bdp.cpapi.apt.api.miniprogram.fetcher;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiHandlerFetcher;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.bytedance.bdp.cpapi.apt.api.miniprogram.info.MiniprogramApiInfoHolder;
import com.bytedance.bdp.cpapi.impl.handler.ad.CreateVideoAdApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ad.OperateInterstitialAdApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ad.OperateVideoAdApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.ReportAnalyticsApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.ReportAppLogApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.ReportJsRuntimeErrorApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.ReportMetricsApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.ReportTimeLinePointsApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.SendUmengEventV1ApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.SetAnalyticsConfigSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.analysis.SystemLogApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.appnavigate.NavigateBackMiniProgramApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.asyncupdate.ApplyUpdateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.canvas.CreateCanvasEnvSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.canvas.CreateHeliumCameraEnvSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.CompassApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.EnableAccelerometerApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetBatteryInfoTwinApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetClipboardDataApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetConnectedWifiApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetNetworkTypeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetScreenBrightnessApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetSystemVolumeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.GetWifiListApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.ListenWifiListStateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.OperateUserScreenRecordAbilityApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.ScanCodeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.SetClipboardDataApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.SetKeepScreenOnApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.SetScreenBrightnessApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.SetSystemVolumeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.UserCaptureScreenApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.device.VibrateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.extra.ApiCanLaunchAppHandler;
import com.bytedance.bdp.cpapi.impl.handler.extra.ApiCheckAppInstallHandler;
import com.bytedance.bdp.cpapi.impl.handler.extra.ApiLaunchAppDirectlyHandler;
import com.bytedance.bdp.cpapi.impl.handler.extra.LaunchAppHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.AddToFavoritesApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.AddToUserFavoritesApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.GetFavoritesListApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.IsInUserFavoritesSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.RemoveFromFavoritesApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.ShowFavoriteGuideApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.favorite.SortFavoritesApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.GetFileInfoApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.GetSavedFileInfoApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.GetSavedFileLisApitHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.OpenDocumentApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.RemoveSavedFileApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.AccessApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.AppendFileApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.CopyFileApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.MkdirApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.ProtocolPathToAbsPathApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.ReadFileApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.ReaddirApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.RenameApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.RmdirApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.SaveFileApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.StatApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.TruncateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.UnlinkApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.UnzipApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.file.filesystem.WriteFileApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.game.dxpp.CreateDxppTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.game.dxpp.GetDxppTaskStatusApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.game.dxpp.OperateDxppTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.host.method.AddHostEventListenerApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.host.method.CallHostMethodApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.host.method.CallHostMethodSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.host.method.RemoveHostEventListenerApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.info.GetAppInfoSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.info.GetAppbrandSettingsSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.info.GetPerformanceTimingSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.GetRecentAppListApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.PreloadMiniProgramApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.RemoveRecentAppsApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.SentryReportApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.ShowErrorPageApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.mock.StartMockApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.mock.StopMockApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.modalwebview.CloseModalWebviewApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.modalwebview.OpenModalWebviewApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.innerability.modalwebview.OperateModalWebviewStateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.lifecycle.ApiExitMiniProgramHandler;
import com.bytedance.bdp.cpapi.impl.handler.lifecycle.ApiGetHostLaunchQueryHandler;
import com.bytedance.bdp.cpapi.impl.handler.lifecycle.OnBeforeCloseReturnSyncApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.location.ChooseLocationApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.location.GetLocationApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.location.StartLocationUpdateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.location.StopLocationUpdateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.ChooseMediaApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.audio.CreateAudioInstanceApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.audio.DestroyAudioInstanceApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.audio.GetAudioStateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.audio.OperateAudioApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.audio.SetAudioStateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.backgroundaudio.GetBackgroundAudioContextApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.backgroundaudio.GetBackgroundAudioStateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.backgroundaudio.OperateBackgroundAudioApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.backgroundaudio.SetBackgroundAudioStateApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.Base64ToTempFilePathTwinApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.ChooseImageApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.CompressImageApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.GetImageInfoApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.PrefetchImagesApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.PreviewImageApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.image.SaveImageToAlbumApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.recorder.OperateRecorderApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.video.ChooseVideoApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.video.CreatePreloadVideoTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.video.OperatePreloadVideoTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.media.video.SaveVideoToAlbumApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.CreateDownloadTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.CreateRequestTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.CreateSocketTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.CreateUploadTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.OperateDownloadTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.OperateRequestTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.OperateSocketTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.net.OperateUploadTaskApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.permission.AuthorizeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.preference.GetSettingApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.preference.OpenSettingApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.route.ApiNavigateBackHandler;
import com.bytedance.bdp.cpapi.impl.handler.route.ApiNavigateToHandler;
import com.bytedance.bdp.cpapi.impl.handler.route.ApiReLaunchHandler;
import com.bytedance.bdp.cpapi.impl.handler.route.ApiRedirectToHandler;
import com.bytedance.bdp.cpapi.impl.handler.route.ApiSwitchTabHandler;
import com.bytedance.bdp.cpapi.impl.handler.share.SetShareMenuVisibleApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.shortcut.ApiAddShortcutHandler;
import com.bytedance.bdp.cpapi.impl.handler.shortcut.ApiCheckShortcutHandler;
import com.bytedance.bdp.cpapi.impl.handler.skeleton.LoadSkeletonApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.skeleton.RemoveSkeletonApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.storage.ApiClearStorageHandler;
import com.bytedance.bdp.cpapi.impl.handler.storage.ApiGetStorageHandler;
import com.bytedance.bdp.cpapi.impl.handler.storage.ApiGetStorageInfoHandler;
import com.bytedance.bdp.cpapi.impl.handler.storage.ApiRemoveStorageHandler;
import com.bytedance.bdp.cpapi.impl.handler.storage.ApiSetStorageHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.canvas.CanvasMeasureTxtAPiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.im.SetJoinGroupButtonVisibleApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.keyboard.HideKeyboardApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.keyboard.SetKeyboardValueApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.keyboard.ShowKeyboardApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.keyboard.UpdateKeyboardApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.pulldownrefresh.StartPullDownRefreshApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.pulldownrefresh.StopPullDownRefreshApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.HideTabBarApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.HideTabBarRedDotApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.RemoveTabBarBadgeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.SetTabBarBadgeApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.SetTabBarItemApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.SetTabBarStyleApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.ShowTabBarApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.tabbar.ShowTabBarRedDotApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.GetCustomButtonBoundingClientRectApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.GetMenuButtonBoundingClientRectApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.HideHomeButtonApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.HideNavigationBarLoadingApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.SetMenuButtonVisibilityApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.SetNavigationBarColorApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.SetNavigationBarTitleApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.ShowMorePanelApiHandler;
import com.bytedance.bdp.cpapi.impl.handler.ui.titlebar.ShowNavigationBarLoadingApiHandler;

/**
 * Declares no fields, so each lookup depends only on its two arguments. One instance can therefore
 * serve any number of calls without carrying anything from one call to the next.
 */
public final class MiniprogramApiHandlerFetcher implements IApiHandlerFetcher {
    /**
     * Builds a new handler for every call and matches the name exactly, character for character.
     * For example, readFileSync selects ReadFileApiHandler with ReadFileSyncApiInfo, while
     * ReadFileSync or readfile match nothing and return null. Callers must check the result for
     * null before using it. Each returned object is distinct from any earlier one, even for the
     * same name, because nothing here caches handlers.
     */
    @Override
    public AbsApiHandler fetchApiHandler(IApiRuntime apiRuntime, ApiInvokeInfo apiInvokeInfo) {
        // Starts as null because the default branch assigns nothing. Leaving it null is how an
        // unmatched name turns into a null return value without a separate return statement.
        AbsApiHandler apiHandler = null;
        // A switch on a String compares the value with String.equals, so matching is
        // case-sensitive and ignores the textual order of the cases. If getApiName returns null,
        // the switch itself throws NullPointerException before any case runs. Java rejects two
        // identical case labels at compile time, so every name maps to exactly one handler. Giving
        // an existing handler a second name means adding a new label with its own descriptor.
        switch (apiInvokeInfo.getApiName()) {
            // Every case follows one pattern: construct a handler from the runtime and the
            // descriptor whose field name echoes the label, then break. Dropping a break would let
            // control fall into the next case and overwrite apiHandler. For example, without the
            // break after createVideoAd, that name would return an OperateVideoAdApiHandler built
            // with OperateVideoAdApiInfo.
            case "createVideoAd":
                apiHandler = new CreateVideoAdApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateVideoAdApiInfo);
                break;
            case "operateVideoAd":
                apiHandler = new OperateVideoAdApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateVideoAdApiInfo);
                break;
            case "operateInterstitialAd":
                apiHandler = new OperateInterstitialAdApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateInterstitialAdApiInfo);
                break;
            // The reporting names from here to reportAppLog each get their own handler class, so
            // no descriptor in this run shares a constructor with another. Most of these classes
            // come from the analysis package. The exception is the one imported from innerability,
            // which is listed here among them anyway.
            case "reportAnalytics":
                apiHandler = new ReportAnalyticsApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReportAnalyticsApiInfo);
                break;
            case "setAnalyticsConfigSync":
                apiHandler = new SetAnalyticsConfigSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetAnalyticsConfigSyncApiInfo);
                break;
            case "systemLog":
                apiHandler = new SystemLogApiHandler(apiRuntime, MiniprogramApiInfoHolder.SystemLogApiInfo);
                break;
            // The label spells Timeline with a lower-case l, while the class is
            // ReportTimeLinePointsApiHandler and the descriptor field is
            // ReportTimelinePointsApiInfo. Only the label decides the match, so callers must send
            // reportTimelinePoints exactly as written here.
            case "reportTimelinePoints":
                apiHandler = new ReportTimeLinePointsApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReportTimelinePointsApiInfo);
                break;
            case "reportJsRuntimeError":
                apiHandler = new ReportJsRuntimeErrorApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReportJsRuntimeErrorApiInfo);
                break;
            case "sentryReport":
                apiHandler = new SentryReportApiHandler(apiRuntime, MiniprogramApiInfoHolder.SentryReportApiInfo);
                break;
            case "reportMetrics":
                apiHandler = new ReportMetricsApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReportMetricsApiInfo);
                break;
            case "reportAppLog":
                apiHandler = new ReportAppLogApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReportAppLogApiInfo);
                break;
            case "applyUpdate":
                apiHandler = new ApplyUpdateApiHandler(apiRuntime, MiniprogramApiInfoHolder.ApplyUpdateApiInfo);
                break;
            // This Sync name and the two host launch query names that follow come from the
            // lifecycle package. The lifecycle names that exit or navigate back are placed much
            // further down, among the routing names.
            case "onBeforeCloseReturnSync":
                apiHandler = new OnBeforeCloseReturnSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.OnBeforeCloseReturnSyncApiInfo);
                break;
            // getHostLaunchQuery and getHostLaunchQuerySync build the same class. The only
            // difference between the two constructor calls is the descriptor,
            // GetHostLaunchQueryApiInfo versus GetHostLaunchQuerySyncApiInfo. Whatever makes the
            // two calls behave differently must therefore come from that descriptor and how the
            // handler uses it. Swapping the two fields between these cases would swap the
            // behaviour while every name would still resolve.
            case "getHostLaunchQuery":
                apiHandler = new ApiGetHostLaunchQueryHandler(apiRuntime, MiniprogramApiInfoHolder.GetHostLaunchQueryApiInfo);
                break;
            case "getHostLaunchQuerySync":
                apiHandler = new ApiGetHostLaunchQueryHandler(apiRuntime, MiniprogramApiInfoHolder.GetHostLaunchQuerySyncApiInfo);
                break;
            // measureText is handled by CanvasMeasureTxtAPiHandler, imported from the ui.canvas
            // package. The canvas-environment handlers near the end of the switch are imported
            // from the separate canvas package, so the two live apart even though both deal with
            // canvas.
            case "measureText":
                apiHandler = new CanvasMeasureTxtAPiHandler(apiRuntime, MiniprogramApiInfoHolder.MeasureTextApiInfo);
                break;
            // The device names from scanCode to getNetworkType all come from the device package.
            // Within this run, the paired labels reuse one class and differ only in the descriptor
            // they pass.
            case "scanCode":
                apiHandler = new ScanCodeApiHandler(apiRuntime, MiniprogramApiInfoHolder.ScanCodeApiInfo);
                break;
            case "setScreenBrightness":
                apiHandler = new SetScreenBrightnessApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetScreenBrightnessApiInfo);
                break;
            case "getScreenBrightness":
                apiHandler = new GetScreenBrightnessApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetScreenBrightnessApiInfo);
                break;
            case "setKeepScreenOn":
                apiHandler = new SetKeepScreenOnApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetKeepScreenOnApiInfo);
                break;
            // enableUserScreenRecord and disableUserScreenRecord both construct
            // OperateUserScreenRecordAbilityApiHandler. For example, disableUserScreenRecord
            // passes DisableUserScreenRecordApiInfo, so the descriptor is the only thing at
            // construction time that tells the two operations apart.
            case "enableUserScreenRecord":
                apiHandler = new OperateUserScreenRecordAbilityApiHandler(apiRuntime, MiniprogramApiInfoHolder.EnableUserScreenRecordApiInfo);
                break;
            case "disableUserScreenRecord":
                apiHandler = new OperateUserScreenRecordAbilityApiHandler(apiRuntime, MiniprogramApiInfoHolder.DisableUserScreenRecordApiInfo);
                break;
            case "setSystemVolume":
                apiHandler = new SetSystemVolumeApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetSystemVolumeApiInfo);
                break;
            case "getSystemVolume":
                apiHandler = new GetSystemVolumeApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetSystemVolumeApiInfo);
                break;
            // In this pair the Sync name is listed before the plain one, the reverse of most pairs
            // in this switch. That ordering has no effect on matching, but preloadClass mirrors
            // it. Both labels build GetBatteryInfoTwinApiHandler, with GetBatteryInfoSyncApiInfo
            // and GetBatteryInfoApiInfo respectively.
            case "getBatteryInfoSync":
                apiHandler = new GetBatteryInfoTwinApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetBatteryInfoSyncApiInfo);
                break;
            case "getBatteryInfo":
                apiHandler = new GetBatteryInfoTwinApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetBatteryInfoApiInfo);
                break;
            // vibrateLong and vibrateShort share VibrateApiHandler. The descriptor,
            // VibrateLongApiInfo or VibrateShortApiInfo, is the only argument that differs between
            // the two cases.
            case "vibrateLong":
                apiHandler = new VibrateApiHandler(apiRuntime, MiniprogramApiInfoHolder.VibrateLongApiInfo);
                break;
            case "vibrateShort":
                apiHandler = new VibrateApiHandler(apiRuntime, MiniprogramApiInfoHolder.VibrateShortApiInfo);
                break;
            case "getNetworkType":
                apiHandler = new GetNetworkTypeApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetNetworkTypeApiInfo);
                break;
            // The three Dxpp names use three distinct classes from the game.dxpp package. Only the
            // status query carries the Sync suffix, and no plain-named status label exists, so
            // getDxppTaskStatus without Sync returns null.
            case "createDxppTask":
                apiHandler = new CreateDxppTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateDxppTaskApiInfo);
                break;
            case "operateDxppTask":
                apiHandler = new OperateDxppTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateDxppTaskApiInfo);
                break;
            case "getDxppTaskStatusSync":
                apiHandler = new GetDxppTaskStatusApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetDxppTaskStatusSyncApiInfo);
                break;
            // The saved-file and document names come from the file package. The lower-level
            // filesystem names that follow come from its filesystem subpackage.
            case "getFileInfo":
                apiHandler = new GetFileInfoApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetFileInfoApiInfo);
                break;
            // getSavedFileList is served by GetSavedFileLisApitHandler, the spelling used in the
            // import. Renaming that class means changing the import, this case and its entry in
            // preloadClass together. Any one of them left unchanged fails to compile.
            case "getSavedFileList":
                apiHandler = new GetSavedFileLisApitHandler(apiRuntime, MiniprogramApiInfoHolder.GetSavedFileListApiInfo);
                break;
            case "getSavedFileInfo":
                apiHandler = new GetSavedFileInfoApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetSavedFileInfoApiInfo);
                break;
            case "removeSavedFile":
                apiHandler = new RemoveSavedFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveSavedFileApiInfo);
                break;
            case "openDocument":
                apiHandler = new OpenDocumentApiHandler(apiRuntime, MiniprogramApiInfoHolder.OpenDocumentApiInfo);
                break;
            // From access through truncateSync, every name except unzip is followed directly by a
            // Sync twin that builds the same class. Tracing accessSync: the switch matches that
            // label, constructs AccessApiHandler with AccessSyncApiInfo, breaks, and the method
            // returns that new object. The async access label would construct the same class with
            // AccessApiInfo instead.
            case "access":
                apiHandler = new AccessApiHandler(apiRuntime, MiniprogramApiInfoHolder.AccessApiInfo);
                break;
            case "accessSync":
                apiHandler = new AccessApiHandler(apiRuntime, MiniprogramApiInfoHolder.AccessSyncApiInfo);
                break;
            case "copyFile":
                apiHandler = new CopyFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.CopyFileApiInfo);
                break;
            case "copyFileSync":
                apiHandler = new CopyFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.CopyFileSyncApiInfo);
                break;
            case "mkdir":
                apiHandler = new MkdirApiHandler(apiRuntime, MiniprogramApiInfoHolder.MkdirApiInfo);
                break;
            case "mkdirSync":
                apiHandler = new MkdirApiHandler(apiRuntime, MiniprogramApiInfoHolder.MkdirSyncApiInfo);
                break;
            case "readdir":
                apiHandler = new ReaddirApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReaddirApiInfo);
                break;
            case "readdirSync":
                apiHandler = new ReaddirApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReaddirSyncApiInfo);
                break;
            case "rename":
                apiHandler = new RenameApiHandler(apiRuntime, MiniprogramApiInfoHolder.RenameApiInfo);
                break;
            case "renameSync":
                apiHandler = new RenameApiHandler(apiRuntime, MiniprogramApiInfoHolder.RenameSyncApiInfo);
                break;
            case "rmdir":
                apiHandler = new RmdirApiHandler(apiRuntime, MiniprogramApiInfoHolder.RmdirApiInfo);
                break;
            case "rmdirSync":
                apiHandler = new RmdirApiHandler(apiRuntime, MiniprogramApiInfoHolder.RmdirSyncApiInfo);
                break;
            // saveFile and saveFileSync use SaveFileApiHandler from the filesystem subpackage,
            // while getSavedFileInfo, getSavedFileList and removeSavedFile above use classes from
            // the parent file package.
            case "saveFile":
                apiHandler = new SaveFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.SaveFileApiInfo);
                break;
            case "saveFileSync":
                apiHandler = new SaveFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.SaveFileSyncApiInfo);
                break;
            case "stat":
                apiHandler = new StatApiHandler(apiRuntime, MiniprogramApiInfoHolder.StatApiInfo);
                break;
            case "statSync":
                apiHandler = new StatApiHandler(apiRuntime, MiniprogramApiInfoHolder.StatSyncApiInfo);
                break;
            case "unlink":
                apiHandler = new UnlinkApiHandler(apiRuntime, MiniprogramApiInfoHolder.UnlinkApiInfo);
                break;
            case "unlinkSync":
                apiHandler = new UnlinkApiHandler(apiRuntime, MiniprogramApiInfoHolder.UnlinkSyncApiInfo);
                break;
            // readFile and writeFile follow the same twin pattern as the rest of this run. Each
            // Sync label reaches its async label's class, for example writeFileSync builds
            // WriteFileApiHandler with WriteFileSyncApiInfo.
            case "readFile":
                apiHandler = new ReadFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReadFileApiInfo);
                break;
            case "readFileSync":
                apiHandler = new ReadFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.ReadFileSyncApiInfo);
                break;
            case "writeFile":
                apiHandler = new WriteFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.WriteFileApiInfo);
                break;
            case "writeFileSync":
                apiHandler = new WriteFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.WriteFileSyncApiInfo);
                break;
            // unzip has no Sync counterpart in this switch. A call named unzipSync reaches the
            // default branch and gets null, unlike every other name between access and
            // truncateSync.
            case "unzip":
                apiHandler = new UnzipApiHandler(apiRuntime, MiniprogramApiInfoHolder.UnzipApiInfo);
                break;
            case "appendFile":
                apiHandler = new AppendFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.AppendFileApiInfo);
                break;
            case "appendFileSync":
                apiHandler = new AppendFileApiHandler(apiRuntime, MiniprogramApiInfoHolder.AppendFileSyncApiInfo);
                break;
            case "truncate":
                apiHandler = new TruncateApiHandler(apiRuntime, MiniprogramApiInfoHolder.TruncateApiInfo);
                break;
            case "truncateSync":
                apiHandler = new TruncateApiHandler(apiRuntime, MiniprogramApiInfoHolder.TruncateSyncApiInfo);
                break;
            // protocolPathToAbsPath closes the filesystem run. It is a single label with no Sync
            // twin and its own descriptor.
            case "protocolPathToAbsPath":
                apiHandler = new ProtocolPathToAbsPathApiHandler(apiRuntime, MiniprogramApiInfoHolder.ProtocolPathToAbsPathApiInfo);
                break;
            // These three info names all end in Sync and each has its own class from the info
            // package. No plain-named counterpart exists among the cases, so only the Sync
            // spelling resolves.
            case "getAppInfoSync":
                apiHandler = new GetAppInfoSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetAppInfoSyncApiInfo);
                break;
            case "getPerformanceTimingSync":
                apiHandler = new GetPerformanceTimingSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetPerformanceTimingSyncApiInfo);
                break;
            case "getAppbrandSettingsSync":
                apiHandler = new GetAppbrandSettingsSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetAppbrandSettingsSyncApiInfo);
                break;
            // Unlike the filesystem and storage pairs, the sync and async host-method calls use
            // two separate classes, CallHostMethodSyncApiHandler and CallHostMethodApiHandler.
            // Code added to one of them does not reach the other.
            case "callHostMethodSync":
                apiHandler = new CallHostMethodSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.CallHostMethodSyncApiInfo);
                break;
            case "callHostMethod":
                apiHandler = new CallHostMethodApiHandler(apiRuntime, MiniprogramApiInfoHolder.CallHostMethodApiInfo);
                break;
            // Adding and removing host event listeners also use two classes rather than one shared
            // class with two descriptors. This differs from the on/off pairs near the end of the
            // switch, which share a single class.
            case "addHostEventListener":
                apiHandler = new AddHostEventListenerApiHandler(apiRuntime, MiniprogramApiInfoHolder.AddHostEventListenerApiInfo);
                break;
            case "removeHostEventListener":
                apiHandler = new RemoveHostEventListenerApiHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveHostEventListenerApiInfo);
                break;
            // These three come from the extra package, each with its own class. canLaunchAppSync
            // builds ApiCanLaunchAppHandler. launchApp, served by LaunchAppHandler from the same
            // package, is placed further down beside the exit and navigate-back names.
            case "checkAppInstall":
                apiHandler = new ApiCheckAppInstallHandler(apiRuntime, MiniprogramApiInfoHolder.CheckAppInstallApiInfo);
                break;
            case "launchAppDirectly":
                apiHandler = new ApiLaunchAppDirectlyHandler(apiRuntime, MiniprogramApiInfoHolder.LaunchAppDirectlyApiInfo);
                break;
            case "canLaunchAppSync":
                apiHandler = new ApiCanLaunchAppHandler(apiRuntime, MiniprogramApiInfoHolder.CanLaunchAppSyncApiInfo);
                break;
            // removeFromRecentAppList is served by RemoveRecentAppsApiHandler. The label is what
            // callers send, and the class name plays no part in matching.
            case "getRecentAppList":
                apiHandler = new GetRecentAppListApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetRecentAppListApiInfo);
                break;
            case "removeFromRecentAppList":
                apiHandler = new RemoveRecentAppsApiHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveFromRecentAppListApiInfo);
                break;
            case "showErrorPage":
                apiHandler = new ShowErrorPageApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowErrorPageApiInfo);
                break;
            case "preloadMiniProgram":
                apiHandler = new PreloadMiniProgramApiHandler(apiRuntime, MiniprogramApiInfoHolder.PreloadMiniProgramApiInfo);
                break;
            // Opening, closing and changing the state of the modal webview use three distinct
            // classes from the innerability.modalwebview package. Each is paired with its own
            // descriptor.
            case "openModalWebview":
                apiHandler = new OpenModalWebviewApiHandler(apiRuntime, MiniprogramApiInfoHolder.OpenModalWebviewApiInfo);
                break;
            case "closeModalWebview":
                apiHandler = new CloseModalWebviewApiHandler(apiRuntime, MiniprogramApiInfoHolder.CloseModalWebviewApiInfo);
                break;
            case "operateModalWebviewState":
                apiHandler = new OperateModalWebviewStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateModalWebviewStateApiInfo);
                break;
            // startMock and stopMock are separate classes from the innerability.mock package, not
            // one class told apart by its descriptor.
            case "startMock":
                apiHandler = new StartMockApiHandler(apiRuntime, MiniprogramApiInfoHolder.StartMockApiInfo);
                break;
            case "stopMock":
                apiHandler = new StopMockApiHandler(apiRuntime, MiniprogramApiInfoHolder.StopMockApiInfo);
                break;
            // The image names from chooseImage to base64ToTempFilePathSync come from the
            // media.image package. saveImageToPhotosAlbum is served by SaveImageToAlbumApiHandler,
            // a class whose name does not contain Photos, so searching for the label's wording
            // will not find the class.
            case "chooseImage":
                apiHandler = new ChooseImageApiHandler(apiRuntime, MiniprogramApiInfoHolder.ChooseImageApiInfo);
                break;
            case "saveImageToPhotosAlbum":
                apiHandler = new SaveImageToAlbumApiHandler(apiRuntime, MiniprogramApiInfoHolder.SaveImageToPhotosAlbumApiInfo);
                break;
            case "previewImage":
                apiHandler = new PreviewImageApiHandler(apiRuntime, MiniprogramApiInfoHolder.PreviewImageApiInfo);
                break;
            case "prefetchImages":
                apiHandler = new PrefetchImagesApiHandler(apiRuntime, MiniprogramApiInfoHolder.PrefetchImagesApiInfo);
                break;
            case "compressImage":
                apiHandler = new CompressImageApiHandler(apiRuntime, MiniprogramApiInfoHolder.CompressImageApiInfo);
                break;
            case "getImageInfo":
                apiHandler = new GetImageInfoApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetImageInfoApiInfo);
                break;
            // base64ToTempFilePath and base64ToTempFilePathSync both construct
            // Base64ToTempFilePathTwinApiHandler. They differ only in Base64ToTempFilePathApiInfo
            // versus Base64ToTempFilePathSyncApiInfo.
            case "base64ToTempFilePath":
                apiHandler = new Base64ToTempFilePathTwinApiHandler(apiRuntime, MiniprogramApiInfoHolder.Base64ToTempFilePathApiInfo);
                break;
            case "base64ToTempFilePathSync":
                apiHandler = new Base64ToTempFilePathTwinApiHandler(apiRuntime, MiniprogramApiInfoHolder.Base64ToTempFilePathSyncApiInfo);
                break;
            case "operateRecorder":
                apiHandler = new OperateRecorderApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateRecorderApiInfo);
                break;
            // The audio instance names (create, operate, destroy, set state) each have their own
            // class. Only the state query is doubled, with getAudioState and getAudioStateSync
            // both reaching GetAudioStateApiHandler.
            case "createAudioInstance":
                apiHandler = new CreateAudioInstanceApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateAudioInstanceApiInfo);
                break;
            case "operateAudio":
                apiHandler = new OperateAudioApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateAudioApiInfo);
                break;
            case "destroyAudioInstance":
                apiHandler = new DestroyAudioInstanceApiHandler(apiRuntime, MiniprogramApiInfoHolder.DestroyAudioInstanceApiInfo);
                break;
            case "setAudioState":
                apiHandler = new SetAudioStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetAudioStateApiInfo);
                break;
            case "getAudioState":
                apiHandler = new GetAudioStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetAudioStateApiInfo);
                break;
            case "getAudioStateSync":
                apiHandler = new GetAudioStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetAudioStateSyncApiInfo);
                break;
            // The background-audio labels shorten background to Bg, except
            // getBackgroundAudioContext, while all four classes spell it out. For example,
            // operateBgAudio builds OperateBackgroundAudioApiHandler with OperateBgAudioApiInfo.
            case "getBackgroundAudioContext":
                apiHandler = new GetBackgroundAudioContextApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetBackgroundAudioContextApiInfo);
                break;
            case "operateBgAudio":
                apiHandler = new OperateBackgroundAudioApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateBgAudioApiInfo);
                break;
            case "setBgAudioState":
                apiHandler = new SetBackgroundAudioStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetBgAudioStateApiInfo);
                break;
            case "getBgAudioState":
                apiHandler = new GetBackgroundAudioStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetBgAudioStateApiInfo);
                break;
            // The video names use four classes from media.video. saveVideoToPhotosAlbum maps to
            // SaveVideoToAlbumApiHandler, in the same way as the image save above. chooseMedia,
            // which follows, comes from the parent media package.
            case "chooseVideo":
                apiHandler = new ChooseVideoApiHandler(apiRuntime, MiniprogramApiInfoHolder.ChooseVideoApiInfo);
                break;
            case "saveVideoToPhotosAlbum":
                apiHandler = new SaveVideoToAlbumApiHandler(apiRuntime, MiniprogramApiInfoHolder.SaveVideoToPhotosAlbumApiInfo);
                break;
            case "createPreloadVideoTask":
                apiHandler = new CreatePreloadVideoTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreatePreloadVideoTaskApiInfo);
                break;
            case "operatePreloadVideoTask":
                apiHandler = new OperatePreloadVideoTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperatePreloadVideoTaskApiInfo);
                break;
            case "chooseMedia":
                apiHandler = new ChooseMediaApiHandler(apiRuntime, MiniprogramApiInfoHolder.ChooseMediaApiInfo);
                break;
            // Request tasks have four create labels: plain, Sync, Inner and Inner Sync. All four
            // construct CreateRequestTaskApiHandler, each with its own descriptor. The two operate
            // labels, plain and Inner, both construct OperateRequestTaskApiHandler.
            case "createRequestTask":
                apiHandler = new CreateRequestTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateRequestTaskApiInfo);
                break;
            case "createRequestTaskSync":
                apiHandler = new CreateRequestTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateRequestTaskSyncApiInfo);
                break;
            case "operateRequestTask":
                apiHandler = new OperateRequestTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateRequestTaskApiInfo);
                break;
            // The Inner labels reuse the public classes. For example, createInnerRequestTask
            // builds CreateRequestTaskApiHandler with CreateInnerRequestTaskApiInfo. A change to
            // that class therefore affects both public and Inner calls.
            case "createInnerRequestTask":
                apiHandler = new CreateRequestTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateInnerRequestTaskApiInfo);
                break;
            case "createInnerRequestTaskSync":
                apiHandler = new CreateRequestTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateInnerRequestTaskSyncApiInfo);
                break;
            case "operateInnerRequestTask":
                apiHandler = new OperateRequestTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateInnerRequestTaskApiInfo);
                break;
            // Download tasks have plain and Inner forms of create and operate, with no Sync
            // labels. createInnerDownloadTask builds CreateDownloadTaskApiHandler with
            // CreateInnerDownloadTaskApiInfo, and operateInnerDownloadTask builds
            // OperateDownloadTaskApiHandler with OperateInnerDownloadTaskApiInfo.
            case "createDownloadTask":
                apiHandler = new CreateDownloadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateDownloadTaskApiInfo);
                break;
            case "operateDownloadTask":
                apiHandler = new OperateDownloadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateDownloadTaskApiInfo);
                break;
            case "createInnerDownloadTask":
                apiHandler = new CreateDownloadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateInnerDownloadTaskApiInfo);
                break;
            case "operateInnerDownloadTask":
                apiHandler = new OperateDownloadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateInnerDownloadTaskApiInfo);
                break;
            // Upload tasks mirror download tasks: two classes serve four labels, with the Inner
            // forms passing CreateInnerUploadTaskApiInfo or OperateInnerUploadTaskApiInfo.
            case "createUploadTask":
                apiHandler = new CreateUploadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateUploadTaskApiInfo);
                break;
            case "operateUploadTask":
                apiHandler = new OperateUploadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateUploadTaskApiInfo);
                break;
            case "createInnerUploadTask":
                apiHandler = new CreateUploadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateInnerUploadTaskApiInfo);
                break;
            case "operateInnerUploadTask":
                apiHandler = new OperateUploadTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateInnerUploadTaskApiInfo);
                break;
            // Socket tasks have only the public create and operate labels. There is no Inner or
            // Sync socket label, so createInnerSocketTask would return null.
            case "createSocketTask":
                apiHandler = new CreateSocketTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateSocketTaskApiInfo);
                break;
            case "operateSocketTask":
                apiHandler = new OperateSocketTaskApiHandler(apiRuntime, MiniprogramApiInfoHolder.OperateSocketTaskApiInfo);
                break;
            // exitMiniProgram comes from the lifecycle package and navigateBackMiniProgram from
            // the appnavigate package. Despite sharing the MiniProgram suffix, they are separate
            // classes with separate descriptors.
            case "exitMiniProgram":
                apiHandler = new ApiExitMiniProgramHandler(apiRuntime, MiniprogramApiInfoHolder.ExitMiniProgramApiInfo);
                break;
            case "navigateBackMiniProgram":
                apiHandler = new NavigateBackMiniProgramApiHandler(apiRuntime, MiniprogramApiInfoHolder.NavigateBackMiniProgramApiInfo);
                break;
            case "launchApp":
                apiHandler = new LaunchAppHandler(apiRuntime, MiniprogramApiInfoHolder.LaunchAppApiInfo);
                break;
            // authorize is the only name served from the permission package. It is a single label
            // with no Sync twin.
            case "authorize":
                apiHandler = new AuthorizeApiHandler(apiRuntime, MiniprogramApiInfoHolder.AuthorizeApiInfo);
                break;
            // Checking for and adding a shortcut use separate classes, ApiCheckShortcutHandler and
            // ApiAddShortcutHandler.
            case "checkShortcut":
                apiHandler = new ApiCheckShortcutHandler(apiRuntime, MiniprogramApiInfoHolder.CheckShortcutApiInfo);
                break;
            case "addShortcut":
                apiHandler = new ApiAddShortcutHandler(apiRuntime, MiniprogramApiInfoHolder.AddShortcutApiInfo);
                break;
            // getSetting and openSetting come from the preference package and are distinct
            // classes.
            case "getSetting":
                apiHandler = new GetSettingApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetSettingApiInfo);
                break;
            case "openSetting":
                apiHandler = new OpenSettingApiHandler(apiRuntime, MiniprogramApiInfoHolder.OpenSettingApiInfo);
                break;
            // The seven favorites names map to seven classes. addToFavorites and
            // addToUserFavorites look alike but construct different handlers
            // (AddToFavoritesApiHandler and AddToUserFavoritesApiHandler). Only
            // isInUserFavoritesSync carries a Sync suffix.
            case "isInUserFavoritesSync":
                apiHandler = new IsInUserFavoritesSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.IsInUserFavoritesSyncApiInfo);
                break;
            case "addToFavorites":
                apiHandler = new AddToFavoritesApiHandler(apiRuntime, MiniprogramApiInfoHolder.AddToFavoritesApiInfo);
                break;
            case "addToUserFavorites":
                apiHandler = new AddToUserFavoritesApiHandler(apiRuntime, MiniprogramApiInfoHolder.AddToUserFavoritesApiInfo);
                break;
            case "getFavoritesList":
                apiHandler = new GetFavoritesListApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetFavoritesListApiInfo);
                break;
            case "removeFromFavorites":
                apiHandler = new RemoveFromFavoritesApiHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveFromFavoritesApiInfo);
                break;
            case "sortFavorites":
                apiHandler = new SortFavoritesApiHandler(apiRuntime, MiniprogramApiInfoHolder.SortFavoritesApiInfo);
                break;
            case "showFavoriteGuide":
                apiHandler = new ShowFavoriteGuideApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowFavoriteGuideApiInfo);
                break;
            // The five page-routing names each have their own class from the route package, and
            // each is paired with its own descriptor.
            case "navigateTo":
                apiHandler = new ApiNavigateToHandler(apiRuntime, MiniprogramApiInfoHolder.NavigateToApiInfo);
                break;
            case "navigateBack":
                apiHandler = new ApiNavigateBackHandler(apiRuntime, MiniprogramApiInfoHolder.NavigateBackApiInfo);
                break;
            case "redirectTo":
                apiHandler = new ApiRedirectToHandler(apiRuntime, MiniprogramApiInfoHolder.RedirectToApiInfo);
                break;
            case "reLaunch":
                apiHandler = new ApiReLaunchHandler(apiRuntime, MiniprogramApiInfoHolder.ReLaunchApiInfo);
                break;
            case "switchTab":
                apiHandler = new ApiSwitchTabHandler(apiRuntime, MiniprogramApiInfoHolder.SwitchTabApiInfo);
                break;
            // showShareMenu and hideShareMenu both build SetShareMenuVisibleApiHandler.
            // ShowShareMenuApiInfo or HideShareMenuApiInfo is the only difference between the two
            // calls.
            case "showShareMenu":
                apiHandler = new SetShareMenuVisibleApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowShareMenuApiInfo);
                break;
            case "hideShareMenu":
                apiHandler = new SetShareMenuVisibleApiHandler(apiRuntime, MiniprogramApiInfoHolder.HideShareMenuApiInfo);
                break;
            // Both skeleton labels end in Sync while their classes, LoadSkeletonApiHandler and
            // RemoveSkeletonApiHandler, do not. There is no async label for either.
            case "loadSkeletonSync":
                apiHandler = new LoadSkeletonApiHandler(apiRuntime, MiniprogramApiInfoHolder.LoadSkeletonSyncApiInfo);
                break;
            case "removeSkeletonSync":
                apiHandler = new RemoveSkeletonApiHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveSkeletonSyncApiInfo);
                break;
            // Storage has five operations (get, get info, remove, set, clear), each with a Sync
            // twin, so ten labels share five classes. For example, setStorageSync builds
            // ApiSetStorageHandler with SetStorageSyncApiInfo.
            case "getStorage":
                apiHandler = new ApiGetStorageHandler(apiRuntime, MiniprogramApiInfoHolder.GetStorageApiInfo);
                break;
            case "getStorageSync":
                apiHandler = new ApiGetStorageHandler(apiRuntime, MiniprogramApiInfoHolder.GetStorageSyncApiInfo);
                break;
            case "getStorageInfo":
                apiHandler = new ApiGetStorageInfoHandler(apiRuntime, MiniprogramApiInfoHolder.GetStorageInfoApiInfo);
                break;
            case "getStorageInfoSync":
                apiHandler = new ApiGetStorageInfoHandler(apiRuntime, MiniprogramApiInfoHolder.GetStorageInfoSyncApiInfo);
                break;
            case "removeStorage":
                apiHandler = new ApiRemoveStorageHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveStorageApiInfo);
                break;
            case "removeStorageSync":
                apiHandler = new ApiRemoveStorageHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveStorageSyncApiInfo);
                break;
            case "setStorage":
                apiHandler = new ApiSetStorageHandler(apiRuntime, MiniprogramApiInfoHolder.SetStorageApiInfo);
                break;
            case "setStorageSync":
                apiHandler = new ApiSetStorageHandler(apiRuntime, MiniprogramApiInfoHolder.SetStorageSyncApiInfo);
                break;
            case "clearStorage":
                apiHandler = new ApiClearStorageHandler(apiRuntime, MiniprogramApiInfoHolder.ClearStorageApiInfo);
                break;
            case "clearStorageSync":
                apiHandler = new ApiClearStorageHandler(apiRuntime, MiniprogramApiInfoHolder.ClearStorageSyncApiInfo);
                break;
            // The nine title-bar names map one to one onto nine classes from ui.titlebar. Showing
            // and hiding the navigation bar loading indicator use two separate classes here,
            // unlike the share menu above, which shares one class.
            case "setNavigationBarTitle":
                apiHandler = new SetNavigationBarTitleApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetNavigationBarTitleApiInfo);
                break;
            case "setMenuButtonVisibility":
                apiHandler = new SetMenuButtonVisibilityApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetMenuButtonVisibilityApiInfo);
                break;
            case "showMorePanel":
                apiHandler = new ShowMorePanelApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowMorePanelApiInfo);
                break;
            case "setNavigationBarColor":
                apiHandler = new SetNavigationBarColorApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetNavigationBarColorApiInfo);
                break;
            case "showNavigationBarLoading":
                apiHandler = new ShowNavigationBarLoadingApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowNavigationBarLoadingApiInfo);
                break;
            case "hideNavigationBarLoading":
                apiHandler = new HideNavigationBarLoadingApiHandler(apiRuntime, MiniprogramApiInfoHolder.HideNavigationBarLoadingApiInfo);
                break;
            case "hideHomeButton":
                apiHandler = new HideHomeButtonApiHandler(apiRuntime, MiniprogramApiInfoHolder.HideHomeButtonApiInfo);
                break;
            case "getMenuButtonBoundingClientRect":
                apiHandler = new GetMenuButtonBoundingClientRectApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetMenuButtonBoundingClientRectApiInfo);
                break;
            case "getCustomButtonBoundingClientRect":
                apiHandler = new GetCustomButtonBoundingClientRectApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetCustomButtonBoundingClientRectApiInfo);
                break;
            // Starting and stopping pull-down refresh use two classes from ui.pulldownrefresh.
            case "startPullDownRefresh":
                apiHandler = new StartPullDownRefreshApiHandler(apiRuntime, MiniprogramApiInfoHolder.StartPullDownRefreshApiInfo);
                break;
            case "stopPullDownRefresh":
                apiHandler = new StopPullDownRefreshApiHandler(apiRuntime, MiniprogramApiInfoHolder.StopPullDownRefreshApiInfo);
                break;
            // The four keyboard names (show, update, set value, hide) each have their own class
            // from ui.keyboard.
            case "showKeyboard":
                apiHandler = new ShowKeyboardApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowKeyboardApiInfo);
                break;
            case "updateKeyboard":
                apiHandler = new UpdateKeyboardApiHandler(apiRuntime, MiniprogramApiInfoHolder.UpdateKeyboardApiInfo);
                break;
            case "setKeyboardValue":
                apiHandler = new SetKeyboardValueApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetKeyboardValueApiInfo);
                break;
            case "hideKeyboard":
                apiHandler = new HideKeyboardApiHandler(apiRuntime, MiniprogramApiInfoHolder.HideKeyboardApiInfo);
                break;
            // The eight tab-bar names map one to one onto eight classes from ui.tabbar. Show and
            // hide, badge set and remove, and red-dot show and hide are all split into separate
            // classes.
            case "showTabBar":
                apiHandler = new ShowTabBarApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowTabBarApiInfo);
                break;
            case "hideTabBar":
                apiHandler = new HideTabBarApiHandler(apiRuntime, MiniprogramApiInfoHolder.HideTabBarApiInfo);
                break;
            case "setTabBarStyle":
                apiHandler = new SetTabBarStyleApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetTabBarStyleApiInfo);
                break;
            case "setTabBarItem":
                apiHandler = new SetTabBarItemApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetTabBarItemApiInfo);
                break;
            case "setTabBarBadge":
                apiHandler = new SetTabBarBadgeApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetTabBarBadgeApiInfo);
                break;
            case "removeTabBarBadge":
                apiHandler = new RemoveTabBarBadgeApiHandler(apiRuntime, MiniprogramApiInfoHolder.RemoveTabBarBadgeApiInfo);
                break;
            case "showTabBarRedDot":
                apiHandler = new ShowTabBarRedDotApiHandler(apiRuntime, MiniprogramApiInfoHolder.ShowTabBarRedDotApiInfo);
                break;
            case "hideTabBarRedDot":
                apiHandler = new HideTabBarRedDotApiHandler(apiRuntime, MiniprogramApiInfoHolder.HideTabBarRedDotApiInfo);
                break;
            // setJoinGroupButtonVisibility is served by SetJoinGroupButtonVisibleApiHandler from
            // the ui.im package. The label ends in Visibility while the class ends in Visible.
            case "setJoinGroupButtonVisibility":
                apiHandler = new SetJoinGroupButtonVisibleApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetJoinGroupButtonVisibilityApiInfo);
                break;
            // This event-sending name uses a class from the analysis package, but it is placed
            // here rather than beside the other reporting names. Case order does not affect
            // matching, so its position has no effect on behaviour.
            case "sendUmengEventV1":
                apiHandler = new SendUmengEventV1ApiHandler(apiRuntime, MiniprogramApiInfoHolder.SendUmengEventV1ApiInfo);
                break;
            // The two environment-creating names come from the canvas package, and both carry the
            // Sync suffix with no async twin.
            case "createCanvasEnvSync":
                apiHandler = new CreateCanvasEnvSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateCanvasEnvSyncApiInfo);
                break;
            case "createHeliumCameraEnvSync":
                apiHandler = new CreateHeliumCameraEnvSyncApiHandler(apiRuntime, MiniprogramApiInfoHolder.CreateHeliumCameraEnvSyncApiInfo);
                break;
            // Only an enable label exists for the accelerometer. A disable name would reach the
            // default branch and return null.
            case "enableAccelerometer":
                apiHandler = new EnableAccelerometerApiHandler(apiRuntime, MiniprogramApiInfoHolder.EnableAccelerometerApiInfo);
                break;
            // startCompass and stopCompass both construct CompassApiHandler, with
            // StartCompassApiInfo and StopCompassApiInfo respectively. Start and stop location
            // updates below use two separate classes instead.
            case "startCompass":
                apiHandler = new CompassApiHandler(apiRuntime, MiniprogramApiInfoHolder.StartCompassApiInfo);
                break;
            case "stopCompass":
                apiHandler = new CompassApiHandler(apiRuntime, MiniprogramApiInfoHolder.StopCompassApiInfo);
                break;
            // onUserCaptureScreen and offUserCaptureScreen share UserCaptureScreenApiHandler. The
            // On or Off descriptor is the only difference between the two calls.
            case "onUserCaptureScreen":
                apiHandler = new UserCaptureScreenApiHandler(apiRuntime, MiniprogramApiInfoHolder.OnUserCaptureScreenApiInfo);
                break;
            case "offUserCaptureScreen":
                apiHandler = new UserCaptureScreenApiHandler(apiRuntime, MiniprogramApiInfoHolder.OffUserCaptureScreenApiInfo);
                break;
            // Setting and reading the clipboard use two classes, SetClipboardDataApiHandler and
            // GetClipboardDataApiHandler.
            case "setClipboardData":
                apiHandler = new SetClipboardDataApiHandler(apiRuntime, MiniprogramApiInfoHolder.SetClipboardDataApiInfo);
                break;
            case "getClipboardData":
                apiHandler = new GetClipboardDataApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetClipboardDataApiInfo);
                break;
            // getConnectedWifi and getWifiList each have a class of their own. onGetWifiList and
            // offGetWifiList share ListenWifiListStateApiHandler and are told apart only by their
            // descriptors.
            case "getConnectedWifi":
                apiHandler = new GetConnectedWifiApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetConnectedWifiApiInfo);
                break;
            case "getWifiList":
                apiHandler = new GetWifiListApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetWifiListApiInfo);
                break;
            case "onGetWifiList":
                apiHandler = new ListenWifiListStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.OnGetWifiListApiInfo);
                break;
            case "offGetWifiList":
                apiHandler = new ListenWifiListStateApiHandler(apiRuntime, MiniprogramApiInfoHolder.OffGetWifiListApiInfo);
                break;
            // The four location names come from the location package, one class each. The start
            // and stop update labels are split across two classes, unlike the compass pair.
            case "getLocation":
                apiHandler = new GetLocationApiHandler(apiRuntime, MiniprogramApiInfoHolder.GetLocationApiInfo);
                break;
            case "startLocationUpdate":
                apiHandler = new StartLocationUpdateApiHandler(apiRuntime, MiniprogramApiInfoHolder.StartLocationUpdateApiInfo);
                break;
            case "stopLocationUpdate":
                apiHandler = new StopLocationUpdateApiHandler(apiRuntime, MiniprogramApiInfoHolder.StopLocationUpdateApiInfo);
                break;
            case "chooseLocation":
                apiHandler = new ChooseLocationApiHandler(apiRuntime, MiniprogramApiInfoHolder.ChooseLocationApiInfo);
                break;
            // Any name without a case lands here, including names that differ only in letter case
            // and Sync or Inner forms this switch does not list. apiHandler stays null in every
            // such case.
            default:
                break;
        }
        // Returns the handler built by the matching case, or null when no case matched. The caller
        // owns the new object, since this class keeps no reference to it.
        return apiHandler;
    }

    /**
     * Loads and initializes the handler classes so that cost is paid when this is called rather
     * than on the first lookup of each name. It is static and names only handler classes, never
     * MiniprogramApiInfoHolder, so it does not load the descriptor holder. The list has to follow
     * the switch when cases are added, removed or renamed.
     */
    public static void preloadClass() {
        // One try block wraps every load, so the first failure ends the method. Classes listed
        // after the failing one are not loaded by this call and are loaded only when
        // fetchApiHandler first constructs them.
        try {
            // Class.forName with only a name uses the caller's class loader and runs the class's
            // static initializers. Building the name from X.class.getName() rather than a string
            // literal ties each entry to its import. Renaming a handler class therefore breaks
            // compilation here instead of failing by name at run time.
            Class.forName(CreateVideoAdApiHandler.class.getName());
            Class.forName(OperateVideoAdApiHandler.class.getName());
            Class.forName(OperateInterstitialAdApiHandler.class.getName());
            Class.forName(ReportAnalyticsApiHandler.class.getName());
            Class.forName(SetAnalyticsConfigSyncApiHandler.class.getName());
            Class.forName(SystemLogApiHandler.class.getName());
            Class.forName(ReportTimeLinePointsApiHandler.class.getName());
            Class.forName(ReportJsRuntimeErrorApiHandler.class.getName());
            Class.forName(SentryReportApiHandler.class.getName());
            Class.forName(ReportMetricsApiHandler.class.getName());
            Class.forName(ReportAppLogApiHandler.class.getName());
            Class.forName(ApplyUpdateApiHandler.class.getName());
            Class.forName(OnBeforeCloseReturnSyncApiHandler.class.getName());
            // The list follows the switch label by label, so a class used by two labels is named
            // twice, as ApiGetHostLaunchQueryHandler is here. The second call finds the class
            // already loaded and initialized and simply returns it.
            Class.forName(ApiGetHostLaunchQueryHandler.class.getName());
            Class.forName(ApiGetHostLaunchQueryHandler.class.getName());
            Class.forName(CanvasMeasureTxtAPiHandler.class.getName());
            Class.forName(ScanCodeApiHandler.class.getName());
            Class.forName(SetScreenBrightnessApiHandler.class.getName());
            Class.forName(GetScreenBrightnessApiHandler.class.getName());
            Class.forName(SetKeepScreenOnApiHandler.class.getName());
            // Each label pair that shares a class in the switch appears here as two identical
            // lines. The screen-recording pair starts here, followed by the battery and vibrate
            // pairs.
            Class.forName(OperateUserScreenRecordAbilityApiHandler.class.getName());
            Class.forName(OperateUserScreenRecordAbilityApiHandler.class.getName());
            Class.forName(SetSystemVolumeApiHandler.class.getName());
            Class.forName(GetSystemVolumeApiHandler.class.getName());
            Class.forName(GetBatteryInfoTwinApiHandler.class.getName());
            Class.forName(GetBatteryInfoTwinApiHandler.class.getName());
            Class.forName(VibrateApiHandler.class.getName());
            Class.forName(VibrateApiHandler.class.getName());
            Class.forName(GetNetworkTypeApiHandler.class.getName());
            Class.forName(CreateDxppTaskApiHandler.class.getName());
            Class.forName(OperateDxppTaskApiHandler.class.getName());
            Class.forName(GetDxppTaskStatusApiHandler.class.getName());
            Class.forName(GetFileInfoApiHandler.class.getName());
            Class.forName(GetSavedFileLisApitHandler.class.getName());
            Class.forName(GetSavedFileInfoApiHandler.class.getName());
            Class.forName(RemoveSavedFileApiHandler.class.getName());
            Class.forName(OpenDocumentApiHandler.class.getName());
            // The filesystem twins produce back-to-back duplicate lines, one per label, from
            // AccessApiHandler through TruncateApiHandler. UnzipApiHandler breaks the pattern with
            // a single line because unzip has no Sync label.
            Class.forName(AccessApiHandler.class.getName());
            Class.forName(AccessApiHandler.class.getName());
            Class.forName(CopyFileApiHandler.class.getName());
            Class.forName(CopyFileApiHandler.class.getName());
            Class.forName(MkdirApiHandler.class.getName());
            Class.forName(MkdirApiHandler.class.getName());
            Class.forName(ReaddirApiHandler.class.getName());
            Class.forName(ReaddirApiHandler.class.getName());
            Class.forName(RenameApiHandler.class.getName());
            Class.forName(RenameApiHandler.class.getName());
            Class.forName(RmdirApiHandler.class.getName());
            Class.forName(RmdirApiHandler.class.getName());
            Class.forName(SaveFileApiHandler.class.getName());
            Class.forName(SaveFileApiHandler.class.getName());
            Class.forName(StatApiHandler.class.getName());
            Class.forName(StatApiHandler.class.getName());
            Class.forName(UnlinkApiHandler.class.getName());
            Class.forName(UnlinkApiHandler.class.getName());
            Class.forName(ReadFileApiHandler.class.getName());
            Class.forName(ReadFileApiHandler.class.getName());
            Class.forName(WriteFileApiHandler.class.getName());
            Class.forName(WriteFileApiHandler.class.getName());
            // The single unzip entry matches the single unzip case in the switch.
            Class.forName(UnzipApiHandler.class.getName());
            Class.forName(AppendFileApiHandler.class.getName());
            Class.forName(AppendFileApiHandler.class.getName());
            Class.forName(TruncateApiHandler.class.getName());
            Class.forName(TruncateApiHandler.class.getName());
            Class.forName(ProtocolPathToAbsPathApiHandler.class.getName());
            Class.forName(GetAppInfoSyncApiHandler.class.getName());
            Class.forName(GetPerformanceTimingSyncApiHandler.class.getName());
            Class.forName(GetAppbrandSettingsSyncApiHandler.class.getName());
            // The sync and async host-method classes are separate, so each appears once, unlike
            // the doubled filesystem entries above.
            Class.forName(CallHostMethodSyncApiHandler.class.getName());
            Class.forName(CallHostMethodApiHandler.class.getName());
            Class.forName(AddHostEventListenerApiHandler.class.getName());
            Class.forName(RemoveHostEventListenerApiHandler.class.getName());
            Class.forName(ApiCheckAppInstallHandler.class.getName());
            Class.forName(ApiLaunchAppDirectlyHandler.class.getName());
            Class.forName(ApiCanLaunchAppHandler.class.getName());
            Class.forName(GetRecentAppListApiHandler.class.getName());
            Class.forName(RemoveRecentAppsApiHandler.class.getName());
            Class.forName(ShowErrorPageApiHandler.class.getName());
            Class.forName(PreloadMiniProgramApiHandler.class.getName());
            Class.forName(OpenModalWebviewApiHandler.class.getName());
            Class.forName(CloseModalWebviewApiHandler.class.getName());
            Class.forName(OperateModalWebviewStateApiHandler.class.getName());
            Class.forName(StartMockApiHandler.class.getName());
            Class.forName(StopMockApiHandler.class.getName());
            Class.forName(ChooseImageApiHandler.class.getName());
            Class.forName(SaveImageToAlbumApiHandler.class.getName());
            Class.forName(PreviewImageApiHandler.class.getName());
            Class.forName(PrefetchImagesApiHandler.class.getName());
            Class.forName(CompressImageApiHandler.class.getName());
            Class.forName(GetImageInfoApiHandler.class.getName());
            // Base64ToTempFilePathTwinApiHandler is listed twice, once for each of its two labels.
            Class.forName(Base64ToTempFilePathTwinApiHandler.class.getName());
            Class.forName(Base64ToTempFilePathTwinApiHandler.class.getName());
            Class.forName(OperateRecorderApiHandler.class.getName());
            Class.forName(CreateAudioInstanceApiHandler.class.getName());
            Class.forName(OperateAudioApiHandler.class.getName());
            Class.forName(DestroyAudioInstanceApiHandler.class.getName());
            Class.forName(SetAudioStateApiHandler.class.getName());
            // GetAudioStateApiHandler appears twice, matching getAudioState and getAudioStateSync.
            Class.forName(GetAudioStateApiHandler.class.getName());
            Class.forName(GetAudioStateApiHandler.class.getName());
            Class.forName(GetBackgroundAudioContextApiHandler.class.getName());
            Class.forName(OperateBackgroundAudioApiHandler.class.getName());
            Class.forName(SetBackgroundAudioStateApiHandler.class.getName());
            Class.forName(GetBackgroundAudioStateApiHandler.class.getName());
            Class.forName(ChooseVideoApiHandler.class.getName());
            Class.forName(SaveVideoToAlbumApiHandler.class.getName());
            Class.forName(CreatePreloadVideoTaskApiHandler.class.getName());
            Class.forName(OperatePreloadVideoTaskApiHandler.class.getName());
            Class.forName(ChooseMediaApiHandler.class.getName());
            // The four request create labels and two request operate labels produce six lines for
            // two classes. The order follows the switch: create, create Sync, operate, then the
            // Inner create, Inner create Sync and Inner operate.
            Class.forName(CreateRequestTaskApiHandler.class.getName());
            Class.forName(CreateRequestTaskApiHandler.class.getName());
            Class.forName(OperateRequestTaskApiHandler.class.getName());
            Class.forName(CreateRequestTaskApiHandler.class.getName());
            Class.forName(CreateRequestTaskApiHandler.class.getName());
            Class.forName(OperateRequestTaskApiHandler.class.getName());
            // Download and upload each contribute four lines for two classes, alternating create
            // and operate as their public and Inner labels do in the switch.
            Class.forName(CreateDownloadTaskApiHandler.class.getName());
            Class.forName(OperateDownloadTaskApiHandler.class.getName());
            Class.forName(CreateDownloadTaskApiHandler.class.getName());
            Class.forName(OperateDownloadTaskApiHandler.class.getName());
            Class.forName(CreateUploadTaskApiHandler.class.getName());
            Class.forName(OperateUploadTaskApiHandler.class.getName());
            Class.forName(CreateUploadTaskApiHandler.class.getName());
            Class.forName(OperateUploadTaskApiHandler.class.getName());
            Class.forName(CreateSocketTaskApiHandler.class.getName());
            Class.forName(OperateSocketTaskApiHandler.class.getName());
            Class.forName(ApiExitMiniProgramHandler.class.getName());
            Class.forName(NavigateBackMiniProgramApiHandler.class.getName());
            Class.forName(LaunchAppHandler.class.getName());
            Class.forName(AuthorizeApiHandler.class.getName());
            Class.forName(ApiCheckShortcutHandler.class.getName());
            Class.forName(ApiAddShortcutHandler.class.getName());
            Class.forName(GetSettingApiHandler.class.getName());
            Class.forName(OpenSettingApiHandler.class.getName());
            Class.forName(IsInUserFavoritesSyncApiHandler.class.getName());
            Class.forName(AddToFavoritesApiHandler.class.getName());
            Class.forName(AddToUserFavoritesApiHandler.class.getName());
            Class.forName(GetFavoritesListApiHandler.class.getName());
            Class.forName(RemoveFromFavoritesApiHandler.class.getName());
            Class.forName(SortFavoritesApiHandler.class.getName());
            Class.forName(ShowFavoriteGuideApiHandler.class.getName());
            Class.forName(ApiNavigateToHandler.class.getName());
            Class.forName(ApiNavigateBackHandler.class.getName());
            Class.forName(ApiRedirectToHandler.class.getName());
            Class.forName(ApiReLaunchHandler.class.getName());
            Class.forName(ApiSwitchTabHandler.class.getName());
            // The share-menu show and hide labels produce two identical lines for
            // SetShareMenuVisibleApiHandler.
            Class.forName(SetShareMenuVisibleApiHandler.class.getName());
            Class.forName(SetShareMenuVisibleApiHandler.class.getName());
            Class.forName(LoadSkeletonApiHandler.class.getName());
            Class.forName(RemoveSkeletonApiHandler.class.getName());
            // The five storage classes each appear twice, once for the plain label and once for
            // its Sync twin.
            Class.forName(ApiGetStorageHandler.class.getName());
            Class.forName(ApiGetStorageHandler.class.getName());
            Class.forName(ApiGetStorageInfoHandler.class.getName());
            Class.forName(ApiGetStorageInfoHandler.class.getName());
            Class.forName(ApiRemoveStorageHandler.class.getName());
            Class.forName(ApiRemoveStorageHandler.class.getName());
            Class.forName(ApiSetStorageHandler.class.getName());
            Class.forName(ApiSetStorageHandler.class.getName());
            Class.forName(ApiClearStorageHandler.class.getName());
            Class.forName(ApiClearStorageHandler.class.getName());
            Class.forName(SetNavigationBarTitleApiHandler.class.getName());
            Class.forName(SetMenuButtonVisibilityApiHandler.class.getName());
            Class.forName(ShowMorePanelApiHandler.class.getName());
            Class.forName(SetNavigationBarColorApiHandler.class.getName());
            Class.forName(ShowNavigationBarLoadingApiHandler.class.getName());
            Class.forName(HideNavigationBarLoadingApiHandler.class.getName());
            Class.forName(HideHomeButtonApiHandler.class.getName());
            Class.forName(GetMenuButtonBoundingClientRectApiHandler.class.getName());
            Class.forName(GetCustomButtonBoundingClientRectApiHandler.class.getName());
            Class.forName(StartPullDownRefreshApiHandler.class.getName());
            Class.forName(StopPullDownRefreshApiHandler.class.getName());
            Class.forName(ShowKeyboardApiHandler.class.getName());
            Class.forName(UpdateKeyboardApiHandler.class.getName());
            Class.forName(SetKeyboardValueApiHandler.class.getName());
            Class.forName(HideKeyboardApiHandler.class.getName());
            Class.forName(ShowTabBarApiHandler.class.getName());
            Class.forName(HideTabBarApiHandler.class.getName());
            Class.forName(SetTabBarStyleApiHandler.class.getName());
            Class.forName(SetTabBarItemApiHandler.class.getName());
            Class.forName(SetTabBarBadgeApiHandler.class.getName());
            Class.forName(RemoveTabBarBadgeApiHandler.class.getName());
            Class.forName(ShowTabBarRedDotApiHandler.class.getName());
            Class.forName(HideTabBarRedDotApiHandler.class.getName());
            Class.forName(SetJoinGroupButtonVisibleApiHandler.class.getName());
            Class.forName(SendUmengEventV1ApiHandler.class.getName());
            Class.forName(CreateCanvasEnvSyncApiHandler.class.getName());
            Class.forName(CreateHeliumCameraEnvSyncApiHandler.class.getName());
            Class.forName(EnableAccelerometerApiHandler.class.getName());
            // CompassApiHandler, UserCaptureScreenApiHandler and, further down,
            // ListenWifiListStateApiHandler each appear twice because each serves a start/stop or
            // on/off pair.
            Class.forName(CompassApiHandler.class.getName());
            Class.forName(CompassApiHandler.class.getName());
            Class.forName(UserCaptureScreenApiHandler.class.getName());
            Class.forName(UserCaptureScreenApiHandler.class.getName());
            Class.forName(SetClipboardDataApiHandler.class.getName());
            Class.forName(GetClipboardDataApiHandler.class.getName());
            Class.forName(GetConnectedWifiApiHandler.class.getName());
            Class.forName(GetWifiListApiHandler.class.getName());
            Class.forName(ListenWifiListStateApiHandler.class.getName());
            Class.forName(ListenWifiListStateApiHandler.class.getName());
            Class.forName(GetLocationApiHandler.class.getName());
            Class.forName(StartLocationUpdateApiHandler.class.getName());
            Class.forName(StopLocationUpdateApiHandler.class.getName());
            // The last entry matches the last case, chooseLocation. New cases appended to the
            // switch belong after this line to keep the two lists aligned.
            Class.forName(ChooseLocationApiHandler.class.getName());
        } catch (Throwable e) {
            // The stack trace goes to standard error and nothing is returned or rethrown. A caller
            // therefore cannot tell whether every class was loaded, and a failed class is loaded
            // again only when its handler is first constructed.
            e.printStackTrace();
        }
    }
}
