// Stand-in for the share SDK's WeChat share key: the app package it belongs to, the key and its priority.
package com.bytedance.services.share.api.entity;

public class WxShareKey {
    public String packageName;
    public String key;
    public int priority;
}
