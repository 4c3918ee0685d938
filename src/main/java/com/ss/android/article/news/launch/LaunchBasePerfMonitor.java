/*
 * Samples process and system counters from procfs and turns consecutive samples into per-second
 * rates and a CPU share. Each public call stamps sampleTime and refreshes from /proc/pid/stat,
 * plus /proc/stat and /proc/pid/io when they are readable. It then copies the new values into the
 * sLast* fields, so the next call measures deltas against this one. Both public methods share one
 * static output object and one baseline, so calling either one advances the interval for the
 * other. Rates are computed only from the second sample on.
 */
package com.ss.android.article.news.launch;

import com.bytedance.common.utility.io.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/** Documents
 *  totally 3 watch files to monitor
 *  1. /proc/pid/stat ;        minor, major faults, process stat, user stat
 *  2. /proc/pid/io   ;        process virtual read/write chars, disk read/write bytes
 *  3. /proc/stat     ;        whole system stat
 */

public class LaunchBasePerfMonitor {

    public static final String LAUNCH_BASE_PERF_MONITOR = "launch_base_perf_monitor";
    /**
     * Built once at class load from this process's pid, so every per-process path points at the
     * current process.
     */
    private static final String COMMON_PROCESS_PATH = "/proc/" + android.os.Process.myPid() + "/";
    private static final String PROC_STAT_PATH = "/proc/stat";
    private static final String PROCESS_STAT_PATH = COMMON_PROCESS_PATH + "stat";
    private static final String PROCESS_IO_PATH = COMMON_PROCESS_PATH + "io";

    /**
     * A single output object is reused and returned by every call, so a caller holding it sees
     * later refreshes overwrite its fields.
     */
    private static LaunchBasePerfOutputs sLaunchBasePerfOutputs = new LaunchBasePerfOutputs();


    /**
     * -1 marks that no sample has been taken yet; every rate calculation is guarded by
     * sLastSampleTime > 0.
     */
    private static long sLastSampleTime = -1;
    private static long sLastMinFaults;
    private static long sLastMajFaults;
    private static long sLastProcessUTime;
    private static long sLastProcessSTime;
    private static long sLastTotalTime;
    private static long sLastWChar;
    private static long sLastRChar;
    private static long sLastReadBytes;
    private static long sLastWriteBytes;

    /**
     * Checked once at class load: /proc/stat gates total CPU time and cpuRate, and /proc/pid/io
     * gates all io reading. The per-process stat file has no flag and is skipped when it cannot be
     * opened.
     */
    private static boolean sCanStatRead;
    private static boolean sCanIoRead;

    static {
        sCanStatRead = isProcStatCanRead(PROC_STAT_PATH);
        sCanIoRead = isProcStatCanRead(PROCESS_IO_PATH);
    }

    /**
     * Holds the latest absolute counters and the per-second rates derived from the previous
     * sample; the rates stay 0 until a second sample exists.
     */
    public static class LaunchBasePerfOutputs {
        public long sampleTime;
        public long minFaults;
        public long majFaults;
        public long processUTime;
        public long processSTime;
        public long totalTime;
        public long wChar;
        public long rChar;
        public long readBytes;
        public long writeBytes;
        public double virtualIoReadSpeed;
        public double virtualIoWriteSpeed;
        public double realIoReadSpeed;
        public double realIoWriteSpeed;
        public double minFaultPerSec;
        public double majFaultPerSec;
        public double sysStatSpeed;
        public double userStatSpeed;
        public double cpuRate;
        public boolean canIORead;
        public boolean canStatRead;
    }

