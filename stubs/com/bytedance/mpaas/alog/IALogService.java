// Stand-in for the mPaaS framework's log-service interface, as the app's ALogServiceImpl implements it.
package com.bytedance.mpaas.alog;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

public interface IALogService extends IService {
    String getAlogDir();

    void flushAlogDataToFile();

    List<String> getALogFiles(long startTime, long endTime);

    void logD(String tag, String msg);

    void logV(String tag, String msg);

    void logI(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String msg);

    void logW(String tag, String msg, Throwable e);

    void logE(String tag, String msg, Throwable e);
}
