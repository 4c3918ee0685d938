// Stand-in for the legacy HTTP lib's name-value pair (a form field).
package com.ss.android.http.legacy.message;

public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