    /**
     * Must run after both refresh steps, because they compute deltas against the sLast* values;
     * copying earlier would make every delta zero.
     */
    private static void setVariables() {
        sLastSampleTime = sLaunchBasePerfOutputs.sampleTime;
        sLastMinFaults = sLaunchBasePerfOutputs.minFaults;
        sLastMajFaults = sLaunchBasePerfOutputs.majFaults;
        sLastProcessUTime = sLaunchBasePerfOutputs.processUTime;
        sLastProcessSTime = sLaunchBasePerfOutputs.processSTime;
        sLastTotalTime = sLaunchBasePerfOutputs.totalTime;
        sLastWChar = sLaunchBasePerfOutputs.wChar;
        sLastRChar = sLaunchBasePerfOutputs.rChar;
        sLastReadBytes = sLaunchBasePerfOutputs.readBytes;
        sLastWriteBytes = sLaunchBasePerfOutputs.writeBytes;
    }

    /**
     * Returns the sum of the seven counters at indexes 2 to 8 of the first /proc/stat line, in
     * clock ticks. Splitting on single spaces leaves an empty token at index 1 from the double
     * space after the cpu label, which is why the numbers start at index 2. For example, "cpu  100
     * 5 40 800 10 2 3" gives 960. Returns -1 when the file cannot be opened or read.
     */
    private static long getTotalCpuInfo() {
        BufferedReader reader = getFileBufferedReader(PROC_STAT_PATH);

        if (reader == null) {
            return -1;
        }
        long totalCpuInfo = -1;
        try {
            //2.total Cpu time
            String line = reader.readLine();
            String[] fields = line.split(" ");

            long TimeUser = Long.parseLong(fields[2]) + Long.parseLong(fields[3]);
            long TimeSystem = Long.parseLong(fields[4]) + Long.parseLong(fields[6]) + Long.parseLong(fields[5])
                    + Long.parseLong(fields[7]);
            long TimeIdle = Long.parseLong(fields[8]);

            totalCpuInfo = TimeUser + TimeSystem + TimeIdle;
        } catch (IOException ex) {
            return -1;
        } finally {
            IOUtils.close(reader);
        }
        return totalCpuInfo;
    }

    /**
     * extra info according to process stat
     * min/maj-faults, stime, utime, cpu_rate
     */
    private static void refreshProcessCpuInfo() {
        BufferedReader reader = getFileBufferedReader(PROCESS_STAT_PATH);

        if (reader == null) {
            return;
        }
        try {
            //1.process-specific CPU time.
            String line = reader.readLine();
            String[] fields = line.split(" ");

            // Per proc(5), indexes 9 to 16 are minflt, cminflt, majflt, cmajflt, utime, stime,
            // cutime and cstime, so each sum adds the counts of waited-for children to the
            // process's own.
            sLaunchBasePerfOutputs.minFaults = Long.parseLong(fields[9]) + Long.parseLong(fields[10]);
            sLaunchBasePerfOutputs.majFaults = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            sLaunchBasePerfOutputs.processUTime = Long.parseLong(fields[13]) + Long.parseLong(fields[15]);
            sLaunchBasePerfOutputs.processSTime = Long.parseLong(fields[14]) + Long.parseLong(fields[16]);

            if (sCanStatRead) {
                // When /proc/stat is unreadable, totalTime is never set and stays 0, and cpuRate
                // below is skipped.
                sLaunchBasePerfOutputs.totalTime = getTotalCpuInfo();
            }

            if (sLastSampleTime > 0) {
                // Elapsed wall time in ms. Each counter delta divided by it and multiplied by 1000
                // gives a per-second rate; for example, minor faults rising from 5000 to 5600 over
                // 300 ms gives 2000 per second.
                double elapseTime = (double) (sLaunchBasePerfOutputs.sampleTime - sLastSampleTime);

                sLaunchBasePerfOutputs.minFaultPerSec = ((double) sLaunchBasePerfOutputs.minFaults - sLastMinFaults) / elapseTime * 1000;
                sLaunchBasePerfOutputs.majFaultPerSec = ((double) sLaunchBasePerfOutputs.majFaults - sLastMajFaults) / elapseTime * 1000;
                sLaunchBasePerfOutputs.sysStatSpeed = ((double) sLaunchBasePerfOutputs.processSTime - sLastProcessSTime) / elapseTime * 1000;
                sLaunchBasePerfOutputs.userStatSpeed = ((double) sLaunchBasePerfOutputs.processUTime - sLastProcessUTime) / elapseTime * 1000;

                //start cal cpu usage
                if (sCanStatRead) {
                    // Fraction of all CPU ticks this process used over the interval: its
                    // user+system tick delta over the system total delta, so 30 of 400 ticks gives
                    // 0.075.
                    sLaunchBasePerfOutputs.cpuRate = ((double) sLaunchBasePerfOutputs.processUTime + sLaunchBasePerfOutputs.processSTime - (sLastProcessSTime + sLastProcessUTime)) / (sLaunchBasePerfOutputs.totalTime - sLastTotalTime);
                }
            }
        } catch (IOException ex) {
        } finally {
            IOUtils.close(reader);
        }
    }

