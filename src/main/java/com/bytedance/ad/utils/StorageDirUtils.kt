package com.bytedance.ad.utils

import com.bytedance.mpaas.app.LaunchApplication
import java.io.File

/**
 * Folders of the app's own external storage (the internal files folder when there is none).
 */
object StorageDirUtils {

  /**
   * The folder of that name, made when missing.
   */
  @JvmStatic
  fun getDir(name: String): File {
    val context = LaunchApplication.getContext()
    val root = context.getExternalFilesDir(null) ?: context.filesDir
    return File(root, name).apply { mkdirs() }
  }
}
