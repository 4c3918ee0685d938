/*
 * UI hooks tied to an Activity: a nullable layout id, a create hook taking the Activity and an
 * optional Bundle, plus init-view and destroy hooks.
 */
package com.tordato.oauth.sdk.flipchat.open.api

import android.app.Activity
import android.os.Bundle

interface FlipWebAuthUiInject {

    fun layoutId(): Int?
    fun onCreate(activity: Activity, bundle: Bundle?)
    fun onInitView()
    fun onDestroy()

}
