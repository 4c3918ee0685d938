/*
 * Reads /proc/cpuinfo to find a named field, and uses the Processor field to judge whether the CPU
 * is 64-bit.
 */
package com.bytedance.debugtools.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuUtils {

    private static final String TAG = CpuUtils.class.getSimpleName();
    /**
     * Returns the text after the colon on the first line made up only of the key, optional spaces,
     * a colon and a value, so "Processor\t: abc" gives "abc". Returns null when no line matches.
     * The key is used as a regex, and the finally block closes the reader after a match, at end of
     * file or on an error.
     */
    public static String readCpuInfo(String key) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        Pattern abiLine = Pattern.compile(key + "\\s*:\\s*(.*)");
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = abiLine.matcher(line);
                if (m.matches()) {
                    return m.group(1);
                }
            }
        } finally {
            reader.close();
        }
        return null;
    }

    /**
     * Returns true only when the Processor field was read and contains the lowercase text
     * "aarch64". A read failure or a missing field gives false.
     */
    public static boolean isCpu64Bit() {
        String mProcessor = null;
        try {
            mProcessor =CpuUtils.readCpuInfo("Processor");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mProcessor != null)
        {
            compareValues(TAG, "isCPU64 mProcessor = " + mProcessor);
            if (mProcessor.contains("aarch64")) {
                return true;
            }
        }
        return false;
    }

    public static int compareValues(String s, String s1) {
        return 0;
    }
}
