/*
 * String constants naming three routing APIs: opening a schema, opening an inner schema and
 * navigating to a mini program.
 */
package com.bytedance.bdp.appbase.cpapi.impl.common.constant.api;

/**
 * 跳转相关 api 名称。
 */
public class BdpRouterApi {

    public static final String API_OPEN_SCHEMA = "openSchema";

    public static final String API_OPEN_INNER_SCHEMA = "openInnerSchema";

    public static final String API_NAVIGATE_TO_MINI_PROGRAM = "navigateToMiniProgram";

}
