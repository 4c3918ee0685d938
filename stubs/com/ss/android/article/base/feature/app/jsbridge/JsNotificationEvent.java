// Stand-in for the JS bridge's page notification event: a web page told the app of something (its type).
package com.ss.android.article.base.feature.app.jsbridge;

public class JsNotificationEvent {
    private final String type;

    public JsNotificationEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
