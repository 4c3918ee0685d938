/*
 * Describes one feed query: it wraps the TTFeedRequestParams, carries flags and timings filled in
 * while the request is built and sent, and owns a StreamStat that collects one StreamStatItem per
 * network attempt. StreamStat.toJson turns the collected items into a {"stat_list": [...]} object
 * by calling each item's toJson in insertion order.
 */
package com.bytedance.article.feed.query.model;

import android.support.annotation.NonNull;

import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.article.feed.query.FeedLoadStatusBean;
import com.bytedance.common.utility.StringUtils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTFeedQueryRequest extends FeedQueryRequest<TTFeedRequestParams> {

    public static final int INSTALL_GOOGLE = 0x1;
    public static final int UPLOAD_SUCCEED = 0x2;
    public static final int TIME_OUT = 0x3;
    public static final int GET_NOTHING = 0x4;

    public int newUserAction;
    private FeedLoadStatusBean loadStatus;
    public boolean sendInstallApp;
    public boolean sendRecentApp;
    public boolean useStrict;
    public boolean https2http = false;

    public StreamStat mReqStat;
    /**
     * Defaults to true; setShouldSaveData(false) is the only way to turn it off.
     */
    private boolean shouldSaveData = true;

    // 包名上传类型，-1为默认值
    public int mUploadPkgNameStrType = -1;
    // 包名上传时机，-1为默认值
    public int mPkgNameUploadTime = -1;
    // 获取包名的耗时
    public long mGetPkgNameStrTimeFromStart2Get;
    public long parseStart;


    public TTFeedQueryRequest(@NonNull TTFeedRequestParams requestParams) {
        super(requestParams);
        // Created here, so mReqStat is non-null for every newly built request.
        mReqStat = new StreamStat();
    }

    public FeedLoadStatusBean getLoadStatus() {
        return this.loadStatus;
    }

    public void setLoadStatus(FeedLoadStatusBean loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setShouldSaveData(boolean shouldSaveData) {
        this.shouldSaveData = shouldSaveData;
    }

    public boolean isShouldSaveData() {
        return shouldSaveData;
    }

    public static class StreamStatItem {
        public boolean using_https;
        public int status;
        public String remote_ip;
        public long req_time;
        public boolean content_hijack = false;
        public String ss_sign;
        public String local_sign;
        public String raw_sign;
        public boolean is_2g;
        public int https_fail_times;
        public boolean https2http;
        public int http_quest_time;
        public boolean http_retry;
        public boolean show_hijack;
        public boolean is_strict;
        public String exception, exception_msg;
        public boolean body_is_json;
        public long decode_time;

        /**
         * Null strings such as remote_ip are dropped, because org.json's put removes the key for a
         * null value; exception and exception_msg are also skipped when empty, so an empty string
         * never appears for them.
         */
        JSONObject toJson() throws JSONException {
            JSONObject obj = new JSONObject();
            obj.put("using_https", this.using_https);
            obj.put("status", this.status);
            obj.put("remote_ip", this.remote_ip);
            obj.put("req_time", this.req_time);
            obj.put("content_hijack", this.content_hijack);
            obj.put("ss_sign", this.ss_sign);
            obj.put("local_sign", this.local_sign);
            obj.put("raw_sign", this.raw_sign);
            obj.put("is_2g", this.is_2g);
            obj.put("https_fail_times", this.https_fail_times);
            obj.put("https2http", this.https2http);
            obj.put("http_quest_time", this.http_quest_time);
            obj.put("http_retry", this.http_retry);
            obj.put("show_hijack", this.show_hijack);
            obj.put("is_strict", this.is_strict);
            obj.put("body_is_json", this.body_is_json);
            obj.put("decode_time", this.decode_time);
            if (!StringUtils.isEmpty(exception)) {
                obj.put("exception", this.exception);
            }
            if (!StringUtils.isEmpty(exception_msg)) {
                obj.put("exception_msg", this.exception_msg);
            }
            return obj;
        }
    }

    public static class StreamStat {
        /**
         * Items keep insertion order, which becomes the order of stat_list.
         */
        private LinkedList<StreamStatItem> mList = new LinkedList<StreamStatItem>();

        public void addStat(StreamStatItem item) {
            this.mList.add(item);
        }

        public StreamStatItem getLastStatItem() {
            // Call only after at least one addStat; LinkedList.getLast throws
            // NoSuchElementException on an empty list.
            return this.mList.getLast();
        }

        public JSONObject toJson() {
            if (mList == null) {
                return null;
            }
            JSONObject obj = new JSONObject();
            JSONArray list = new JSONArray();
            // Any throw, including one from an item's toJson, stops the loop before stat_list is
            // put, so the caller gets an empty object rather than a partial list.
            try {
                for (StreamStatItem item : mList) {
                    list.put(item.toJson());
                }
                obj.put("stat_list", list);

            } catch (Throwable e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

}
