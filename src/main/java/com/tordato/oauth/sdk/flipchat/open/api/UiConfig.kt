/*
 * Wraps one Activity class, h5AuthActivity, which is assigned in init and is read-only after that.
 * FlipChatConfig holds it as an optional value.
 */
package com.tordato.oauth.sdk.flipchat.open.api

import android.app.Activity

class UiConfig(h5AuthActivity: Class<out Activity>) {
        val h5AuthActivity: Class<out Activity>

        init {
                this.h5AuthActivity = h5AuthActivity

        }

}
