/*
 * Defines fixed scene setups as SceneConfig values, each tying a scene name to the api ids it
 * watches. The three public scenes pair a list of rule ids with a list of api ids and set no
 * apiConfig. The overseas setups instead watch every id DetectorRegistry reports plus 102600 and
 * 102601, and attach ApiConfig entries whose RuleConfig predicates name the scene itself. Every
 * list is built once, when the object is first accessed, so DetectorRegistry.getApiIds() is read
 * at that moment and ids it reports later are not picked up. All collections are read-only lists
 * and maps.
 */
package com.bytedance.helios.sdk.scene

import com.bytedance.helios.api.config.ApiConfig
import com.bytedance.helios.api.config.RuleConfig
import com.bytedance.helios.api.config.SceneConfig
import com.bytedance.helios.sdk.detector.DetectorRegistry

object SceneConfigs {

    /**
     * Api ids watched by app_agreement_scene. It ends with the four ids that make up guestModeIds,
     * so every guest-mode api is also an app-agreement api.
     */
    private val appAgreementIds = listOf(
        100400,
        100100,
        100102,
        100200,
        100203,
        100202,
        102600,
        102601,
        102602,
        102603
    ) // 隐私协议

    /**
     * Rule ids for app_agreement_scene. It contains every entry of guestModeRuleIds and
     * kidsModeRuleIds. Its extra entries are what app agreement applies beyond guest mode: 101800
     * through 101809, 101300, 101301, 101302, 102401, and 102100 through 102102.
     */
    private val appAgreementRuleIds = listOf(
        102000,
        102001,
        101600,
        101601,
        101900,
        101400,
        101500,
        102002,
        101200,
        101309,
        101308,
        101304,
        101311,
        101310,
        102500,
        102501,
        102502,
        101803,
        101801,
        101802,
        101804,
        101806,
        101805,
        101807,
        101808,
        101809,
        101800,
        100702,
        100703,
        101300,
        101301,
        101302,
        102301,
        100901,
        100902,
        100903,
        100904,
        100905,
        100906,
        100907,
        100908,
        100911,
        100912,
        100909,
        100900,
        100910,
        101700,
        101701,
        101000,
        101100,
        102300,
        102401,
        100013,
        100000,
        100002,
        100001,
        102100,
        102101,
        102102
    )

    /**
     * The same four ids also close appAgreementIds, so changing one list without the other makes
     * the two scenes watch different apis.
     */
    private val guestModeIds = listOf(
        102600,
        102601,
        102602,
        102603
    ) // 游客模式
    /**
     * Rule ids for guest_mode_scene: appAgreementRuleIds minus the app-agreement-only entries
     * named there. The order differs in places, so compare the lists as sets, not position by
     * position.
     */
    private val guestModeRuleIds = listOf(
        102000,
        102001,
        101600,
        101601,
        101900,
        101400,
        101500,
        102002,
        101200,
        101309,
        101308,
        101304,
        101311,
        101310,
        102500,
        102501,
        102502,
        100702,
        100703,
        102301,
        100901,
        100902,
        100903,
        100904,
        100905,
        100906,
        100907,
        100908,
        100911,
        100912,
        100909,
        100900,
        100910,
        101700,
        101701,
        101000,
        101100,
        102300,
        100013,
        100000,
        100002,
        100001
    )

    /**
     * Api ids for kids_mode_scene. Several of these numbers, such as 101600, 101700 and 100901,
     * appear as rule ids in the other two scenes. SceneConfig keeps apiIds and ruleIds in separate
     * fields, so the same number is read in a different role depending on which list holds it.
     */
    private val kidsModeIds = listOf(
        101700,
        101701,
        100901,
        100902,
        100903,
        100904,
        100905,
        100906,
        100907,
        100908,
        100911,
        100912,
        100909,
        100900,
        101001,
        102300,
        102301,
        100001,
        100002,
        100000,
        100013,
        101600,
        101500,
        101601,
        101602
    )
    /**
     * The smallest rule set; each entry is also present in both appAgreementRuleIds and
     * guestModeRuleIds.
     */
    private val kidsModeRuleIds = listOf(
        101309,
        101304,
        101308,
        101310,
        101000,
        101100,
        102000,
        102001
    )

