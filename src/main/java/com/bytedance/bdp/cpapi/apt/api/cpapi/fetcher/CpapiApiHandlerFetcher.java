/*
 * Maps an API name from an invocation to a freshly built handler for the thirteen names listed,
 * pairing each handler with its fixed metadata from CpapiApiInfoHolder. fetchApiHandler is the
 * lookup path: it reads the name from the ApiInvokeInfo, builds a matching handler with the given
 * runtime, and returns null when no name matches. preloadClass can be called ahead of any lookup
 * so the handler classes are already loaded and initialized when a request first arrives.
 */
package com.bytedance.bdp.cpapi.apt.api.cpapi.fetcher;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiHandlerFetcher;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.address.ChooseAddressHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.device.MakePhoneApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.info.GetHostInfoSyncApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.innerability.OpenSchemaApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.launchoption.GetLaunchOptionSyncHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.location.OpenLocationHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui.DisableAlertBeforeUnloadApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui.EnableAlertBeforeUnloadApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui.HideToastApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui.ShowActionSheetApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui.ShowModalApiHandler;
import com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui.ShowToastApiHandler;
import com.bytedance.bdp.cpapi.apt.api.cpapi.info.CpapiApiInfoHolder;

public final class CpapiApiHandlerFetcher implements IApiHandlerFetcher {
    /**
     * Each call builds a new handler, so nothing is cached or shared between calls except the
     * static info objects and the runtime passed in.
     */
    @Override
    public AbsApiHandler fetchApiHandler(IApiRuntime runtime, ApiInvokeInfo apiInvokeInfo) {
        // A string switch compares with equals, so matching is exact and case-sensitive:
        // "ShowToast" falls through to null. getApiName must not return null, because switching on
        // a null String throws NullPointerException.
        switch (apiInvokeInfo.getApiName()) {
            case "makePhoneCall": {
                return new MakePhoneApiHandler(runtime, CpapiApiInfoHolder.MakePhoneCallApiInfo);
            }
            case "openLocation": {
                return new OpenLocationHandler(runtime, CpapiApiInfoHolder.OpenLocationApiInfo);
            }
            case "getLaunchOptionsSync": {
                return new GetLaunchOptionSyncHandler(runtime, CpapiApiInfoHolder.GetLaunchOptionsSyncApiInfo);
            }
            case "getHostInfoSync": {
                return new GetHostInfoSyncApiHandler(runtime, CpapiApiInfoHolder.GetHostInfoSyncApiInfo);
            }
            case "openSchema": {
                return new OpenSchemaApiHandler(runtime, CpapiApiInfoHolder.OpenSchemaApiInfo);
            }
            // openInnerSchema uses the same handler class as openSchema; only the info object
            // differs, so any difference in behaviour has to come from that info, not from the
            // handler type.
            case "openInnerSchema": {
                return new OpenSchemaApiHandler(runtime, CpapiApiInfoHolder.OpenInnerSchemaApiInfo);
            }
            case "chooseAddress": {
                return new ChooseAddressHandler(runtime, CpapiApiInfoHolder.ChooseAddressApiInfo);
            }
            case "showToast": {
                return new ShowToastApiHandler(runtime, CpapiApiInfoHolder.ShowToastApiInfo);
            }
            case "hideToast": {
                return new HideToastApiHandler(runtime, CpapiApiInfoHolder.HideToastApiInfo);
            }
            case "showModal": {
                return new ShowModalApiHandler(runtime, CpapiApiInfoHolder.ShowModalApiInfo);
            }
            case "showActionSheet": {
                return new ShowActionSheetApiHandler(runtime, CpapiApiInfoHolder.ShowActionSheetApiInfo);
            }
            case "enableAlertBeforeUnload": {
                return new EnableAlertBeforeUnloadApiHandler(runtime, CpapiApiInfoHolder.EnableAlertBeforeUnloadApiInfo);
            }
            case "disableAlertBeforeUnload": {
                return new DisableAlertBeforeUnloadApiHandler(runtime, CpapiApiInfoHolder.DisableAlertBeforeUnloadApiInfo);
            }
        }
        // Null means this fetcher has no handler for the name; callers must check for it before
        // using the result.
        return null;
    }

    /**
     * Class.forName with one argument loads and initializes each class, running its static
     * initializers here instead of on the first request.
     */
    public static void preloadClass() {
        try {
            Class.forName(MakePhoneApiHandler.class.getName());
            Class.forName(OpenLocationHandler.class.getName());
            Class.forName(GetLaunchOptionSyncHandler.class.getName());
            Class.forName(GetHostInfoSyncApiHandler.class.getName());
            Class.forName(OpenSchemaApiHandler.class.getName());
            // This repeats the line above because openSchema and openInnerSchema share
            // OpenSchemaApiHandler; the second call finds the class already loaded.
            Class.forName(OpenSchemaApiHandler.class.getName());
            Class.forName(ChooseAddressHandler.class.getName());
            Class.forName(ShowToastApiHandler.class.getName());
            Class.forName(HideToastApiHandler.class.getName());
            Class.forName(ShowModalApiHandler.class.getName());
            Class.forName(ShowActionSheetApiHandler.class.getName());
            Class.forName(EnableAlertBeforeUnloadApiHandler.class.getName());
            Class.forName(DisableAlertBeforeUnloadApiHandler.class.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
