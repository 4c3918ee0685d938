package com.bytedance.ad.lynx.gecko

import com.bytedance.ad.EnvConfig

/**
 * The offline-resource (gecko) packages the Lynx and web pages load from. Requests tell the server
 * which set the app uses (gecko_env): the test set while the app talks to a test or BOE server,
 * the production set otherwise.
 */
class GeckoManager private constructor() {

  val environment: String
    get() = if (EnvConfig.testEnv || EnvConfig.useBoeEnv) "test" else "prod"

  companion object {
    val instance: GeckoManager by lazy { GeckoManager() }
  }
}
