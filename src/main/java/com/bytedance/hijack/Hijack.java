/*
 * Keeps an in-memory set of blocked hosts and answers whether a network URL's host is in that set.
 * The set is loaded from a file with one host per line, stored under the app's files directory.
 * Construction restores a saved download URL from shared preferences and loads the file on a
 * background ApiThread. At most once every six hours, updateHijackInfo saves the config JSON,
 * takes its "url" and starts a HijackDownloader fetch into a temp file. On success the downloader
 * calls updateFile, which swaps the temp file in under sLock and reloads the set.
 */
package com.bytedance.hijack;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.saveu.patch.TTDownloadRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONObject;

public class Hijack {

    /**
     * Preference key under which updateHijackInfo saves the whole config JSON; the constructor
     * reads its "url" back from it.
     */
    private static final String HIJACK_INFO = "hijack_black_list_info";

    /**
     * Subdirectory of the app files dir that holds both the active list and the downloaded temp
     * file.
     */
    private static final String HIJACK_FILES_DIR = "hijckBlacklist";

    private static final String HIJACK_FILE_NAME = "hijack.json";

    /**
     * Download target; updateFile renames it to HIJACK_FILE_NAME once the old file is gone.
     */
    private static final String HIJACK_TEMP_FILE_NAME = "hijack_temp.json";

    private static final String HIJCK_INFO_TABLE = "hijack_html_black_list_table";

    /**
     * A concurrent set lets isMatchBlackList read while readBlackListFromFile replaces the
     * contents from another thread.
     */
    private ConcurrentSkipListSet<String> mBlackHostList = new ConcurrentSkipListSet<>();

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, the minimum gap between two update downloads.
     */
    private static final long HOUR_IN_MILLS_6 = 6 * 60 * 60 * 1000;

    private volatile static Hijack sInstance;

    /**
     * Set once by the constructor; every preference and file access here depends on hijackInit
     * having run first.
     */
    private static Context sContext;

    private volatile String mUrl;

    /**
     * Serialises the delete and rename in updateFile with file reading, so a reader never opens
     * the file mid-swap.
     */
    private static final Object sLock = new Object();

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, passed to the download request as its size cap.
     */
    private static final int SIZE_LIMIT = 2 * 1024 * 1024;

    private boolean mIsInit;

    /**
     * Double-checked locking. The first caller's context builds the instance, and contexts passed
     * on later calls are ignored.
     */
    public static Hijack hijackInit(Context context){
        if (sInstance == null){
            synchronized (Hijack.class){
                if (sInstance == null){
                    sInstance = new Hijack(context);
                }
            }
        }
        return sInstance;
    }

