/*
 * Holds the public, mutable settings that UrlInterceptor and its HTTP and app interceptors read on
 * every check. Instances come from Builder.build() because the constructor is private.
 */
package com.ss.android.adlpwebview.intercept;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlInterceptParams {

    // ------------ 基础变量 ------------
    public Fragment fragment;
    // 广告id，即只有广告才会有拦截过滤
    public long adId = 1;
    public String logExtra = "";

    // ------------ 额外的跳转开关 ------------
    public boolean allowOpenInternalApp;

    public boolean allowOpenExternalApp;

    // ------------ 通用的拦截规则 ------------
    // 默认所有的都走一层
    public boolean needCommonIntercept = true;
    /**
     * Both built-in interceptors match these prefixes with startsWith against the full URL. The
     * list is empty by default, so the common check passes everything until prefixes are added.
     */
    public List<String> commonInterceptUrlPrefix = new ArrayList<>();


    // ------------ http相关 ------------
    public boolean skipHttpInterceptCheck = false;
    public boolean disableHttpJumpInterception = false;
    /**
     * A bit field read by HttpUrlInterceptor. Value 1 forces the white-list branch, 8 lets the URL
     * pass, 2 skips the server check, and 4 lets the URL pass while the server check runs. The
     * default 0 sends unlisted hosts to the server check with a SHOW_WAIT result.
     */
    public int interceptFlag;
    public boolean isEmergencyMode = false;
    /**
     * Host suffixes allowed in emergency mode in addition to the built-in ones, matched as a host
     * or any subdomain of it.
     */
    public List<String> emergencyWhiteList = new ArrayList<>();
    /**
     * Hosts, and their subdomains, that skip the remote server check.
     */
    public Collection<String> serverCheckWhiteList = new ArrayList<>();

    /**
     * Handed back as the object of the emergency-mode forbidden result.
     */
    public String forbiddenUrl;

    // ------------ app相关 ------------

    public boolean enableClickedAppJump;
    public boolean enableAutoAppJump;
    /**
     * Entries are scheme prefixes, and clicks to a matching scheme are blocked.
     */
    public Set<String> clickJumpAppBlackList = new HashSet<>();
    /**
     * Entries are scheme prefixes, and automatic jumps are blocked unless the scheme matches one.
     */
    public Set<String> autoJumpAppWhiteList = new HashSet<>();



    // ------------ 其他 ------------
    public long clickJudgeIntervalMs;
    public Map<String, UrlInterceptConfig> urlInterceptConfigs = new HashMap<>();
    public static class UrlInterceptConfig {
        public String url;
        public boolean disableJsb;
        public boolean disableOpenInternalApp;
        public boolean disableOpenExternalApp;
    }


    private UrlInterceptParams(Builder builder) {
    }

    public static class Builder {

        public UrlInterceptParams build() {
            return new UrlInterceptParams(this);
        }

        public Builder intercepAutoHttpJump() {
            return this;
        }

        public Builder interceptClickHttpJump() {
            return this;

        }

        public Builder emergencyMode() {
            return this;

        }

        public Builder interceptAutoAppJump() {
            return this;

        }

        public Builder interceptClickAppJump() {
            return this;

        }

        public Builder interceptUrlRegexps(Collection<String> values) {
            return this;

        }

        public Builder emergencyWhiteUrlRegexps(Collection<String> values) {
            return this;

        }

        public Builder clickIntervalThreshold(long interval) {
            return this;

        }
    }

}
