/*
 * Reads typed query parameters from a Uri. The supplied default (or -1, "" or false in the
 * two-argument forms) is returned when the Uri is null or the parameter name is empty.
 */
package com.alvabex.utility;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {
    public static int getInt(Uri uri, String param, int default_value) {
        if (uri != null && !TextUtils.isEmpty(param)) {
            try {
                // A missing parameter gives null, and null or an unparsable value such as "abc"
                // makes valueOf throw NumberFormatException. The catch then falls through to
                // default_value.
                return Integer.valueOf(uri.getQueryParameter(param));
            } catch (Exception e) {
                // ignore
            }
        }
        return default_value;
    }

    public static int getInt(Uri uri, String param) {
        return getInt(uri, param, -1);
    }

    public static long getLong(Uri uri, String param, long default_value) {
        if (uri != null && !TextUtils.isEmpty(param)) {
            try {
                return Long.valueOf(uri.getQueryParameter(param));
            } catch (Exception e) {
                // ignore
            }
        }
        return default_value;
    }

    public static long getLong(Uri uri, String param) {
        return getLong(uri, param, -1);
    }

    public static String getString(Uri uri, String param, String default_value) {
        if (uri != null && !TextUtils.isEmpty(param)) {
            try {
                // Unlike the numeric getters, a missing parameter returns null here, not
                // default_value. The default applies only to a null Uri, an empty name or an
                // exception from the Uri.
                return uri.getQueryParameter(param);
            } catch (Exception e) {
                // ignore
            }
        }
        return default_value;
    }

    public static String getString(Uri uri, String param) {
        return getString(uri, param, "");
    }

    public static Boolean getBoolean(Uri uri, String param, boolean default_value) {
        if (uri != null && !TextUtils.isEmpty(param)) {
            try {
                String value = uri.getQueryParameter(param);
                // Only "1" or a case-insensitive "true" counts as true. Any other present value,
                // and an absent one, gives false rather than default_value.
                return "1".equals(value) || Boolean.parseBoolean(value);
            } catch (Exception e) {
                // ignore
            }
        }
        return default_value;
    }

    public static Boolean getBoolean(Uri uri, String param) {
        return getBoolean(uri, param, false);
    }
}
