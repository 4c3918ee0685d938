/*
 * Samples per-thread CPU time from /proc/<pid>/task/<tid>/stat and keeps only busy threads.
 * getThreadInfo builds a baseline list of each thread's id, name and summed CPU time.
 * filterThreads later rereads each listed thread and divides the time gained by the caller's
 * interval. It removes threads whose stat file is gone or whose usage falls below
 * THREAD_USAGE_THRESHOLD. It stores the new time in each remaining item, so the next call measures
 * from this sample.
 */
package com.bytedance.apm.perf.methodtrace;

import com.bytedance.apm.util.IoUtil;
import com.bytedance.common.utility.io.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ThreadTimeUtil {

    /**
     * Minimum usage ratio a thread needs to stay in filterThreads' list.
     */
    public static final double THREAD_USAGE_THRESHOLD = 0.1;
    public static final double START_RATE_THRESHOLD    = 0.2;

    /**
     * @param pid 进程id
     * @return 定位到的所有task信息
     */
    public static LinkedList<ThreadTimeItem> getThreadInfo(int pid) {
        BufferedReader bufferedReader = null;

        File[] taskDirs = new File("/proc/" + pid + "/task/").listFiles();
        LinkedList<ThreadTimeItem> threadInfoList = new LinkedList<>();

        for (File taskDir : taskDirs) {
            try {
                String threadInfoPath = taskDir.getPath() + "/stat";
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(threadInfoPath)), 1000);

                String line = bufferedReader.readLine();
                // The thread name inside the parentheses may itself contain spaces or ')', so the
                // line is split at the last ')'.
                int leftPthBracket = line.lastIndexOf(')');
                String first = line.substring(0, leftPthBracket);
                // Skipping ") ", the one-character state and its space leaves ppid at index 0. So
                // result[10..13] are utime, stime, cutime and cstime.
                String second = line.substring(leftPthBracket + 4);
                int firstBkt = first.indexOf('(');
                // firstBkt - 1 drops the space between the id and '('.
                int id = Integer.valueOf(first.substring(0, firstBkt - 1));
                String name = first.substring(firstBkt + 1);
                String[] result = second.split(" ");
                long time = Long.parseLong(result[10]) + Long.parseLong(result[11]) + Long.parseLong(result[12]) + Long.parseLong(result[13]);
                ThreadTimeItem item = new ThreadTimeItem(id, name, time);
                threadInfoList.add(item);
            } catch (FileNotFoundException fe) {
                // skip tasks whose stat file can't be opened
            } catch (Exception e) {
                // Any parse failure abandons the whole scan and returns null, not a partial list.
                return null;
            } finally {
                IoUtil.close(bufferedReader);
            }
        }

        return threadInfoList;
    }

    /**
     * @param pid      进程id
     * @param list     task信息列表
     * @param interval 时间间隔
     */
    public static void filterThreads(int pid, List<ThreadTimeItem> list, long interval) {
        String rootPath = "/proc/" + pid + "/task/";
        ListIterator iterator = list.listIterator();
        BufferedReader bufferedReader = null;

        while (iterator.hasNext()) {
            try {
                ThreadTimeItem item = (ThreadTimeItem) iterator.next();
                try {
                    bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(rootPath + item.threadId + "/stat")), 1000);
                } catch (FileNotFoundException fe) {
                    iterator.remove();
                    continue;
                }
                String line = bufferedReader.readLine();
                int leftPthBracket = line.lastIndexOf(')');
                String second = line.substring(leftPthBracket + 4);
                String[] result = second.split(" ");
                long time = Long.parseLong(result[10]) + Long.parseLong(result[11]) + Long.parseLong(result[12]) + Long.parseLong(result[13]);
                // Example: 130 ticks now minus 100 at baseline over interval 100 gives 0.3, so the
                // thread is kept. The interval must be in the same tick units as the stat times
                // for the 0.1 threshold to be meaningful.
                float usage = (float) (time - item.threadTime) / interval;

                if (usage >= THREAD_USAGE_THRESHOLD) {
                    item.threadUsage = usage;
                    item.threadTime = time;
                } else {
                    iterator.remove();
                }
            } catch (Exception e) {
                // An error stops filtering at this item, leaving later items unfiltered and with
                // their old times.
                return;
            } finally {
                IOUtils.close(bufferedReader);
            }
        }
    }
}
