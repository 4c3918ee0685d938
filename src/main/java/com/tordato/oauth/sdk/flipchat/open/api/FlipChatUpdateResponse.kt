/*
 * Empty class that IFlipChat uses as the success type for requestUpdateToken callbacks.
 */
package com.tordato.oauth.sdk.flipchat.open.api

class FlipChatUpdateResponse {

}
