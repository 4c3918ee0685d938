/*
 * Holds a URL, version string and signing date, set once by the constructor and read through
 * getters.
 */
package com.bytedance.lynx.webview.internal;

public class SoInfo {
    private String url;
    private String soVersion;
    private String SignDate;

    public SoInfo(String url, String soVersion, String signDate) {
        this.url = url;
        this.soVersion = soVersion;
        SignDate = signDate;
    }

    public String getUrl() {
        return url;
    }

    public String getSignDate() {
        return SignDate;
    }

    public String getSoVersion() {
        return soVersion;
    }

    @Override
    public String toString() {
        // Lays out one field per line, each ending in a newline.
        return " url = " + url + "\n" +
                "soVersion = " + soVersion + "\n" +
                "SignDate = " + SignDate + "\n";
    }
}
