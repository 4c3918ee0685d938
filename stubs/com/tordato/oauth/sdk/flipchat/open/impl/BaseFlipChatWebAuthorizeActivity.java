// Stand-in for the authorization SDK's web authorization screen (the authorization service is not
// rebuilt): it says so and answers the caller "cancelled".
package com.tordato.oauth.sdk.flipchat.open.impl;

import com.tordato.oauth.sdk.flipchat.open.api.BaseFlipChatAuthActivity;

public class BaseFlipChatWebAuthorizeActivity extends BaseFlipChatAuthActivity {
}
