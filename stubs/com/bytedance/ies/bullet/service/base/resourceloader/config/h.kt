// Stand-in for the Bullet SDK's resource loader config (short name as written): the offline
// package set (gecko environment) pages load their resources from.
package com.bytedance.ies.bullet.service.base.resourceloader.config

class h(val environment: String)
