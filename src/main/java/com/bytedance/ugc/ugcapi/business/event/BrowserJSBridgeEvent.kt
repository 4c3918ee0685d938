/*
 * Event naming a bridge function with Gson parameters, unlike the org.json callback event.
 */
package com.bytedance.ugc.ugcapi.business.event

import com.google.gson.JsonObject

data class BrowserJSBridgeEvent(val function: String, val params: JsonObject?)
