/*
 * Stores one string per file through Java object streams: writeUTF on save and readUTF on load, so
 * loadFile reads back only files written by saveFile. Errors are caught, not thrown: saving
 * reports false and loading returns "".
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import android.support.annotation.WorkerThread
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * 存储到硬盘
 * @return true 预示着存储成功
 */
@WorkerThread
internal fun saveFile(file: File, content: String): Boolean {
    // Missing parent directories and the file are created first; any exception there returns false
    // before writing.
    if (!file.exists()) {
        try {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
        } catch (e: Exception) {
            return false
        }

    }
    var fos: FileOutputStream? = null
    var oos: ObjectOutputStream? = null
    var success = true

    try {
        // Opening the stream truncates old content; ObjectOutputStream also writes the stream
        // header that ObjectInputStream in loadFile requires.
        fos = FileOutputStream(file)
        oos = ObjectOutputStream(fos)
        // writeUTF throws when the encoded string exceeds 65535 bytes, which makes the result
        // false.
        oos!!.writeUTF(content)
    } catch (e: Exception) {
        success = false
    }

    try {
        // Flush and close errors are swallowed, so the result reflects only the write.
        oos?.flush()
        fos?.flush()
        oos?.close()
        fos?.close()
    } catch (e: Exception) {
    }

    return success
}

/**
 * 加载存有schedule的草稿文件
 */
@WorkerThread
internal fun loadFile(file: File): String {
    // Stays "" when the file is missing or the read throws.
    var taskJson = ""
    if (file.exists()) {
        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        try {
            fis = FileInputStream(file)
            ois = ObjectInputStream(fis)
            taskJson = ois.readUTF()
        } catch (e: Exception) {
        }
        finally {
            try {
                ois?.close()
                fis?.close()
            } catch (e: Exception) {
            }
        }
    }
    return taskJson
}
