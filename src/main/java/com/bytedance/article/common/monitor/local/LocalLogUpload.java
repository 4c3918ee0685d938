/*
 * Asks the log reporter to upload local logs for a time range and throttles repeat requests. A
 * request passes if the range is valid, the network condition holds and this is the main process.
 * It is then matched by a range-and-type key against a process-wide map of last send times. The
 * upload goes through only if that key has not been sent within the last ten minutes.
 */
package com.bytedance.article.common.monitor.local;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.entity.UploadInfo;
import com.bytedance.apm.entity.UploadLogLegacyCommand;
import com.bytedance.apm.report.LogReportManager;
import com.bytedance.apm.util.AppUtils;
import com.bytedance.apm.util.ListUtils;
import com.bytedance.apm.util.NetUtils;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LocalLogUpload {

    /**
     * Static, so the throttle is shared by every LocalLogUpload instance in the process.
     */
    private static final ConcurrentHashMap<String, UploadInfo> sAllUploadInfos = new ConcurrentHashMap<>();

    private Context mContext;

    public LocalLogUpload(Context context) {
        if(context != null) {
            this.mContext = AppUtils.getApplication(context);
        }
    }

    /**
     * 按时间范围上传本地日志
     *
     * @param start     日志开始时间
     * @param end       日志结束时间
     * @param wifiOnly  是否仅允许wifi上传
     * @param logType   上传日志类型
     */
    public void updateConfig(long start, long end, boolean wifiOnly, List<String> logType) {
        // Rejects zero or negative times and reversed ranges; start equal to end is allowed.
        if(start <= 0 || end <= 0 || end < start) {
            return;
        }
        // 如果仅上传wifi并且当前网络不是wifi不处理
        if(wifiOnly && !MonitorNetUtil.isWifi(mContext)) {
            return;
        }
        if(!NetUtils.isNetworkAvailable(mContext)) {
            return;
        }
        if(!ApmContext.isMainProcess()) {
            return;
        }

        long current = System.currentTimeMillis();
        // The key is start plus end, with the log types appended when present: start 1000 and end
        // 2000 give "3000", and with types a and b give "3000a,b".
        String key = ListUtils.isEmpty(logType) ?
                String.valueOf(start + end) :
                String.valueOf(start + end) + TextUtils.join(",", logType);


        UploadInfo info = getUploadFileInfo(key);
        if(info == null) {
            return;
        }
        // 10分钟内上传过的日志不再上传
        if (current - info.mLastSendTime < 600000) {
            return;
        }
        // The send time is recorded before the upload is issued, so the key is throttled even if
        // that upload then fails.
        info.mLastSendTime = current;

        UploadLogLegacyCommand cmd = new UploadLogLegacyCommand(start, end, logType);
        LogReportManager.getInstance().uploadLegacyLog(cmd);
    }

    private UploadInfo getUploadFileInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (sAllUploadInfos.containsKey(key)) {
            return sAllUploadInfos.get(key);
        } else {
            // A new entry starts with last send time 0, so the first request for a key always
            // passes the ten-minute check.
            UploadInfo info = new UploadInfo(key, 0);
            sAllUploadInfos.put(key, info);
            return info;
        }
    }
}
