/*
 * Groups what a Bullet setup reads: app info, settings, environment, storage, loader, schema and
 * service configs, plus an optional config bundle.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.app.AppInfo
import com.bytedance.ies.bullet.service.base.ConfigBundle
import com.bytedance.ies.bullet.service.base.Environment
import com.bytedance.ies.bullet.service.base.Settings
import com.bytedance.ies.bullet.service.base.Storage
import com.bytedance.ies.bullet.service.base.config.ServiceConfig
import com.bytedance.ies.bullet.service.base.resourceloader.config.LoaderConfig
import com.bytedance.ies.bullet.service.schema.Schema

interface BulletConfig {

    val appInfo: AppInfo

    val settings: Settings

    val environment: Environment

    val storage: Storage

    val loaderConfig: LoaderConfig

    val schema: Schema

    val serviceConfig: ServiceConfig

    val config: ConfigBundle?

    abstract class BulletConfigBase : BulletConfig {
        // Starts null and stays writable, so subclasses need only implement the other values.
        override var config: ConfigBundle? = null
    }
}
