/*
 * Turns the API name carried by an invocation into a newly built handler object for that API, or
 * null when the name is not one it knows. fetchApiHandler reads the name from the ApiInvokeInfo,
 * picks the matching handler class, and builds it from the caller's runtime and a fixed info
 * object taken from MiniappApiInfoHolder. preloadClass walks the same handler classes and forces
 * each to load and initialize, catching and printing any failure. The class keeps no state, so the
 * two methods share nothing and can be called in any order.
 */
package com.bytedance.bdp.cpapi.apt.api.miniapp.fetcher;

import com.bytedance.bdp.app.miniapp.business.launch.plugin.LoadMainAppServiceApiHandler;
import com.bytedance.bdp.app.miniapp.business.launch.plugin.PageTimelineApiHandler;
import com.bytedance.bdp.app.miniapp.business.launch.plugin.ReportTimelineApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiHandlerFetcher;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.bytedance.bdp.cpapi.apt.api.miniapp.info.MiniappApiInfoHolder;
import com.bytedance.bdp.cpapi.impl.miniapp.handler.info.GetGeneralInfoApiHandler;
import com.bytedance.bdp.cpapi.impl.miniapp.handler.info.GetGeneralInfoForClueFormApiHandler;
import com.bytedance.bdp.cpapi.impl.miniapp.handler.info.GetSystemInfoTwinApiHandler;
import com.bytedance.bdp.cpapi.impl.miniapp.handler.open.DisableSwipeBackApiHandler;
import com.tt.miniapp.component.nativeview.api.GetRenderEnvSyncApiHandler;
import com.tt.miniapp.component.nativeview.api.InsertWebViewApiHandler;
import com.tt.miniapp.component.nativeview.api.RemoveWebViewApiHandler;
import com.tt.miniapp.component.nativeview.api.UpdateWebViewApiHandler;
import com.tt.miniapp.component.nativeview.liveplayer.apihandler.InsertLivePlayerApiHandler;
import com.tt.miniapp.component.nativeview.liveplayer.apihandler.OperateLivePlayerContextApiHandler;
import com.tt.miniapp.component.nativeview.liveplayer.apihandler.RemoveLivePlayerApiHandler;
import com.tt.miniapp.component.nativeview.liveplayer.apihandler.SetLivePlayerWaterMarkApiHandler;
import com.tt.miniapp.component.nativeview.liveplayer.apihandler.UpdateLivePlayerApiHandler;
import com.tt.miniapp.component.nativeview.rtc.apihandler.InsertRtcRoomApiHandler;
import com.tt.miniapp.component.nativeview.rtc.apihandler.RemoveRtcRoomApiHandler;
import com.tt.miniapp.component.nativeview.rtc.apihandler.UpdateRtcRoomApiHandler;
import com.tt.miniapp.component.nativeview.video.GetMediaVolumeApiHandler;
import com.tt.miniapp.component.nativeview.video.InsertVideoPlayerApiHandler;
import com.tt.miniapp.component.nativeview.video.OperateVideoContextApiHandler;
import com.tt.miniapp.component.nativeview.video.RemoveVideoPlayerApiHandler;
import com.tt.miniapp.component.nativeview.video.SetMediaVolumeApiHandler;
import com.tt.miniapp.component.nativeview.video.SetVideoWaterMarkApiHandler;
import com.tt.miniapp.component.nativeview.video.UpdateVideoPlayerApiHandler;
import com.tt.miniapp.component.webcomponent.webVideo.liveplayer.OperateWebLivePlayerApiHandler;
import com.tt.miniapp.component.webcomponent.webVideo.video.OperateWebVideoApiHandler;
import com.tt.miniapp.lineup.ExceptionalLineUpApiHandler;
import com.tt.miniapp.lineup.LineUpEndApiHandler;
import com.tt.miniapp.report.usability.communication.api.ReportDiagnosePointsApiHandler;
import com.tt.miniapp.rtc.apihandler.CreateRtcRoomContextApiHandler;
import com.tt.miniapp.rtc.apihandler.OperateRtcRoomContextApiHandler;
import com.tt.miniapp.trace.ApiTraceEvent;
import com.tt.miniapp.webbridge.sync.SetInputKeyboardConfigApiHandler;
import com.tt.miniapp.webbridge.sync.camera.StartCameraRecordApiHandler;
import com.tt.miniapp.webbridge.sync.camera.StopCameraRecordApiHandler;
import com.tt.miniapp.webbridge.sync.map.AddGroundOverlayHandler;
import com.tt.miniapp.webbridge.sync.map.MapToScreenHandler;
import com.tt.miniapp.webbridge.sync.map.MoveAlongHandler;
import com.tt.miniapp.webbridge.sync.map.OpenMapApiHandler;
import com.tt.miniapp.webbridge.sync.map.RemoveGroundOverlayHandler;
import com.tt.miniapp.webbridge.sync.map.ScreenToMapHandler;
import com.tt.miniapp.webbridge.sync.map.SetCenterOffsetHandler;
import com.tt.miniapp.webbridge.sync.map.SetLocMarkerIconHandler;
import com.tt.miniapp.webbridge.sync.map.TranslateMarkerHandler;
import com.tt.miniapp.webbridge.sync.map.UpdateGroundOverlayHandler;

