/*
 * Wraps an EffectConfig in a private constructor property and exposes no members that read it.
 */
package com.ss.ugc.effectplatform.repository

import com.ss.ugc.effectplatform.EffectConfig

class EffectConfigHolder(private val effectConfig: EffectConfig)
