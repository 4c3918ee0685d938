package com.bytedance.ad;

/**
 * 环境配置管理类
 */
public class EnvConfig {

    public static boolean debugLogging = false;

    // 是否为测试环境
    public static boolean testEnv = false;

    public static boolean strictMode = false;

    public static boolean useCanaryBuild = false;

    // 是否使用 BOE 环境
    public static boolean useBoeEnv = false;

    public static String userToken = "";

    public static String userId = "";

    public static String deviceId = "";

    public static String sessionId = "";

    public static boolean loggingEnabled = false;

    public static boolean previewMode = false;

    /**
     * The MIS (internal staff) host, which custom-host mode talks to. A setting like feiyuDevUrl:
     * point it at a server on this machine to run against one.
     */
    public static String HOST_MIS = "https://portal-dev.example";
    public static String feiyuDevUrl = "https://portal-dev.example";
    public static String feiyuProdUrl = "https://portal.example";
    /** The customer-service (IM) host outside custom-host mode: a setting like feiyuProdUrl. */
    public static String imProdUrl = "https://chat.example";

    // 是否使用自定义主机
    public static boolean useCustomHost = false;

    public static String apiDomain;

    public static String frontierDomain;

    public static String imDomain;

    // 小程序调试 token，由调试工具写入
    public static String appBrandTokenUid;

    public static String appBrandTokenExpire;

    public static String appBrandTokenPackage;

    // 调试工具写入：小流量测试、小程序环境与指定小程序 id、六期 PPE 环境
    public static boolean smallTrafficTest = false;

    public static boolean appBrandEnv = false;

    public static String appBrandId;

    public static boolean sixPpeEnabled = false;

    public static String sixPpeName;

    private static boolean initialized = false;

    /**
     * 标记为已初始化，返回调用前是否已经初始化过
     */
    public static boolean markInitialized() {
        // The first call returns false and sets the flag, and every later call returns true.
        // Nothing here resets the flag.
        boolean wasInitialized = initialized;
        if (!wasInitialized) {
            initialized = true;
        }
        return wasInitialized;
    }

    /** True on the first call in this process, which marks it initialized. */
    public static boolean checkFirstRun() {
        return !markInitialized();
    }

    /**
     * useCustomHost takes precedence over useBoeEnv. With neither set, the prod portal is used.
     * The custom-host branch returns whatever feiyuDevUrl holds at call time.
     */
    public static String getBaseUrl() {
        if (useCustomHost) {
            return feiyuDevUrl;
        }
        if (useBoeEnv) {
            return "http://portal-staging.example";
        }
        return feiyuProdUrl;
    }

    public static String getImBaseUrl() {
        // The custom host (a server on this machine) serves the customer-service calls too.
        if (useCustomHost) {
            return feiyuDevUrl;
        }
        return testEnv ? "http://chat-test.example" : imProdUrl;
    }

    public static String getImConversationUrl() {
        // The conversation page is on the IM host, custom or not, like getImBaseUrl.
        if (useCustomHost) {
            return feiyuDevUrl + "/echat/conversation";
        }
        return testEnv ? "https://chat-test.example/echat/conversation" :
                          imProdUrl + "/echat/conversation";
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static int getAppId() {
        return testEnv ? 1948 : 1724;
    }

    /**
     * Unlike the IM base and conversation URLs, this URL and the frontier URL do not depend on
     * testEnv.
     */
    public static String getImApiUrl() {
        return "https://chat-api.example/";
    }

    public static String getFrontierUrl() {
        return "wss://push.example/ws/v2";
    }

    public static String getNoticeText() {
        return "该账户不在飞鱼APP4.0版本的灰度范围内，请先卸载飞鱼APP4.0，再前往应用商店下载旧版飞鱼APP。";
    }
}
