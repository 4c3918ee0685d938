/*
 * Provides the current process id, cached after the first lookup, and lists the ids of the current
 * process's threads from the numeric entry names under /proc/self/task.
 */
package com.bytedance.watson.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class ProcessUtil2 {
    public static int cachedPid = -1;

    public ProcessUtil2() {
        super();
    }

    /**
     * Keeps only entries whose names parse as a long, in the unspecified order File.listFiles
     * returns them. If the directory cannot be listed, listFiles returns null and reading
     * flist.length throws NullPointerException.
     */
    private static ArrayList<Long> listTaskIds(String taskPath) {
        ArrayList<Long> ret = new ArrayList<Long>();
        File file = new File(taskPath);
        File[] flist = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                boolean valid;
                try {
                    Long.parseLong(name);
                    valid = true;
                }
                catch(NumberFormatException e) {
                    valid = false;
                }

                return valid;
            }
        });

        int i = 0;
        int count = flist.length;
        while(i < count) {
            ret.add(Long.parseLong(flist[i].getName()));
            ++i;
        }

        return ret;
    }

    public static ArrayList<Long> getThreadIds() {
        return listTaskIds("/proc/self/task/");
    }

    public static int getPid() {
        // -1 marks the cache as empty; the first call stores myPid and later calls return the
        // stored value.
        if(cachedPid == -1) {
            cachedPid = android.os.Process.myPid();
        }
        return cachedPid;
    }

}
