/*
 * Wraps an input stream so that bytes read through it are also written to an output stream,
 * letting a caller save the data while consuming it. Both streams belong to the wrapper, and close
 * shuts them both.
 */
package com.bytedance.bdp.app.miniapp.pkg.base

import com.bytedance.bdp.bdpbase.util.IOUtils

import java.io.InputStream
import java.io.OutputStream

/**
 * 代理inputStream保存流到本地
 */
class WriteFileDelegate(@JvmField val originIS: InputStream,
                        @JvmField val saveFile: OutputStream) : InputStream() {
    override fun read(): Int {
        val b = originIS.read()
        if (b >= 0) {
            saveFile.write(b)
        }
        return b
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val l = originIS.read(b, off, len)
        // Only a positive count is copied: -1 at end of stream or 0 writes nothing, and only the l
        // bytes actually filled starting at off are written.
        if (l > 0) {
            saveFile.write(b, off, l)
        }
        return l
    }

    override fun available(): Int {
        return originIS.available()
    }

    /**
     * Skipped bytes go straight to the source and are not written to saveFile.
     */
    override fun skip(n: Long): Long {
        return originIS.skip(n)
    }

    override fun reset() {
        originIS.reset()
    }

    override fun mark(readlimit: Int) {
        originIS.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return originIS.markSupported()
    }

    /**
     * The source is closed first, then the output is flushed and closed so any buffered copied
     * bytes reach saveFile.
     */
    override fun close() {
        IOUtils.close(originIS)
        saveFile.flush()
        IOUtils.close(saveFile)
    }
}
