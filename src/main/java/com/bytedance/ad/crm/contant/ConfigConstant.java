/*
 * Holds preference keys, indices and URLs; the login and index pages are built on CRM_HOST, so
 * they follow it.
 */
package com.bytedance.ad.crm.contant;

public interface ConfigConstant {
    String DOMAIN_DEFAULT = "https://crm.example";
    String CRM_HOST = DOMAIN_DEFAULT;
    String DEBUG = "debug_mode";
    String KEY_DOMAIN = "domain";
    String URL_LAST = "last_url";

    String CRM_HOME_LOGIN = CRM_HOST + "/app/login";

    String CRM_HOME_INDEX = CRM_HOST + "/app/";

    int DOMAIN_INDEX = 1;
    int URL_CONFIG_INDEX = 2;
    String CRM_PASS_WORD = "<CRM_PASSWORD>";
}
