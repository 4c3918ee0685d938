// Stand-in for the FeelGood survey SDK's build facts: the language surveys are asked in by default.
package com.bytedance.feelgood.b;

public class SdkInfo {
    public static String getDefaultLanguage() {
        return "zh_CN";
    }
}
