/*
 * Blocks WebView requests whose host and path match a server-supplied list, answering them with an
 * empty text response and reporting each hit to the monitor. The list is a set of UrlPath entries
 * keyed by host plus port, each holding path prefixes compiled into a character trie of Node
 * objects; an entry without paths matches every path on its host. tryCheckSettings fetches a fresh
 * list at most once per twelve hours and swaps in a newly built UrlPathStore, which saveData
 * writes to shared preferences as JSON and loadData restores when the singleton is built. Lookups
 * reach addMonitor through the static inst(), which throws until getInstance has created the
 * singleton.
 */
package com.bytedance.hijack;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HiJackInterceptHelper implements WeakHandler.IHandler {

    /**
     * In seconds; tryCheckSettings multiplies by 1000, so 12 * 60 * 60 = 43200 s becomes
     * 43,200,000 ms.
     */
    static final long DEFAULT_HIJACK_INTERCEPT_REFRESH_INTERVAL = 12 * 60 * 60L;
    public static final String SP_HIJACK_INFO = "hijack_info";

    // 日志
    private static final String LOG_TYPE = "ss_hijack_intercept";
    // 请求 host
    private static final String BASE_URL = "https://dm.toutiao.com";
    public static final String MIME_TYPE = "text/plain; charset=UTF-8";
    public static final String ENCODING = "UTF-8";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile HiJackInterceptHelper mInstance;

    private WeakHandler mHandler;
    /**
     * Held weakly; once the context is collected getSharedPref returns null and loadData and
     * saveData do nothing.
     */
    private WeakReference<Context> mContextRef;
    private UrlPathStore mUrlPathStore;
    /**
     * Set while a fetch is in flight so repeated tryCheckSettings calls return early; every
     * callback clears it.
     */
    private AtomicBoolean mIsChecking = new AtomicBoolean(false);
    /**
     * Millisecond time of the last fetch attempt, persisted so the twelve-hour throttle holds
     * across restarts.
     */
    private long mLastTryCheckSettingsTime;
    /**
     * Millisecond time of the last counted hit, used to report user_count once per day.
     */
    private long mLastMonitorTime;

    private HiJackInterceptHelper(Context context) {
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        if (context == null) {
            throw new IllegalArgumentException("context is null !!!");
        }
        // Only the application context is kept, so an Activity passed in is not retained by the
        // singleton.
        mContextRef = new WeakReference<>(context.getApplicationContext());
        // Restores the stored list and timestamps synchronously, so matching works before the
        // first network fetch.
        loadData();
    }

    private static HiJackInterceptHelper inst() throws IllegalArgumentException {
        if (mInstance == null) {
            throw new IllegalArgumentException("HiJackInterceptHelper is not init !!!");
        }
        return mInstance;
    }

    public static HiJackInterceptHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HiJackInterceptHelper.class) {
                if (mInstance == null) {
                    mInstance = new HiJackInterceptHelper(context);
                }
            }
        }
        return mInstance;
    }

    public WebResourceResponse tryHandleWebviewUri(WebView webView, Uri uri) {
        if (webView == null || uri == null) {
            return null;
        }

        try {
            if (URLUtil.isNetworkUrl(uri.getScheme() + "://") && inst().handleUri(webView, uri)) {
                // A match is served as an empty UTF-8 text body; returning null instead lets the
                // WebView load the resource normally.
                return new WebResourceResponse(MIME_TYPE, ENCODING, new
                        ByteArrayInputStream("".getBytes()));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    private boolean handleUri(WebView webView, Uri uri) {
        // Reading the field once into a local keeps a concurrent swap from tryCheckSettings from
        // changing the store mid-call.
        UrlPathStore urlPathStore = mUrlPathStore;
        if (urlPathStore == null || uri == null) {
            return false;
        }
        return urlPathStore.handleUri(webView, uri);
    }

    public void tryCheckSettings() {
        if (mIsChecking.get()) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            // Example: an attempt at 00:00 blocks further fetches until 12:00, while a stored time
            // of 0 never blocks, so a fresh install fetches at once.
            if (now - mLastTryCheckSettingsTime < DEFAULT_HIJACK_INTERCEPT_REFRESH_INTERVAL * 1000) {
                return;
            }

            // The time is recorded before the request is sent, so a failed fetch still waits the
            // full interval before the next try.
            mLastTryCheckSettingsTime = now;
            mIsChecking.getAndSet(true);

            IMediaApi mediaApi = MediaHttpContext.getMediaApi(BASE_URL);
            if (mediaApi != null) {
                Call<SsServerModel<List<UrlPath>>> call = mediaApi.getHijackUrlPathStore(-1);

                call.enqueue(new ExpandCallback<SsServerModel<List<UrlPath>>>() {

                    @Override
                    public void onAsyncResponse(
                            Call<SsServerModel<List<UrlPath>>> call,
                            SsResponse<SsServerModel<List<UrlPath>>> response) {
                        // Cleared first, ahead of any early return, so a null or rejected response
                        // does not block later checks.
                        mIsChecking.getAndSet(false);

                        if (response == null) {
                            return;
                        }

                        try {
                            SsServerModel<List<UrlPath>> serverModel = response.body();
                            // Any message other than "success" keeps the current list; a null body
                            // throws here and is swallowed by the catch below.
                            if (!"success".equals(serverModel.mMessage)) {
                                return;
                            }

                            // The new store is built fully and then assigned in one step, so
                            // lookups see either the old list or the complete new one.
                            UrlPathStore urlPathStore = new UrlPathStore();
                            urlPathStore.initFromUrlPaths(serverModel.mData);

                            synchronized (HiJackInterceptHelper.class) {
                                mUrlPathStore = urlPathStore;

                                if (Logger.debug()) {
                                    Logger.d("HiJackInterceptHelper", "tryCheckSettings = " + urlPathStore.toString());
                                }
                            }

                            // Persists the new list together with the current timestamps.
                            saveData();
                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onResponse(
                            Call<SsServerModel<List<UrlPath>>> call,
                            SsResponse<SsServerModel<List<UrlPath>>> response) {
                        // Only clears the flag; the list itself is replaced in onAsyncResponse.
                        mIsChecking.getAndSet(false);
                    }

                    @Override
                    public void onFailure(Call<SsServerModel<List<UrlPath>>> call, Throwable t) {
                        mIsChecking.getAndSet(false);
                    }

                    @Override
                    public void onAsyncPreRequest(RequestBuilder requestBuilder) {

                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private SharedPreferences getSharedPref() {
        Context context = mContextRef.get();
        // MODE_MULTI_PROCESS exists from API 11 on, so older devices fall back to MODE_PRIVATE.
        return context == null ? null : context.getSharedPreferences(SP_HIJACK_INFO,
                (Build.VERSION.SDK_INT < 11) ? Context.MODE_PRIVATE
                        : Context.MODE_MULTI_PROCESS
        );
    }

    private void loadData() {
        SharedPreferences sp = getSharedPref();
        if (sp == null) {
            return;
        }

        try {
            String urlPathStoreStr = sp.getString("url_path_store", "");
            long lastTryCheckSettingsTime = sp.getLong("last_try_check_settings_time", 0);
            long lastMonitorTime = sp.getLong("last_monitor_time", 0);

            // With nothing stored, the timestamps stay 0 and the store stays null, so the first
            // tryCheckSettings fetches at once and handleUri matches nothing.
            if (!StringUtils.isEmpty(urlPathStoreStr)) {
                if (Logger.debug()) {
                    Logger.d("HiJackInterceptHelper", "loadData = " + urlPathStoreStr);
                }
                UrlPathStore urlPathStore = new UrlPathStore();
                // A parse failure leaves a store whose map is null, which matches nothing, yet the
                // stored timestamps are still restored.
                try {
                    List<UrlPath> urlPaths = parseUrlPath(urlPathStoreStr);
                    urlPathStore.initFromUrlPaths(urlPaths);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                synchronized (HiJackInterceptHelper.class) {
                    mLastTryCheckSettingsTime = lastTryCheckSettingsTime;
                    mLastMonitorTime = lastMonitorTime;
                    mUrlPathStore = urlPathStore;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @VisibleForTesting
    static List<UrlPath> parseUrlPath(String urlPathStoreStr) throws JSONException {
        JSONArray jsonArray = new JSONArray(urlPathStoreStr);
        List<UrlPath> urlPaths = new ArrayList<>(jsonArray.length());
        for (int i = 0;
             i < jsonArray.length();
             i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            String host = obj.optString("host");

            JSONArray pathsArr = obj.optJSONArray("paths");
            List<String> paths = new ArrayList<>(pathsArr == null ? 0 : pathsArr.length());
            if (pathsArr != null) {
                for (int k = 0;
                     k < pathsArr.length();
                     k++) {
                    String path = pathsArr.optString(k);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            }
            UrlPath urlPath = new UrlPath();
            urlPath.mHost = host;
            urlPath.mPaths = paths;
            urlPaths.add(urlPath);
        }
        return urlPaths;
    }

    private void saveData() {
        // A null store means nothing was loaded or fetched, and nothing is written.
        UrlPathStore urlPathStore = mUrlPathStore;
        if (urlPathStore == null) {
            return;
        }
        try {
            JSONArray jsonArray = urlPathStore.toJson();
            if (jsonArray == null) {
                return;
            }

            SharedPreferences sp = getSharedPref();
            if (sp == null) {
                return;
            }

            SharedPreferences.Editor editor = sp.edit();
            String urlPathStoreStr = jsonArray.toString();
            if (Logger.debug()) {
                Logger.d("HiJackInterceptHelper", "saveData = " + urlPathStoreStr);
            }
            editor.putString("url_path_store", urlPathStoreStr);
            editor.putLong("last_try_check_settings_time", mLastTryCheckSettingsTime);
            editor.putLong("last_monitor_time", mLastMonitorTime);

            SharedPrefsEditorCompat.apply(editor);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void addMonitor(final WebView webView, final UrlPath urlPath, final Uri uri, final String urlPathStr) {
        if (urlPath == null || uri == null) {
            return;
        }

        // Posted to the main looper, so the WebView URLs are read and mLastMonitorTime is updated
        // on that thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("host", urlPath.mHost);
                    if (!StringUtils.isEmpty(urlPathStr)) {
                        jsonObject.put("path", urlPathStr);
                    }
                    jsonObject.put("url", uri.toString());

                    if (webView != null) {
                        String url = webView.getUrl();
                        String originalUrl = webView.getOriginalUrl();
                        jsonObject.put("web_url", webView.getUrl());
                        // The original URL is added only when it differs from the current one, for
                        // example after a redirect.
                        if (originalUrl != null && !originalUrl.equals(url)) {
                            jsonObject.put("web_origin_url", webView.getOriginalUrl());
                        }
                    }

                    if (Logger.debug()) {
                        Logger.d("HiJackInterceptHelper", "monitor = " + jsonObject.toString());
                    }

                    MonitorToutiao.monitorLogSend(LOG_TYPE, jsonObject);

                    // The first hit of a calendar day, or any hit while the stored time is 0, adds
                    // to user_count and resets the time; further hits that day add only to
                    // total_count. The new time is persisted only by the next saveData.
                    if (!DateUtils.isToday(mLastMonitorTime)) {
                        MonitorToutiao.monitorOnCount(LOG_TYPE, "user_count", 1.0F);
                        mLastMonitorTime = System.currentTimeMillis();
                    }

                    MonitorToutiao.monitorOnCount(LOG_TYPE, "total_count", 1.0F);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * One host's blocking rule: mPaths are path prefixes and mRoot is their trie, built by
     * initNodeRoot and skipped by Gson because it is transient.
     */
    public static class UrlPath {

        @SerializedName("host")
        String mHost;

        @SerializedName("paths")
        List<String> mPaths;

        transient Node mRoot;

        public UrlPath() {
        }

        public boolean handleUri(WebView webView, Uri uri) {
            if (uri == null) {
                return false;
            }

            if (Logger.debug()) {
                Logger.d("HiJackInterceptHelper", "UrlPath handleUrl = " + uri.toString());
            }

            List<String> paths = mPaths;
            // With a non-empty list only URIs whose path starts with a listed prefix match; an
            // empty or missing list matches every URI on the host.
            if (paths != null && paths.size() > 0) {
                // One-element array used as an out parameter for the prefix that matched.
                String[] urlPathStr = new String[1];
                Node root = mRoot;
                // A null mRoot, left only when initNodeRoot was never called, is treated as no
                // match.
                if (root != null && Node.searchPrefix(root, uri.getPath(), urlPathStr)) {
                    inst().addMonitor(webView, this, uri, urlPathStr[0]);
                    return true;
                }
                return false;

            } else {
                inst().addMonitor(webView, this, uri, null);
                return true;
            }
        }

        public void initNodeRoot() {
            // Built once; a later call keeps the existing trie even if mPaths has changed since.
            if (mRoot != null) {
                return;
            }

            // The root's own character is never compared; matching starts at its children.
            Node node = new Node(' ');
            if (mPaths != null) {
                for (String path : mPaths) {
                    Node.insert(node, path);
                }
            }
            synchronized (UrlPath.class) {
                mRoot = node;
            }
        }

        public JSONObject toJson() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isEmpty(mHost)) {
                jsonObject.put("host", mHost);
            }
            if (mPaths != null) {
                JSONArray jsonArray = new JSONArray();
                for (String path : mPaths) {
                    jsonArray.put(path);
                }
                jsonObject.put("paths", jsonArray);
            }
            return jsonObject;
        }

        @Override
        public String toString() {
            return "UrlPath{" +
                    "mHost='" + mHost + '\'' +
                    ", mPaths=" + mPaths +
                    '}';
        }
    }

    public static class UrlPathStore {
        Map<String, UrlPath> mUrlPathMap;

        public boolean handleUri(WebView webView, Uri uri) {
            if (mUrlPathMap == null || uri == null) {
                return false;
            }

            try {
                String host = uri.getHost();
                int port = uri.getPort();
                host += (port > 0 ? ":" + port : "");

                UrlPath urlPath = mUrlPathMap.get(host);
                if (urlPath != null) {
                    return urlPath.handleUri(webView, uri);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return false;
        }

        public void initFromUrlPaths(List<UrlPath> urlPaths) {
            if (urlPaths == null) {
                return;
            }

            Map<String, UrlPath> urlPathMap = new HashMap<>();
            for (UrlPath urlPath : urlPaths) {
                urlPath.initNodeRoot();
                // When two entries share a host, the later one replaces the earlier one in the
                // map.
                urlPathMap.put(urlPath.mHost, urlPath);
            }
            synchronized (UrlPathStore.class) {
                mUrlPathMap = urlPathMap;
            }
        }

        /**
         * Writes the same shape parseUrlPath reads, in HashMap order; entries that fail to
         * serialize are left out.
         */
        public JSONArray toJson() {
            JSONArray jsonArray = new JSONArray();
            Map<String, UrlPath> urlPathMap = mUrlPathMap;
            if (urlPathMap == null) {
                return jsonArray;
            }
            for (Map.Entry<String, UrlPath> entry : urlPathMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                try {
                    UrlPath path = entry.getValue();
                    if (path == null) {
                        continue;
                    }

                    jsonArray.put(path.toJson());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            return jsonArray;
        }

        @Override
        public String toString() {
            return "UrlPathStore{" +
                    "mUrlPathMap=" + mUrlPathMap +
                    '}';
        }
    }

    /**
     * Trie node: content is the character on the edge into this node, isEnd marks the last
     * character of an inserted prefix, and count is how many inserted prefixes pass through it.
     */
    static class Node {
        char content;
        boolean isEnd;
        int count;
        LinkedList<Node> childList;

        public Node(char c) {
            childList = new LinkedList<Node>();
            isEnd = false;
            content = c;
            count = 0;
        }

        public Node subNode(char c) {
            if (childList != null) {
                for (Node eachChild : childList) {
                    if (eachChild.content == c) {
                        return eachChild;
                    }
                }
            }
            return null;
        }

        public static void insert(Node root, String word) {

            // Skipping a word that is already present keeps count from being raised twice for a
            // duplicate.
            if (search(root, word)) {
                return;
            }
            Node current = root;
            for (int i = 0; i < word.length(); i++) {
                Node child = current.subNode(word.charAt(i));
                if (child != null) {
                    current = child;
                } else {
                    current.childList.add(new Node(word.charAt(i)));
                    // The character was absent before, so subNode now finds the child just added.
                    current = current.subNode(word.charAt(i));
                }
                current.count++;
            }
            current.isEnd = true;
        }

        public static boolean search(Node root, String word) {
            Node current = root;
            for (int i = 0; i < word.length(); i++) {
                if (current.subNode(word.charAt(i)) == null) {
                    return false;
                } else {
                    current = current.subNode(word.charAt(i));
                }
            }

            // A word that is only part of an inserted word is not found: with "/ad/x" inserted,
            // "/ad" walks three nodes but ends where isEnd is false.
            if (current.isEnd) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Stops at the shortest inserted prefix of word and records it in urlPath[0]; with "/ad"
         * inserted, "/ad/img.png" matches after three characters and urlPath[0] becomes "/ad". A
         * word that leaves the trie, or ends before an isEnd node, gives false.
         */
        public static boolean searchPrefix(Node root, String word, String[] urlPath) {
            StringBuilder path = new StringBuilder();
            Node current = root;
            for (int i = 0;
                 i < word.length();
                 i++) {
                current = current.subNode(word.charAt(i));
                if (current == null) {
                    return false;
                } else {
                    path = path.append(current.content);
                }
                if (current.isEnd) {
                    if (urlPath != null && urlPath.length > 0) {
                        urlPath[0] = path.toString();
                    }
                    return true;
                }
            }
            return false;
        }
    }
}
