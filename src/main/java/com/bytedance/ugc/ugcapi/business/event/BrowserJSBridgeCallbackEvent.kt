/*
 * Event pairing a browser JS bridge callback id with its org.json parameters.
 */
package com.bytedance.ugc.ugcapi.business.event

import org.json.JSONObject

data class BrowserJSBridgeCallbackEvent(val callbackId: String?, val params: JSONObject?)
