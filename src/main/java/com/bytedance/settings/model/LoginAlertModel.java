/*
 * Holds the single integer read from the hide_login_alert setting.
 */
package com.bytedance.settings.model;

public class LoginAlertModel {
    public int loginAlertConfig;
}