    /**
     * extra info according to process io
     * rchar(best r speed), wchar(best w speed), real io
     */
    private static void refreshIoInfo() {
        // Reads /proc/pid/io, whose rows have the form "name: value"; splitting on a space puts
        // the number at index 1. Rows 0, 1, 4 and 5 are rchar, wchar, read_bytes and write_bytes,
        // and all other rows are skipped.
        BufferedReader reader = getFileBufferedReader(PROCESS_IO_PATH);

        if (reader == null) {
            return;
        }
        int i = 0;
        try {
            String line = reader.readLine();
            while (line != null) {
                switch (i) {
                    case 0:
                        sLaunchBasePerfOutputs.rChar = Long.parseLong(line.split(" ")[1]);
                        break;
                    case 1:
                        sLaunchBasePerfOutputs.wChar = Long.parseLong(line.split(" ")[1]);
                        break;
                    case 4:
                        sLaunchBasePerfOutputs.readBytes = Long.parseLong(line.split(" ")[1]);
                        break;
                    case 5:
                        sLaunchBasePerfOutputs.writeBytes = Long.parseLong(line.split(" ")[1]);
                        break;
                    default:
                        break;
                }
                i++;
                line = reader.readLine();
            }
            if (sLastSampleTime > 0) {
                double elapseTime = (double) (sLaunchBasePerfOutputs.sampleTime - sLastSampleTime);
                // rchar and wchar count all bytes passed through read and write calls, while
                // read_bytes and write_bytes count only those reaching storage, hence the virtual
                // and real speeds.
                sLaunchBasePerfOutputs.virtualIoReadSpeed = ((double) sLaunchBasePerfOutputs.rChar - sLastRChar) / elapseTime * 1000;
                sLaunchBasePerfOutputs.virtualIoWriteSpeed = ((double) sLaunchBasePerfOutputs.wChar - sLastWChar) / elapseTime * 1000;
                sLaunchBasePerfOutputs.realIoReadSpeed = ((double) sLaunchBasePerfOutputs.readBytes - sLastReadBytes) / elapseTime * 1000;
                sLaunchBasePerfOutputs.realIoWriteSpeed = ((double) sLaunchBasePerfOutputs.writeBytes - sLastWriteBytes) / elapseTime * 1000;
            }
        } catch (IOException ex) {
        } finally {
            IOUtils.close(reader);
        }
    }

