// Stand-in for the log-upload SDK's registry: holds, per kind of file, the callback that lists the
// files to upload (the upload service itself is not rebuilt here).
package com.bytedance.article.common.monitor.file;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileUploadManager {
    private static final Map<String, IFileUploadCallBack> sCallBacks = new ConcurrentHashMap<>();

    public static void registerFileCallBack(String type, IFileUploadCallBack callBack) {
        sCallBacks.put(type, callBack);
    }
}
