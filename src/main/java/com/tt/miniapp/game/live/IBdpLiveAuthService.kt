/*
 * A service contract whose authorize call takes an optional sync flag and context and delivers an
 * Int to an optional callback.
 */
package com.tt.miniapp.game.live

import android.content.Context
import com.bytedance.bdp.bdpbase.service.IBdpService

interface IBdpLiveAuthService : IBdpService {
    companion object {
        const val KEY_ACTION_CODE: String = "live_action_code"
        const val KEY_SYNC: String = "live_auth_sync"
    }

    fun authorize(sync: Boolean?, context: Context?, callback: ((Int) -> Unit)?)
}