    /**
     * Opens the path with a 1000-char buffer; a file that cannot be opened yields null, which each
     * caller treats as a reason to skip that source.
     */
    private static BufferedReader getFileBufferedReader(String processPath) {
        try {
            return new BufferedReader(new InputStreamReader(new FileInputStream(processPath)), 1000);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isProcStatCanRead(String procStatPath) {
        File checkFile = new File(procStatPath);
        return checkFile.exists() && checkFile.canRead();
    }

    /**
     * sampleTime is stamped before the refreshes so their deltas use it, and setVariables runs
     * last to make this sample the baseline for the next call.
     */
    public static LaunchBasePerfOutputs refreshAndGetBasePerfOutputs() {
        sLaunchBasePerfOutputs.sampleTime = System.currentTimeMillis();
        refreshProcessCpuInfo();
        // When io is unreadable, the io fields keep their earlier values, which are 0 if never
        // read.
        if (sCanIoRead)
            refreshIoInfo();
        sLaunchBasePerfOutputs.canStatRead = sCanStatRead;
        sLaunchBasePerfOutputs.canIORead = sCanIoRead;

        setVariables();
        return sLaunchBasePerfOutputs;
    }


    /**
     * NEED REFACTOR:  refactor this func into refreshAndGetBasePerfOutputs, in case of duplicates
     * @param wrapTargetEventMetric
     * @throws JSONException
     */
    public static void refreshAndWrapEventMetric(JSONObject wrapTargetEventMetric) throws JSONException {
        // Repeats the refresh of refreshAndGetBasePerfOutputs, then copies the results into the
        // given JSON object under snake_case keys.
        sLaunchBasePerfOutputs.sampleTime = System.currentTimeMillis();
        refreshProcessCpuInfo();
        if (sCanIoRead)
            refreshIoInfo();
        sLaunchBasePerfOutputs.canStatRead = sCanStatRead;
        sLaunchBasePerfOutputs.canIORead = sCanIoRead;


        //extra info according to process stat
        wrapTargetEventMetric.put("minor_faults", sLaunchBasePerfOutputs.minFaults);
        wrapTargetEventMetric.put("major_faults", sLaunchBasePerfOutputs.majFaults);
        wrapTargetEventMetric.put("process_utime", sLaunchBasePerfOutputs.processUTime);
        wrapTargetEventMetric.put("process_stime", sLaunchBasePerfOutputs.processSTime);
        // Checked before setVariables runs, so this still reflects the previous call: the first
        // call writes only the absolute counters and no rates.
        if (sLastSampleTime > 0) {
            wrapTargetEventMetric.put("minor_faults_per_sec", sLaunchBasePerfOutputs.minFaultPerSec);
            wrapTargetEventMetric.put("major_faults_per_sec", sLaunchBasePerfOutputs.majFaultPerSec);
            wrapTargetEventMetric.put("sys_stat_speed", sLaunchBasePerfOutputs.sysStatSpeed);
            wrapTargetEventMetric.put("user_stat_speed", sLaunchBasePerfOutputs.userStatSpeed);


            //start cal cpu usage
            if (sCanStatRead) {
                // total_time and cpu_rate appear only when /proc/stat was readable and a previous
                // sample exists.
                wrapTargetEventMetric.put("total_time", sLaunchBasePerfOutputs.totalTime);
                wrapTargetEventMetric.put("cpu_rate", sLaunchBasePerfOutputs.cpuRate);
            }
        }
        //process spec io
        if (sCanIoRead) {
            // All io keys are omitted when /proc/pid/io was unreadable at class load.
            wrapTargetEventMetric.put("r_char", sLaunchBasePerfOutputs.rChar);
            wrapTargetEventMetric.put("w_char", sLaunchBasePerfOutputs.wChar);
            wrapTargetEventMetric.put("read_bytes", sLaunchBasePerfOutputs.readBytes);
            wrapTargetEventMetric.put("write_bytes", sLaunchBasePerfOutputs.writeBytes);
            if (sLastSampleTime > 0) {
                wrapTargetEventMetric.put("virtual_io_read_speed", sLaunchBasePerfOutputs.virtualIoReadSpeed);
                wrapTargetEventMetric.put("virtual_io_write_speed", sLaunchBasePerfOutputs.virtualIoWriteSpeed);
                wrapTargetEventMetric.put("real_io_read_speed", sLaunchBasePerfOutputs.realIoReadSpeed);
                wrapTargetEventMetric.put("real_io_write_speed", sLaunchBasePerfOutputs.realIoWriteSpeed);
            }
        }

        // Advances the shared baseline, which also affects later refreshAndGetBasePerfOutputs
        // calls.
        setVariables();
    }
}
