/*
 * Reads whole files into byte arrays or strings, and closes streams quietly. A missing file or an
 * I/O error gives null bytes or an empty string.
 */
package com.bytedance.unisus.uniservice.utils

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

object IOUtils {

    @JvmStatic
    fun readBytes(filePath: String?): ByteArray? {
        // A null or empty path gives null without touching the file system.
        return if (filePath == null || filePath.isEmpty()) null else readBytes(File(filePath))
    }

    @JvmStatic
    fun readBytes(file: File): ByteArray? {
        // An existing empty file returns an empty array, unlike a missing file, which returns
        // null.
        if (!file.exists()) {
            return null
        }
        var inputStream: FileInputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        try {
            inputStream = FileInputStream(file)
            outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            // read returns -1 only at end of file, so each chunk of up to 1024 bytes is copied
            // before the next read.
            var length = inputStream.read(buffer)
            while (length != -1) {
                outputStream.write(buffer, 0, length)
                length = inputStream.read(buffer)
            }
            return outputStream.toByteArray()
        } catch (ignored : IOException) {
            return null
        } finally {
            // Either stream may still be null if opening failed, and close ignores null.
            close(inputStream)
            close(outputStream)
        }
    }

    fun readString(filePath: String?, charset: Charset): String {
        return if (filePath == null || filePath.isEmpty()) "" else readString(File(filePath), charset)
    }

    fun readString(file: File, charset: Charset): String {
        return try {
            // A null from readBytes returns an empty string from the whole function.
            String(readBytes(file) ?: return "", charset)
        } catch (ignored : UnsupportedEncodingException) {
            ""
        } catch (ignored : UnsupportedCharsetException) {
            ""
        }
    }

    fun close(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (ignored: IOException) {
        }
    }

}
