// Stand-in for the Bullet SDK's monitor callback (short name as written): a container's load events
// as service name, scene, service info and status.
package com.bytedance.ies.bullet.service.base

import org.json.JSONObject

interface u {
    fun a(service: String?, monitorScene: Int, serviceInfo: JSONObject?, status: JSONObject?)
}
