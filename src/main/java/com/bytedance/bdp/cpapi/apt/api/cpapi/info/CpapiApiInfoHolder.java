/*
 * Holds one shared, immutable-reference metadata entry per API that CpapiApiHandlerFetcher hands
 * to each handler it builds. Every entry is built with the same five arguments in order: the API
 * name, a mode string, permission info, fore/back strategy info and login status info. Most
 * entries use the DEFAULT object for the last three; openLocation and chooseAddress are the only
 * ones with their own PermissionInfoEntity.
 */
package com.bytedance.bdp.cpapi.apt.api.cpapi.info;

import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.LoginStatusInfoEntity;
import com.bytedance.bdp.appbase.service.protocol.api.entity.ForeBackStrategyInfoEntity;
import com.bytedance.bdp.appbase.service.protocol.api.entity.PermissionInfoEntity;

public final class CpapiApiInfoHolder {

    /**
     * The name string here should equal the switch case in the fetcher that uses this entry; the
     * fetcher matches on the invocation's name, not on this field, so the two can drift apart
     * unnoticed if only one is edited.
     */
    public static final ApiInfoEntity MakePhoneCallApiInfo = new ApiInfoEntity(
            "makePhoneCall",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    /**
     * The permission entry takes a false flag, a one-element int array holding 12, and the two
     * Android location permission names, coarse and fine.
     */
    public static final ApiInfoEntity OpenLocationApiInfo = new ApiInfoEntity(
            "openLocation",
            "pool",
            new PermissionInfoEntity(
                    false,
                    new int[]{12},
                    new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
            ),
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    /**
     * This entry and GetHostInfoSyncApiInfo are the only two whose mode string is "sync"; every
     * other entry uses "pool".
     */
    public static final ApiInfoEntity GetLaunchOptionsSyncApiInfo = new ApiInfoEntity(
            "getLaunchOptionsSync",
            "sync",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity GetHostInfoSyncApiInfo = new ApiInfoEntity(
            "getHostInfoSync",
            "sync",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    /**
     * openSchema and openInnerSchema get separate entries even though the fetcher builds the same
     * handler class for both, so this object is what tells the two calls apart.
     */
    public static final ApiInfoEntity OpenSchemaApiInfo = new ApiInfoEntity(
            "openSchema",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity OpenInnerSchemaApiInfo = new ApiInfoEntity(
            "openInnerSchema",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    /**
     * Unlike openLocation, this permission entry passes null for the string array, so no Android
     * permission names are attached; only the int array holding 15 is given.
     */
    public static final ApiInfoEntity ChooseAddressApiInfo = new ApiInfoEntity(
            "chooseAddress",
            "pool",
            new PermissionInfoEntity(
                    false,
                    new int[]{15},
                    null
            ),
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    /**
     * This entry and the four below it differ from the default case only in their names, using
     * "pool" and all three DEFAULT objects.
     */
    public static final ApiInfoEntity ShowToastApiInfo = new ApiInfoEntity(
            "showToast",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity HideToastApiInfo = new ApiInfoEntity(
            "hideToast",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity ShowModalApiInfo = new ApiInfoEntity(
            "showModal",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity ShowActionSheetApiInfo = new ApiInfoEntity(
            "showActionSheet",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity EnableAlertBeforeUnloadApiInfo = new ApiInfoEntity(
            "enableAlertBeforeUnload",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );

    public static final ApiInfoEntity DisableAlertBeforeUnloadApiInfo = new ApiInfoEntity(
            "disableAlertBeforeUnload",
            "pool",
            PermissionInfoEntity.DEFAULT,
            ForeBackStrategyInfoEntity.DEFAULT,
            LoginStatusInfoEntity.DEFAULT
    );
}