/**
 * Has no fields, so one instance can serve any number of callers. Every handler it returns is a
 * new object owned by the caller.
 */
public final class MiniappApiHandlerFetcher implements IApiHandlerFetcher {

    /**
     * Builds a new handler on every call, with no caching, so two calls with the same name give
     * two distinct objects. Both arguments are passed straight to the handler's constructor; only
     * apiInvokeInfo is read here.
     */
    @Override
    public AbsApiHandler fetchApiHandler(IApiRuntime apiRuntime, ApiInvokeInfo apiInvokeInfo) {
        // Matching is exact and case-sensitive, so "GetSystemInfo" falls through to default and
        // yields null. A Java switch on a null String throws NullPointerException, so getApiName
        // must not return null. The order of the cases does not affect which one matches.
        switch (apiInvokeInfo.getApiName()) {
            // The case string and the handler class name differ here, as they do for openMapApp
            // and setSwipeBackMode, so renaming one does not rename the other.
            case "loadPOIAppServiceSync":
                return new LoadMainAppServiceApiHandler(apiRuntime, MiniappApiInfoHolder.LoadPOIAppServiceSyncApiInfo);
            case "reportTimeline":
                return new ReportTimelineApiHandler(apiRuntime, MiniappApiInfoHolder.ReportTimelineApiInfo);
            case "reportPageTimeline":
                return new PageTimelineApiHandler(apiRuntime, MiniappApiInfoHolder.ReportPageTimelineApiInfo);
            case "getGeneralInfo":
                return new GetGeneralInfoApiHandler(apiRuntime, MiniappApiInfoHolder.GetGeneralInfoApiInfo);
            case "getGeneralInfoForClueForm":
                return new GetGeneralInfoForClueFormApiHandler(apiRuntime, MiniappApiInfoHolder.GetGeneralInfoForClueFormApiInfo);
            // getSystemInfoSync and getSystemInfo build the same handler class; only the info
            // object passed in tells the two instances apart.
            case "getSystemInfoSync":
                return new GetSystemInfoTwinApiHandler(apiRuntime, MiniappApiInfoHolder.GetSystemInfoSyncApiInfo);
            case "getSystemInfo":
                return new GetSystemInfoTwinApiHandler(apiRuntime, MiniappApiInfoHolder.GetSystemInfoApiInfo);
            // Each map operation from here to removeGroundOverlay gets its own handler class,
            // paired with the info constant of the same name.
            case "translateMarker":
                return new TranslateMarkerHandler(apiRuntime, MiniappApiInfoHolder.TranslateMarkerApiInfo);
            case "moveAlong":
                return new MoveAlongHandler(apiRuntime, MiniappApiInfoHolder.MoveAlongApiInfo);
            case "mapToScreen":
                return new MapToScreenHandler(apiRuntime, MiniappApiInfoHolder.MapToScreenApiInfo);
            case "screenToMap":
                return new ScreenToMapHandler(apiRuntime, MiniappApiInfoHolder.ScreenToMapApiInfo);
            case "setLocMarkerIcon":
                return new SetLocMarkerIconHandler(apiRuntime, MiniappApiInfoHolder.SetLocMarkerIconApiInfo);
            case "setCenterOffset":
                return new SetCenterOffsetHandler(apiRuntime, MiniappApiInfoHolder.SetCenterOffsetApiInfo);
            // The API name is openMapApp, but the handler class is OpenMapApiHandler.
            case "openMapApp":
                return new OpenMapApiHandler(apiRuntime, MiniappApiInfoHolder.OpenMapAppApiInfo);
            case "addGroundOverlay":
                return new AddGroundOverlayHandler(apiRuntime, MiniappApiInfoHolder.AddGroundOverlayApiInfo);
            case "updateGroundOverlay":
                return new UpdateGroundOverlayHandler(apiRuntime, MiniappApiInfoHolder.UpdateGroundOverlayApiInfo);
            case "removeGroundOverlay":
                return new RemoveGroundOverlayHandler(apiRuntime, MiniappApiInfoHolder.RemoveGroundOverlayApiInfo);
            // The API name is setSwipeBackMode, but the handler class is
            // DisableSwipeBackApiHandler.
            case "setSwipeBackMode":
                return new DisableSwipeBackApiHandler(apiRuntime, MiniappApiInfoHolder.SetSwipeBackModeApiInfo);
            case "lineUpEnd":
                return new LineUpEndApiHandler(apiRuntime, MiniappApiInfoHolder.LineUpEndApiInfo);
            case "exceptionalLineUp":
                return new ExceptionalLineUpApiHandler(apiRuntime, MiniappApiInfoHolder.ExceptionalLineUpApiInfo);
            // The video player names run insert, update, operate, remove. Each one builds its own
            // handler class; nothing here ties them to one player instance.
            case "insertVideoPlayer":
                return new InsertVideoPlayerApiHandler(apiRuntime, MiniappApiInfoHolder.InsertVideoPlayerApiInfo);
            case "updateVideoPlayer":
                return new UpdateVideoPlayerApiHandler(apiRuntime, MiniappApiInfoHolder.UpdateVideoPlayerApiInfo);
            case "operateVideoContext":
                return new OperateVideoContextApiHandler(apiRuntime, MiniappApiInfoHolder.OperateVideoContextApiInfo);
            case "removeVideoPlayer":
                return new RemoveVideoPlayerApiHandler(apiRuntime, MiniappApiInfoHolder.RemoveVideoPlayerApiInfo);
            case "setVideoWaterMark":
                return new SetVideoWaterMarkApiHandler(apiRuntime, MiniappApiInfoHolder.SetVideoWaterMarkApiInfo);
            case "setMediaVolume":
                return new SetMediaVolumeApiHandler(apiRuntime, MiniappApiInfoHolder.SetMediaVolumeApiInfo);
            case "getMediaVolume":
                return new GetMediaVolumeApiHandler(apiRuntime, MiniappApiInfoHolder.GetMediaVolumeApiInfo);
            // The HTML web view APIs use the HTML-prefixed names, while their handler classes drop
            // that prefix.
            case "insertHTMLWebView":
                return new InsertWebViewApiHandler(apiRuntime, MiniappApiInfoHolder.InsertHTMLWebViewApiInfo);
            case "updateHTMLWebView":
                return new UpdateWebViewApiHandler(apiRuntime, MiniappApiInfoHolder.UpdateHTMLWebViewApiInfo);
            case "removeHTMLWebView":
                return new RemoveWebViewApiHandler(apiRuntime, MiniappApiInfoHolder.RemoveHTMLWebViewApiInfo);
            case "insertLivePlayer":
                return new InsertLivePlayerApiHandler(apiRuntime, MiniappApiInfoHolder.InsertLivePlayerApiInfo);
            case "updateLivePlayer":
                return new UpdateLivePlayerApiHandler(apiRuntime, MiniappApiInfoHolder.UpdateLivePlayerApiInfo);
            case "operateLivePlayerContext":
                return new OperateLivePlayerContextApiHandler(apiRuntime, MiniappApiInfoHolder.OperateLivePlayerContextApiInfo);
            case "removeLivePlayer":
                return new RemoveLivePlayerApiHandler(apiRuntime, MiniappApiInfoHolder.RemoveLivePlayerApiInfo);
            case "setLivePlayerWaterMark":
                return new SetLivePlayerWaterMarkApiHandler(apiRuntime, MiniappApiInfoHolder.SetLivePlayerWaterMarkApiInfo);
            case "startCameraRecord":
                return new StartCameraRecordApiHandler(apiRuntime, MiniappApiInfoHolder.StartCameraRecordApiInfo);
            case "stopCameraRecord":
                return new StopCameraRecordApiHandler(apiRuntime, MiniappApiInfoHolder.StopCameraRecordApiInfo);
            // The native rtc room component handlers come from the nativeview package.
            // createRtcRoomContext and operateRtcRoomContext further down use a separate rtc
            // package.
            case "insertRtcRoom":
                return new InsertRtcRoomApiHandler(apiRuntime, MiniappApiInfoHolder.InsertRtcRoomApiInfo);
            case "updateRtcRoom":
                return new UpdateRtcRoomApiHandler(apiRuntime, MiniappApiInfoHolder.UpdateRtcRoomApiInfo);
            case "removeRtcRoom":
                return new RemoveRtcRoomApiHandler(apiRuntime, MiniappApiInfoHolder.RemoveRtcRoomApiInfo);
            case "getRenderEnvSync":
                return new GetRenderEnvSyncApiHandler(apiRuntime, MiniappApiInfoHolder.GetRenderEnvSyncApiInfo);
            case "setInputKeyboardConfig":
                return new SetInputKeyboardConfigApiHandler(apiRuntime, MiniappApiInfoHolder.SetInputKeyboardConfigApiInfo);
            case "operateWebVideo":
                return new OperateWebVideoApiHandler(apiRuntime, MiniappApiInfoHolder.OperateWebVideoApiInfo);
            case "operateWebLivePlayer":
                return new OperateWebLivePlayerApiHandler(apiRuntime, MiniappApiInfoHolder.OperateWebLivePlayerApiInfo);
            case "reportDiagnosePoints":
                return new ReportDiagnosePointsApiHandler(apiRuntime, MiniappApiInfoHolder.ReportDiagnosePointsApiInfo);
            case "createRtcRoomContext":
                return new CreateRtcRoomContextApiHandler(apiRuntime, MiniappApiInfoHolder.CreateRtcRoomContextApiInfo);
            case "operateRtcRoomContext":
                return new OperateRtcRoomContextApiHandler(apiRuntime, MiniappApiInfoHolder.OperateRtcRoomContextApiInfo);
            // ApiTraceEvent has no ApiHandler suffix, but it is returned as an AbsApiHandler like
            // the rest, so it must extend that type.
            case "traceEventSync":
                return new ApiTraceEvent(apiRuntime, MiniappApiInfoHolder.TraceEventSyncApiInfo);
            // A null return means this fetcher does not handle the name. Callers have to check for
            // null before using the result.
            default:
                return null;
        }
    }

