/*
 * Single-method factory that returns a new FlipWebAuthUiInject set of UI hooks.
 */
package com.tordato.oauth.sdk.flipchat.open.api

interface FlipUiInjectFactory {
    fun createInject(): FlipWebAuthUiInject
}
