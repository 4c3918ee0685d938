/*
 * Resolves the single extension API name navigateToMiniProgram to a new
 * NavigateToMiniProgramApiHandler carrying its metadata from CpapiextApiInfoHolder, returning null
 * for any other name. preloadClass loads that one handler class ahead of first use.
 */
package com.bytedance.bdp.cpapi.apt.api.cpapiext.fetcher;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.AbsApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiHandlerFetcher;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInvokeInfo;
import com.bytedance.bdp.appbase.cpapi.impl.ext.handler.approute.NavigateToMiniProgramApiHandler;
import com.bytedance.bdp.cpapi.apt.api.cpapiext.info.CpapiextApiInfoHolder;

public final class CpapiextApiHandlerFetcher implements IApiHandlerFetcher {
    @Override
    public AbsApiHandler fetchApiHandler(IApiRuntime runtime, ApiInvokeInfo apiInvokeInfo) {
        // Matching is exact and case-sensitive, and a null name throws NullPointerException from
        // the string switch.
        switch (apiInvokeInfo.getApiName()) {
            case "navigateToMiniProgram": {
                return new NavigateToMiniProgramApiHandler(runtime, CpapiextApiInfoHolder.NavigateToMiniProgramApiInfo);
            }
        }
        // Null tells the caller this fetcher does not handle the name.
        return null;
    }

    /**
     * Any Throwable while loading is printed and swallowed, so preloading never stops the caller.
     */
    public static void preloadClass() {
        try {
            Class.forName(NavigateToMiniProgramApiHandler.class.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