    // Loads the handler classes ahead of their first use.
    public static void preloadClass() {
        // One try block wraps every load, so the first class that fails stops the loop. The
        // classes after it are skipped here and load instead when fetchApiHandler first constructs
        // them.
        try {
            // The class literal already names the type, but Class.forName(String) also runs its
            // static initializer. Doing that here moves the work off the first real API call. The
            // lookup uses the class loader of this class.
            Class.forName(LoadMainAppServiceApiHandler.class.getName());
            Class.forName(ReportTimelineApiHandler.class.getName());
            Class.forName(PageTimelineApiHandler.class.getName());
            Class.forName(GetGeneralInfoApiHandler.class.getName());
            Class.forName(GetGeneralInfoForClueFormApiHandler.class.getName());
            // These two lines mirror the two getSystemInfo cases in the switch.
            Class.forName(GetSystemInfoTwinApiHandler.class.getName());
            // This is a repeat of the previous line. Class.forName on a class that is already
            // initialized does not run its initializer again, so the line only costs a lookup.
            Class.forName(GetSystemInfoTwinApiHandler.class.getName());
            // The map handler classes load in the same order the switch lists them. Keeping the
            // two lists in step makes it easy to see that each handler is covered.
            Class.forName(TranslateMarkerHandler.class.getName());
            Class.forName(MoveAlongHandler.class.getName());
            Class.forName(MapToScreenHandler.class.getName());
            Class.forName(ScreenToMapHandler.class.getName());
            Class.forName(SetLocMarkerIconHandler.class.getName());
            Class.forName(SetCenterOffsetHandler.class.getName());
            Class.forName(OpenMapApiHandler.class.getName());
            Class.forName(AddGroundOverlayHandler.class.getName());
            Class.forName(UpdateGroundOverlayHandler.class.getName());
            Class.forName(RemoveGroundOverlayHandler.class.getName());
            Class.forName(DisableSwipeBackApiHandler.class.getName());
            Class.forName(LineUpEndApiHandler.class.getName());
            Class.forName(ExceptionalLineUpApiHandler.class.getName());
            // The video, web view and live player handlers follow, again matching the order of the
            // switch cases.
            Class.forName(InsertVideoPlayerApiHandler.class.getName());
            Class.forName(UpdateVideoPlayerApiHandler.class.getName());
            Class.forName(OperateVideoContextApiHandler.class.getName());
            Class.forName(RemoveVideoPlayerApiHandler.class.getName());
            Class.forName(SetVideoWaterMarkApiHandler.class.getName());
            Class.forName(SetMediaVolumeApiHandler.class.getName());
            Class.forName(GetMediaVolumeApiHandler.class.getName());
            Class.forName(InsertWebViewApiHandler.class.getName());
            Class.forName(UpdateWebViewApiHandler.class.getName());
            Class.forName(RemoveWebViewApiHandler.class.getName());
            Class.forName(InsertLivePlayerApiHandler.class.getName());
            Class.forName(UpdateLivePlayerApiHandler.class.getName());
            Class.forName(OperateLivePlayerContextApiHandler.class.getName());
            Class.forName(RemoveLivePlayerApiHandler.class.getName());
            Class.forName(SetLivePlayerWaterMarkApiHandler.class.getName());
            // The camera handlers come from the webbridge sync package, like the map and keyboard
            // handlers below.
            Class.forName(StartCameraRecordApiHandler.class.getName());
            Class.forName(StopCameraRecordApiHandler.class.getName());
            Class.forName(InsertRtcRoomApiHandler.class.getName());
            Class.forName(UpdateRtcRoomApiHandler.class.getName());
            Class.forName(RemoveRtcRoomApiHandler.class.getName());
            Class.forName(GetRenderEnvSyncApiHandler.class.getName());
            Class.forName(SetInputKeyboardConfigApiHandler.class.getName());
            Class.forName(OperateWebVideoApiHandler.class.getName());
            Class.forName(OperateWebLivePlayerApiHandler.class.getName());
            Class.forName(ReportDiagnosePointsApiHandler.class.getName());
            Class.forName(CreateRtcRoomContextApiHandler.class.getName());
            Class.forName(OperateRtcRoomContextApiHandler.class.getName());
            // This is the last entry, matching the last case of the switch. A new case added above
            // needs a matching line here, or its class will only load on first use.
            Class.forName(ApiTraceEvent.class.getName());
        } catch (Throwable throwable) {
            // Catching Throwable also catches Errors such as ExceptionInInitializerError or
            // NoClassDefFoundError. preloadClass therefore never throws; it only prints the stack
            // trace and returns.
            throwable.printStackTrace();
        }
    }
}
