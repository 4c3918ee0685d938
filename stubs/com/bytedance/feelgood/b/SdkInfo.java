// Stand-in for the FeelGood survey SDK's build facts: the language surveys are asked in by default
// and the mark its survey pages add to the web view's user agent.
package com.bytedance.feelgood.b;

public class SdkInfo {
    public static String getDefaultLanguage() {
        return "zh_CN";
    }

    public static String getUserAgentSuffix() {
        return "FeelGoodSDK";
    }
}
