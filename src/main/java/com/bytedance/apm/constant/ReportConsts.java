/*
 * Holds upload tuning values and the settings, log, exception and file upload URLs for the
 * mainland, America and Singapore regions. Each region's lists are built in static blocks by
 * joining that region's domains with a shared path, and these blocks run once, in textual order,
 * when the class is initialized. The fields are final, which fixes only the references; the
 * ArrayList objects behind them still accept adds.
 */
package com.bytedance.apm.constant;

import java.util.ArrayList;
import java.util.List;

public class ReportConsts {
    public static final int REPORT_COUNT = 100;
    /**
     * 2 * 60 = 120 seconds; unlike the stop intervals below, this one is in seconds.
     */
    public static final int REPORT_INTERVAL_SECONDS = 2 * 60;
    /**
     * In milliseconds: 1000 * 30 * 60 = 1,800,000 (30 minutes); the two below give 300,000 (5
     * minutes) and 900,000 (15 minutes).
     */
    public static final long LAST_STOP_INTERVAL = 1000 * 30 * 60;
    public static final long SECOND_STOP_INTERVAL = 1000 * 5 * 60;
    public static final long THIRD_STOP_INTERVAL = 1000 * 15 * 60;

    public static final int IS_LOG_SEND_SWITCH = 1;
    public static final boolean REMOVE_LOG_SWITCH = false;

    public static final int REPORT_FAIL_REPEAT_COUNT = 4;
    public static final int REPORT_FAIL_BASE_TIME_SECONDS = 15;

    public static final int MAX_COUNT_UPLOAD_SINGLE_TIME = 400;
    //小于配置更新最低间隔后依然需要更新的通道
    public static final long STOP_MORE_CHANNEL_INTERVAL_SECONDS = 10 * 60;

    public static final String HTTPS = "https://";
    //默认拉取更新配置接口
    public static final String SETTING_PATH = "/monitor/appmonitor/v3/settings";
    /**
     * Created at its declaration, which runs before the static block, so the block can add to it;
     * the America and Singapore lists are blank finals that the block must assign exactly once.
     */
    public static final List<String> MAINLAND_FETCH_SETTING_LIST = new ArrayList<>();

    //美国区域api地址
    public static final String AMERICA_DOMAIN_1 = "https://amer1.example";
    public static final String AMERICA_DOMAIN_2 = "https://amer2.example";
    public static final List<String> AMERICA_FETCH_SETTING_URL_LIST;

    //新加坡区域api地址
    public static final String SINGAPORE_DOMAIN_1 = "https://apac1.example";
    public static final String SINGAPORE_DOMAIN_2 = "https://apac2.example";
    public static final List<String> SNG_FETCH_SETTING_URL_LIST;

    static {
        MAINLAND_FETCH_SETTING_LIST.add("https://report-a.example" + SETTING_PATH);
        MAINLAND_FETCH_SETTING_LIST.add("https://settings-a.example" + SETTING_PATH);
        AMERICA_FETCH_SETTING_URL_LIST = new ArrayList<>();
        AMERICA_FETCH_SETTING_URL_LIST.add(AMERICA_DOMAIN_1 + SETTING_PATH);
        AMERICA_FETCH_SETTING_URL_LIST.add(AMERICA_DOMAIN_2 + SETTING_PATH);

        SNG_FETCH_SETTING_URL_LIST = new ArrayList<>();
        SNG_FETCH_SETTING_URL_LIST.add(SINGAPORE_DOMAIN_1 + SETTING_PATH);
        SNG_FETCH_SETTING_URL_LIST.add(SINGAPORE_DOMAIN_2 + SETTING_PATH);
    }

    //日志上报接口
    public static final String COLLECT_PATH = "/monitor/collect/";
    /**
     * Declared after the first static block and before the second; initializers run in textual
     * order, so this list exists when the second block fills it.
     */
    public static final List<String> MAINLAND_REPORT_URL_LIST = new ArrayList<>();
    public static final List<String> AMERICA_NORMAL_LOG_REPORT_URL_LIST;
    public static final List<String> SNG_NORMAL_LOG_REPORT_URL_LIST;

