/*
 * Carries the outcome of one preload: whether it succeeded, its error code and message, its load
 * type and its timing. Values of -1 mean not yet set.
 */
package com.bytedance.services.detail.api.preload;

public class PreloadMonitorBean {

    public String errorMsg;
    public boolean isSuccess = false;
    public int errorCode = 0;
    public long loadTime = -1;
    /**
     * Compared against LOAD_TYPE_NETWORK (0) and LOAD_TYPE_DB_CACHE (1).
     */
    public int loadType = -1; // 0:网络 1:数据库
    public long loadStart = -1;


    //错误码定义
    public static final int ERROR_CODE_NONE = 0;   //成功无错误

    public static final int ERROR_CODE_NO_NETWORK = 1;   //没有网络
    public static final int ERROR_CODE_IO = 2;   //IO
    public static final int ERROR_CODE_EXCEPTION = 4;
    public static final int ERROR_CODE_NO_ARTICLE = 31;
    public static final int ERROR_CODE_NO_CELL_REF = 32;

    public static final int LOAD_TYPE_NETWORK = 0;
    public static final int LOAD_TYPE_DB_CACHE = 1;
}
