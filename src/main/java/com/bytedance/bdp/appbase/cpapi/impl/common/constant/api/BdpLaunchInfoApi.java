/*
 * Holds one constant naming the synchronous launch-options API.
 */
package com.bytedance.bdp.appbase.cpapi.impl.common.constant.api;

public class BdpLaunchInfoApi {
    public static final String API_GET_LAUNCH_OPTIONS_SYNC = "getLaunchOptionsSync";
}