    /**
     * The only public list of scenes. Each entry passes its rule list as ruleIds and its api list
     * as apiIds. A swap would compile, because both are lists of ids, but would silently exchange
     * their roles.
     */
    val sceneConfigs: List<SceneConfig> = listOf(
        SceneConfig(
            name = "app_agreement_scene",
            ruleIds = appAgreementRuleIds,
            apiIds = appAgreementIds
        ),
        SceneConfig(
            name = "guest_mode_scene",
            ruleIds = guestModeRuleIds,
            apiIds = guestModeIds
        ),
        SceneConfig(
            name = "kids_mode_scene",
            ruleIds = kidsModeRuleIds,
            apiIds = kidsModeIds
        )
    )

    // Overseas scenes cover every detector api; 102600 and 102601 additionally carry a location permissions parameter
    private val appAgreementOverseasScene = SceneConfig(
            name = "app_agreement_overseas_scene",
        apiIds = DetectorRegistry.getApiIds().toList() + listOf(
            102600,
            102601,
        ),
        apiConfig = listOf(
            ApiConfig(
                apiIds = listOf(
                    102600,
                    102601,
                ),
                ruleConfig = listOf(
                    RuleConfig(
                        predicate = "\$parameter && \$#rule_name",
                        extra = mapOf("permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"),
                        alert = true
                    )
                )
            ),
            ApiConfig(
                apiIds = DetectorRegistry.getApiIds().toList(),
                ruleConfig = listOf(
                    RuleConfig(
                        predicate = "\$#rule_name",
                        alert = true
                    )
                )
            )
        )
    )

    /**
     * Each overseas scene watches DetectorRegistry.getApiIds() plus 102600 and 102601. The +
     * builds a plain list and does not remove duplicates, so an id that the registry also reports
     * appears twice. In each scene the first ApiConfig covers only those two ids, requires
     * $parameter in addition to the scene token, and passes the permissions extra, which is a JSON
     * array held as one string. The second ApiConfig covers every registry id with just the scene
     * token. Each predicate embeds the scene's own name, for example $kids_mode_overseas_scene, so
     * renaming a scene means editing both of its predicates to match.
     */
    private val overseasSceneConfigs: List<SceneConfig> = listOf(
        SceneConfig(
            name = "app_agreement_overseas_scene",
            apiIds = DetectorRegistry.getApiIds().toList() + listOf(
                102600,
                102601,
            ),
            apiConfig = listOf(
                ApiConfig(
                    apiIds = listOf(
                        102600,
                        102601,
                    ),
                    ruleConfig = listOf(
                        RuleConfig(
                            predicate = "\$parameter && \$app_agreement_overseas_scene",
                            extra = mapOf("permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"),
                            alert = true
                        )
                    )
                ),
                ApiConfig(
                    apiIds = DetectorRegistry.getApiIds().toList(),
                    ruleConfig = listOf(
                        RuleConfig(
                            predicate = "\$app_agreement_overseas_scene",
                            alert = true
                        )
                    )
                )
            )
        ),
        SceneConfig(
            name = "guest_mode_overseas_scene",
            apiIds = DetectorRegistry.getApiIds().toList() + listOf(
                102600,
                102601,
            ),
            apiConfig = listOf(
                ApiConfig(
                    apiIds = listOf(
                        102600,
                        102601,
                    ),
                    ruleConfig = listOf(
                        RuleConfig(
                            predicate = "\$parameter && \$guest_mode_overseas_scene",
                            extra = mapOf("permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"),
                            alert = true
                        )
                    )
                ),
                ApiConfig(
                    apiIds = DetectorRegistry.getApiIds().toList(),
                    ruleConfig = listOf(
                        RuleConfig(
                            predicate = "\$guest_mode_overseas_scene",
                            alert = true
                        )
                    )
                )
            )
        ),
        SceneConfig(
                name = "kids_mode_overseas_scene",
                apiIds = DetectorRegistry.getApiIds().toList() + listOf(
                    102600,
                    102601,
                ),
                apiConfig = listOf(
                    ApiConfig(
                        apiIds = listOf(
                            102600,
                            102601,
                        ),
                        ruleConfig = listOf(
                            RuleConfig(
                                predicate = "\$parameter && \$kids_mode_overseas_scene",
                                extra = mapOf("permissions" to "[\"android.permission.ACCESS_COARSE_LOCATION\", \"android.permission.ACCESS_FINE_LOCATION\", \"android.permission.ACCESS_BACKGROUND_LOCATION\"]"),
                                alert = true
                            )
                        )
                    ),
                    ApiConfig(
                        apiIds = DetectorRegistry.getApiIds().toList(),
                        ruleConfig = listOf(
                            RuleConfig(
                                predicate = "\$kids_mode_overseas_scene",
                                alert = true
                            )
                        )
                    )
                )
            )
    )
}
