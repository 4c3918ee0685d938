/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format. Neither method
 * throws: each logs exceptions and returns whatever bytes reached its output stream, so bad input
 * gives a partial or empty array instead of an error.
 */
package com.ss.android.vangogh.ttad.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZip 压缩/解压工具
 */
public class GZipEncodeUtil {

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(data);
        } catch (Exception e) {
            Log.e("GZipEncodeUtil", e.getMessage());
        } finally {
            if (gzip != null) {
                try {
                    // Closing finishes the GZIP stream and writes its trailer into baos, so
                    // toByteArray must run after this close.
                    gzip.close();
                } catch (Exception e) {
                    Log.e("GZipEncodeUtil", e.getMessage());
                }
            }
        }
        return baos.toByteArray();
    }

    public static byte[] decompress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        GZIPInputStream inGzip = null;
        try {
            inGzip = new GZIPInputStream(in);
            byte[] buffer = new byte[2048];
            int offset = -1;
            // read returns -1 at end of stream. Each chunk of up to 2048 bytes is appended, so the
            // loop stops only at the end of the data or on an exception.
            while ((offset = inGzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } catch (Exception e) {
            Log.e("GZipEncodeUtil", e.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return out.toByteArray();
    }

}