    static {
        MAINLAND_REPORT_URL_LIST.add("https://report-a.example" + COLLECT_PATH);
        MAINLAND_REPORT_URL_LIST.add("https://report-b.example" + COLLECT_PATH);

        AMERICA_NORMAL_LOG_REPORT_URL_LIST = new ArrayList<>();
        AMERICA_NORMAL_LOG_REPORT_URL_LIST.add(AMERICA_DOMAIN_1 + COLLECT_PATH);
        AMERICA_NORMAL_LOG_REPORT_URL_LIST.add(AMERICA_DOMAIN_2 + COLLECT_PATH);

        SNG_NORMAL_LOG_REPORT_URL_LIST = new ArrayList<>();
        SNG_NORMAL_LOG_REPORT_URL_LIST.add(SINGAPORE_DOMAIN_1 + COLLECT_PATH);
        SNG_NORMAL_LOG_REPORT_URL_LIST.add(SINGAPORE_DOMAIN_2 + COLLECT_PATH);
    }

    //异常日志上传通道
    public static final String MAINLAND_EXCEPTION_DOMAIN_HTTPS = "https://exception-a.example";
    public static final String EXCEPTION_PATH = "/monitor/collect/c/exception";
    public static final List<String> MAINLAND_EXCEPTION_UPLOAD_URL_LIST = new ArrayList<>();
    public static final List<String> AMERICA_EXCEPTION_UPLOAD_URL_LIST;
    public static final List<String> SNG_EXCEPTION_UPLOAD_URL_LIST;

    static {
        MAINLAND_EXCEPTION_UPLOAD_URL_LIST.add(MAINLAND_EXCEPTION_DOMAIN_HTTPS + EXCEPTION_PATH);
        MAINLAND_EXCEPTION_UPLOAD_URL_LIST.add(MAINLAND_EXCEPTION_DOMAIN_HTTPS + EXCEPTION_PATH);

        AMERICA_EXCEPTION_UPLOAD_URL_LIST = new ArrayList<>();
        AMERICA_EXCEPTION_UPLOAD_URL_LIST.add(AMERICA_DOMAIN_1 + EXCEPTION_PATH);
        AMERICA_EXCEPTION_UPLOAD_URL_LIST.add(AMERICA_DOMAIN_2 + EXCEPTION_PATH);

        SNG_EXCEPTION_UPLOAD_URL_LIST = new ArrayList<>();
        SNG_EXCEPTION_UPLOAD_URL_LIST.add(SINGAPORE_DOMAIN_1 + EXCEPTION_PATH);
        SNG_EXCEPTION_UPLOAD_URL_LIST.add(SINGAPORE_DOMAIN_2 + EXCEPTION_PATH);
    }

    //自定义文件上传接口
    public static final String MAINLAND_SETTING_DOMAIN1_HTTPS = "https://settings-a.example";
    public static final String MAINLAND_NORMAL_DOMAIN_HTTPS = "https://report-a.example";
    public static final String FILE_COLLECT_PATH = "/monitor/collect/c/logcollect";
    /**
     * The domain is written out as a literal rather than taken from MAINLAND_NORMAL_DOMAIN_HTTPS,
     * so changing that constant leaves this URL unchanged.
     */
    public static final String DEFAULT_FILE_UPLOAD_URL = "https://report-a.example" + FILE_COLLECT_PATH;
    public static final String AMERICAN_FILE_UPLOAD_URL = "https://amer1.example" + FILE_COLLECT_PATH;


    //异常上报通道，默认用通用的域名地址
    public static final String DEFAULT_EXCEPTION_UPLOAD_URL = "https://exception-a.example" + EXCEPTION_PATH;
}
