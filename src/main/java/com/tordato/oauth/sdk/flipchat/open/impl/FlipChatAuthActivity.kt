package com.tordato.oauth.sdk.flipchat.open.impl

import com.tordato.oauth.sdk.flipchat.open.api.BaseFlipChatAuthActivity

/**
 * 授权页面
 */
class FlipChatAuthActivity : BaseFlipChatAuthActivity()
