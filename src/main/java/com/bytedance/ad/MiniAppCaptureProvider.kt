/*
 * Subclasses FileProvider unchanged so it can be declared as its own provider.
 */
package com.bytedance.ad

import androidx.core.content.FileProvider

class MiniAppCaptureProvider : FileProvider()
