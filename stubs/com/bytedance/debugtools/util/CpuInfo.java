// Stand-in for the debug tools SDK's CPU facts: core count, bitness (CpuUtils), the first core's
// frequency limits (kHz) and governor from cpufreq, and the kernel version; "" where the device
// does not tell.
package com.bytedance.debugtools.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuInfo {
    private static final String CPUFREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static boolean is64Bit() {
        return CpuUtils.isCpu64Bit() || android.os.Process.is64Bit();
    }

    public static String getMaxFreq() {
        return firstLine(CPUFREQ + "cpuinfo_max_freq");
    }

    public static String getMinFreq() {
        return firstLine(CPUFREQ + "cpuinfo_min_freq");
    }

    public static String getGovernor() {
        return firstLine(CPUFREQ + "scaling_governor");
    }

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    private static String firstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
