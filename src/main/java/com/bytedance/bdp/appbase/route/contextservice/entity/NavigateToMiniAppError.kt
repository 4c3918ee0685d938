package com.bytedance.bdp.appbase.route.contextservice.entity

/**
 * Failure reasons for navigating to another mini app.
 */
enum class NavigateToMiniAppError {
    UN_SUPPORT_ON_GAME, // 在小游戏中无法使用 此api
    CANNOT_JUMP_SELF, // 不能跳转本小程序
    NAVIGATE_APP_ID_NOT_IN_JUMP_LIST, // 小程序ID 不在跳转名单内
    CANCEL, // 用户取消
}
