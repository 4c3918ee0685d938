// Stand-in for the article SDK's constants base: the URL of a path on its API hosts.
package com.ss.android.newmedia;

public class AbsConstants {
    public static final String API_HOST_I = "i.api.example";
    public static final String API_HOST_API = "api.example";

    public static String i(String path) {
        return "https://" + API_HOST_I + path;
    }

    public static String api(String path) {
        return "https://" + API_HOST_API + path;
    }
}
