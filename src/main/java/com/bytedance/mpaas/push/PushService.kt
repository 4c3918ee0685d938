package com.bytedance.mpaas.push

import android.content.Context
import com.bytedance.push.b_2
import org.json.JSONObject

public class PushService : IPushService {

    /**
     * settings go straight to the shared b_2.a() instance.
     */
    override fun updateSettings(context: Context, settings: JSONObject) {
        b_2.a().a(context, settings)
    }
}
