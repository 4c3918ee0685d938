/*
 * Injects the vConsole debugging panel into a WebView. enable starts an AsyncTask that downloads
 * the library into the app cache when no copy exists. It then reads the file back as a
 * "javascript: " URL. On the main thread it either loads that script and then runs new VConsole(),
 * or shows a failure toast. onHostPause cancels a task still in flight.
 */
package com.ss.android.adlpwebview.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 前端JS调试组件
 * 引入vConsole调试库
 * vConsole调试框使用方法：
 * 在代码中调用 FrontendDebugger#enable， 传入WebView实例，即可完成初始化
 */
public class FrontendDebugger {

    /**
     * vConsole调试库下载链接
     */
    private static final String FRONTEND_DEBUG_JS_URL = "https://tos.example/obj/ad-tetris-site/vconsole.min.js";

    private static final String CACHE_JS_FILE_DIR = "frontend_debug_js";
    private static final String CACHE_JS_FILE_NAME = "vconsole.js";

    /**
     * Only the most recent task is kept. If enable is called twice, the first task keeps running
     * but onHostPause can no longer cancel it.
     */
    private AsyncTask<Void, Void, String> fetchJsStringTask;

    /**
     * 初始化VConsole
     *
     * @param webView 需要注入调试的WebView
     */
    public void enable(final WebView webView) {
        // Only the application context is used for the cache file and the toast; the WebView
        // itself is needed only in onPostExecute.
        final Context appContext = webView.getContext().getApplicationContext();
        fetchJsStringTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // 下载调试用的js至应用的cache目录
                    syncDownloadFrontendDebugJsIfNeeded(appContext);

                    // 读取cache目录中保存的js文件用以调试vConsole
                    return readFrontendDebugJs(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String frontendDebugJsString) {
                // A failed download or read returns null from doInBackground, which lands here. An
                // empty cached file still yields "javascript: ", which is not empty, so it goes to
                // loadFrontendDebugJs.
                if (TextUtils.isEmpty(frontendDebugJsString)) {
                    Toast toast = Toast.makeText(appContext, "获取vConsole文件失败，请尝试重新调用FrontendDebugger.enable方法", Toast.LENGTH_SHORT);
                    toast.show();
                    if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) toast);
                    }
                } else {
                    loadFrontendDebugJs(webView, frontendDebugJsString);
                }
            }
        };
        // The thread pool executor lets this run alongside other AsyncTasks instead of queueing
        // behind them on the serial executor.
        fetchJsStringTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载调试JS库代码，执行调试初始化
     *
     * @param webView 需要构建调试的WebView
     * @param jsString 调试代码
     */
    private static void loadFrontendDebugJs(WebView webView, String jsString) {
        // The library script must run first so that VConsole is defined when the next line
        // constructs it.
        webView.loadUrl(jsString);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, jsString);
        }
        webView.loadUrl("javascript: var vConsole = new VConsole();");
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) webView, "javascript: var vConsole = new VConsole();");
        }
    }

    /**
     * 获取vConsole的js文件在cache目录下存放的位置
     * 在应用内部的cache/frontend_debug_js/vconsole.js
     *
     * @param context 上下文
     * @return vConsole的js文件的本地存储File
     */
    private static File getFrontendDebugJsFile(Context context){
        File cacheDir = context.getCacheDir();
        File debugDir = new File(cacheDir, CACHE_JS_FILE_DIR);
        return new File(debugDir, CACHE_JS_FILE_NAME);
    }

    /**
     * 检查当前是否已有vConsole的js文件，如果没有，则将其同步下载至应用的cache目录
     * 已有则直接跳过
     *
     * @param context 上下文
     * @throws IOException js文件下载失败
     */
    private static void syncDownloadFrontendDebugJsIfNeeded(Context context) throws IOException {
        File jsFile = getFrontendDebugJsFile(context);
        // Any existing file counts as cached, so after the first success the library is read from
        // disk and not downloaded again.
        if (jsFile.exists()) {
            return;
        }

        SimpleHttpFileDownloader.downloadHttpFile(
                FRONTEND_DEBUG_JS_URL,
                jsFile.getAbsolutePath()
        );
    }

    /**
     * 从cache目录读取vConsole库代码
     *
     * @return vConsole库完整代码
     * @throws IOException
     */
    private String readFrontendDebugJs(Context context) throws IOException {
        File jsFile = getFrontendDebugJsFile(context);
        if (!jsFile.exists()) {
            // Raised when the download left no file; doInBackground catches it and returns null,
            // which leads to the failure toast.
            throw new FileNotFoundException("vConsole js file not found");
        }

        // 加上javascript前缀，便于直接通过WebView.loadUrl执行
        StringBuilder resultBuilder = new StringBuilder("javascript: ");
        // The file is read in 1024-char chunks and appended after the prefix. For example, a
        // 2500-char file takes reads of 1024, 1024 and 452 chars before read returns -1.
        char[] buffer = new char[1024];

        FileReader reader = null;
        try {
            reader = new FileReader(jsFile);
            int charNum;
            while ((charNum = reader.read(buffer)) != -1) {
                resultBuilder.append(buffer, 0, charNum);
            }
            return resultBuilder.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * WebView的生命周期回调——取消下载
     */
    public void onHostPause() {
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask does not call
        // onPostExecute, so nothing is injected after a pause.
        if (fetchJsStringTask != null) {
            fetchJsStringTask.cancel(true);
            fetchJsStringTask = null;
        }
    }

    /**
     * WebView的生命周期回调
     */
    public void onHostResume() {
    }

}