    private Hijack(Context context){
        if (mIsInit){
            return;
        }
        // The application context is stored in the static field instead of the caller's context,
        // so it does not hold a shorter-lived one.
        sContext = context.getApplicationContext();
        SharedPreferences sp = sContext.getSharedPreferences(HIJCK_INFO_TABLE, Context.MODE_PRIVATE);
        String json = sp.getString(HIJACK_INFO, null);
        if (!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                // If the JSON is missing or invalid, mUrl stays null and the parse error is
                // swallowed.
                mUrl = jsonObject.optString("url",null);
            } catch (Throwable t){
                //ignore
            }
        }
        // The load is asynchronous, so isMatchBlackList returns false for every URL until the file
        // has been read.
        initBlackList();
        mIsInit = true;
    }

    private void initBlackList(){
        ApiThread av = new ApiThread("hijack black", IRequest.Priority.NORMAL) {
            @Override
            public void run() {
                readBlackListFromFile();
            }
        };
        av.start();
    }

    /**
     * Returns null until hijackInit has been called; HijackDownloader checks for this before using
     * it.
     */
    public static Hijack getInstance(){
        return sInstance;
    }

    /**
     * Only http/https URLs are checked, and a match needs the exact host string: an entry
     * "example.com" does not match "a.example.com".
     */
    public boolean isMatchBlackList(String url){
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)){
            return false;
        }
        if (mBlackHostList == null){
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return mBlackHostList.contains(host);
    }

    /**
     * Null or empty JSON is ignored. The throttle stamps the current time as soon as it passes, so
     * a failed download still blocks another attempt for six hours.
     */
    public void updateHijackInfo(JSONObject jsonObject){
        if (jsonObject == null || jsonObject.length() <= 0){
            return;
        }
        try {
            if (!timeToUpdateBlockList()){
                return;
            }
            mUrl = jsonObject.optString("url", null);
            SharedPreferences sharedPreferences = sContext.getSharedPreferences(HIJCK_INFO_TABLE, Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(HIJACK_INFO, jsonObject.toString()).apply();
            // The download goes to a temp file, so the active list stays readable until updateFile
            // swaps it in.
            TTDownloadRequest request = new TTDownloadRequest.Builder()
                    .setFileDir(getFileDir())
                    .setFileName(HIJACK_TEMP_FILE_NAME)
                    .setmMaxLimited(SIZE_LIMIT)
                    .setUrl(mUrl)
                    .setWifiOnly(false)
                    .build();
            // A new downloader is created per call, and its result arrives through that
            // downloader's own callbacks.
            HijackDownloader hijackDownloader = HijackDownloader.getHijackDownloader(sContext);
            hijackDownloader.download(request);
        } catch (Throwable t){
            //ignore
        }
    }

    /**
     * Example: the first call reads 0, so any current time exceeds 21,600,000, and it returns true
     * and stores now. A call one hour later gives 3,600,000, which is not greater, so it returns
     * false.
     */
    boolean timeToUpdateBlockList() {
        SharedPreferences sharedPreferences = sContext.getSharedPreferences("csp_rule", Context.MODE_PRIVATE);
        long lastSaveTime = sharedPreferences.getLong("last_block_list_update", 0);
        long systemTime = System.currentTimeMillis();
        if (systemTime - lastSaveTime > HOUR_IN_MILLS_6) {
            sharedPreferences.edit().putLong("last_block_list_update", systemTime).apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the path files/hijckBlacklist without creating the directory.
     */
    private String getFileDir(){
        File file = null;
        try {
            file = new File(sContext.getFilesDir(), HIJACK_FILES_DIR);
        } catch (Exception e) {
            //ignore
        }
        return file == null ? null : file.getPath();
    }

    /**
     * fileName is the downloaded file in the same directory. The old file is deleted and the temp
     * file renamed over it. flag ends true only if the rename succeeds, and if the delete fails
     * the in-memory set is left unchanged.
     */
    public void updateFile(String fileName){
        boolean flag = false;
        if (TextUtils.isEmpty(fileName)){
            return;
        }
        try {
            synchronized (sLock){
                String dirName = getFileDir();
                if (TextUtils.isEmpty(dirName)){
                    return;
                }
                File file = new File(dirName, HIJACK_FILE_NAME);
                if (file != null && file.exists()){
                    flag = file.delete();
                } else {
                    flag = true;
                }
                if (flag){//成功删除文件后重命名新下载下来的文件为旧文件
                    File temp = new File(dirName, fileName);
                    flag = temp.renameTo(new File(dirName, HIJACK_FILE_NAME));
                }
            }
            // The reload happens after the lock is released; readBlackListFromFile takes sLock
            // again itself.
            if (flag){//更新内存请求名单
                readBlackListFromFile();
            }
        } catch (Throwable t){
            //ignore
        }
    }

    /**
     * Reads the active file into a local set first, trimming each line, skipping blank lines and
     * dropping duplicates. The shared set is replaced only if something was read, so an empty file
     * keeps the previous list.
     */
    private void readBlackListFromFile() {
        try {
            String line;
            Set<String> domainList = new HashSet<>();
            synchronized (sLock){
                File file = new File(getFileDir(), HIJACK_FILE_NAME);
                if(!file.exists()){
                    return;
                }
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int count = 0;
                // count also rises for blank lines, so the cap is 10,000 lines read, not 10,000
                // hosts.
                while((line=bufferedReader.readLine())!= null && count < 10000){
                    count++;
                    line = line.trim();
                    if(TextUtils.isEmpty(line)){
                        continue;
                    }
                    domainList.add(line);
                }
                inputStreamReader.close();
            }
            if(!domainList.isEmpty()){
                // Between clear and addAll, a concurrent reader can briefly see an empty set.
                mBlackHostList.clear();
                mBlackHostList.addAll(domainList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
