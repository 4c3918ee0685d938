/*
 * Saves an image named by a path into the shared picture gallery and then notifies the optional
 * callback. saveImage deletes any cached copy and loads the bitmap through BitmapLoader. Then
 * saveBitmapAsync writes it as JPEG to a private cache file on an IO thread and calls exportImage
 * on the main thread. exportImage copies a file into the pictures collection through MediaStore on
 * Android Q and later. On older versions it copies into an album folder and triggers a media scan.
 */
package com.bytedance.ad.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import java.io.File
import java.io.FileInputStream

class ImageSaver(private val callback: SaveCallback?) {

    interface SaveCallback {
        fun onSaved()
    }

    fun saveImage(context: Context, path: String?) {
        if (path == null) {
            return
        }
        val file = getPictureFile(path)
        if (file.exists()) {
            file.delete()
        }
        val loader = BitmapLoader(object : BitmapLoader.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap) {
                saveBitmapAsync(context, bitmap, path)
            }

            // A failed load ends silently: nothing is written and onSaved is not called.
            override fun onFailure() {}
        })
        loader.loadBitmap(path)
    }

    // Copies the image into the shared pictures album and returns its Uri, or null on failure
    fun exportImage(context: Context?, path: String?): Uri? {
        if (context == null || path.isNullOrEmpty()) {
            return null
        }
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        if (isAndroidQOrLater()) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "image_" + FileUtils.timestampedName(".jpg"))
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // RELATIVE_PATH puts the file in an app folder under Pictures; this column exists only
            // from Q on, which is why the branch depends on the version.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "飞鱼CRM")

            try {
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    val outputStream = resolver.openOutputStream(uri)
                    if (outputStream != null) {
                        val fis = FileInputStream(path)
                        FileUtils.copyStream(fis, outputStream)
                        resolver.update(uri, values, null, null)
                    }
                    callback?.onSaved()
                    return uri
                }
            } catch (ignore: Exception) {
            }
        } else {
            // Before Q the copy is named by the current time in milliseconds, and the scan makes
            // it visible to gallery apps.
            val saveFile = File(albumDir, System.currentTimeMillis().toString() + ".jpg")
            if (FileUtils.copyFile(file, saveFile)) {
                MediaScannerConnection.scanFile(context, arrayOf(saveFile.absolutePath), null, null)
                callback?.onSaved()
                return Uri.fromFile(saveFile)
            }
        }
        return null
    }

    private val albumDir: File
        get() {
            // On Q and later the folder comes from FileUtils.fileInExternalDir. mkdir creates only
            // the last level, so the parent must already exist.
            val dir = if (isAndroidQOrLater()) {
                FileUtils.fileInExternalDir("飞鱼CRM")
            } else {
                File(Environment.getExternalStorageDirectory(), "飞鱼CRM")
            }
            if (!dir.exists()) {
                dir.mkdir()
            }
            return dir
        }

    private fun isAndroidQOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    // Writes the bitmap to the cache file off the main thread, then exports it on the main thread
    private fun saveBitmapAsync(context: Context, bitmap: Bitmap, fileName: String) {
        io.reactivex.Observable.just(bitmap)
            .map {
                // The cache file is the one saveImage deleted, so its path, emitted next, points
                // at the freshly written JPEG that exportImage copies.
                BitmapUtils.saveBitmapAsJpeg(it, getPictureFile(fileName).absolutePath)
                getPictureFile(fileName).absolutePath
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                exportImage(context, it)
            }
    }

    /**
     * The same source path always maps to the same cache file, named by Md5Utils.md5 of the path,
     * so repeated saves of one image reuse it.
     */
    private fun getPictureFile(fileName: String): File {
        val dir = FileUtils.fileInFilesDir("pictures")
        return File(dir, Md5Utils.md5(fileName) + ".jpg")
    }
}
