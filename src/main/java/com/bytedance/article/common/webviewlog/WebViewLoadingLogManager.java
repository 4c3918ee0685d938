/*
 * Appends webview URL and resource-request log lines to a text file in the app cache directory
 * through one background writer thread. While enabled, each append formats a line and puts it on
 * an unbounded deque. It then makes sure the writer thread is running. That thread blocks on the
 * deque and appends each line to the file. The first line written in a process deletes any file
 * left from before, so the file holds only the current run.
 */
package com.bytedance.article.common.webviewlog;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.utils.StorageUtils;
import com.ss.android.common.app.AbsApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * <p/>
 * log有两种：
 * url的log，结构 timestamp formateDate url msg
 * resource 请求的log，结构 timestamp formateDate resource msg
 */
public class WebViewLoadingLogManager {

    private static final String LOG_FILE_NAME = "webview_loading_log.txt";
    private static final String TAG = "WebViewLoadingLogManager";

    /**
     * Holder class: INSTANCE is built on the first getInst call, and JVM class initialization
     * makes that creation happen once even across threads.
     */
    private static class Inner {
        private static final WebViewLoadingLogManager INSTANCE = new WebViewLoadingLogManager();
    }

    /**
     * Starts false, so nothing is queued or written until setEnabled(true); both append methods
     * check it before formatting.
     */
    boolean enable;
    /**
     * Read and set only inside handleWriteMateriel, which runs on the writer thread.
     */
    private boolean hasClearLastLog = false;
    private final LinkedBlockingDeque<String> logs = new LinkedBlockingDeque<>();
    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private WebViewLoadingLogManager() {

    }

    public static WebViewLoadingLogManager getInst() {
        return Inner.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enable = enabled;
    }

    public void appendUrlLoadingLog(String msg) {
        if (!enable) {
            return;
        }
        writeLog(buildLog("url", msg));
    }

    public void appendResourceRequest(String msg) {
        if (!enable) {
            return;
        }
        writeLog(buildLog("resource", msg));
    }

    String buildLog(String type, String msg) {
        StringBuilder sb = new StringBuilder();
        // A line is epoch millis, the same moment formatted as local "yyyy-MM-dd HH:mm:ss", the
        // type ("url" or "resource") and msg, separated by spaces and ending in a newline.
        sb.append(System.currentTimeMillis()).append(" ").append(timeFormat.format(new Date())).append(" ")
                .append(type).append(" ").append(msg).append("\n");

        return sb.toString();
    }

    /*
     * 生产者
     */
    private void writeLog(String msg) {
        enque(msg);
        notifyConsumer();
    }

    private Object lock = new Object();

    /**
     * The deque has no capacity bound, so put does not wait for space; if the thread is
     * interrupted the message is dropped silently.
     */
    private void enque(String msg) {
        synchronized (lock) {
            try {
                logs.put(msg);
            } catch (InterruptedException e) {
            }
        }
    }

    private void notifyConsumer() {
        start();
    }

    /*
     * 消费者
     */
    String getOnePrepareMateriel() {
        String materiel;
        try {
            // Blocks until the producer side queues a line; on interrupt it returns null, which
            // the loop still hands to handleWriteMateriel.
            materiel = logs.take();
        } catch (InterruptedException e1) {
            materiel = null;
        }
        return materiel;
    }

    private Thread thread;

    /**
     * Synchronized so concurrent producers create at most one thread; later calls find it alive
     * and do nothing.
     */
    private synchronized void start() {
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop has no exit, and a failed write is only logged, so the thread keeps
                    // taking lines for the life of the process.
                    while (true) {
                        String materiel = getOnePrepareMateriel();

                        try {
                            handleWriteMateriel(materiel);
                        } catch (Exception e) {
                            Logger.e(TAG, "handleWriteMateriel", e);
                        }

                    }

                }
            });
        }
        if (!thread.isAlive()) {
            thread.start();
        }
    }

    void handleWriteMateriel(String log) throws IOException {
        // The file is opened and closed for every line in append mode, so each line reaches disk
        // before the next is taken.
        File file = new File(StorageUtils.getCacheDirectory(AbsApplication.getInst()), LOG_FILE_NAME);
        if (!hasClearLastLog) {
            hasClearLastLog = true;
            if (file.exists()) {
                file.delete();
            }
        }
        if (!file.exists()) {
            // Creates the cache directory before FileWriter, which would otherwise fail to create
            // the file.
            file.getParentFile().mkdirs();
        }
        FileWriter fw = new FileWriter(file, true);
        fw.write(log);
        fw.close();
    }

}
