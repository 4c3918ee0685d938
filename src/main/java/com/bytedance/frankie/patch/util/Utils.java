/*
 * Turns lists of patch records into a single string made of each record's toString joined by a
 * separator, parses that string back, and computes a file's MD5 from its path.
 */
package com.bytedance.frankie.patch.util;

import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.frankie.patch.model.PatchFetchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static String fetchList2String(List<PatchFetchInfo> fetchList, String separator) {
        if (fetchList == null || fetchList.isEmpty() || TextUtils.isEmpty(separator)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int size = fetchList.size();
        for (int i = 0; i < size; ++i) {
            // Null entries are skipped; if index 0 is null, the next entry is still preceded by a
            // separator, which string2FetchList accepts because it drops empty pieces.
            if (fetchList.get(i) != null) {
                if (i != 0) {
                    builder.append(separator);
                }
                builder.append(fetchList.get(i).toString());
            }
        }

        return builder.toString();
    }

    public static List<PatchFetchInfo> string2FetchList(String dataStr, String separator) {
        List<PatchFetchInfo> list = new ArrayList<>();
        if (TextUtils.isEmpty(dataStr)) {
            return list;
        }

        // split treats the separator as a regex and drops trailing empty pieces; with ";", "x;;y;"
        // gives x, an empty piece and y, and the loop skips the empty piece.
        String[] strings = dataStr.split(separator);
        if (strings != null) {
            for (String s : strings) {
                if (!TextUtils.isEmpty(s)) {
                    list.add(new PatchFetchInfo(s));
                }
            }
        }
        return list;
    }

    /**
     * patchId is used as a file path; the result is the lowercase MD5 hex, or null for an empty
     * path, a missing or non-regular file, or an empty digest.
     */
    public static String getFileMd5(String patchId) {
        if (TextUtils.isEmpty(patchId)) {
            return null;
        }

        File f = new File(patchId);
        if (f.exists() && f.isFile()) {
            String md5 = DigestUtils.md5Hex(f);
            if (!TextUtils.isEmpty(md5)) {
                return md5.toLowerCase();
            }
        }
        return null;
    }

}
