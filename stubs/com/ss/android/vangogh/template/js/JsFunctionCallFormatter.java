// Stand-in for the VanGogh SDK's JsFunctionCallFormatter: writes a JS call, name(arg, ...), with
// strings quoted as JSON strings and other values as they print (numbers, booleans, JSON objects).
package com.ss.android.vangogh.template.js;

import org.json.JSONObject;

public class JsFunctionCallFormatter {

    public static String toString(String functionName, Object... args) {
        StringBuilder call = new StringBuilder(functionName).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                call.append(", ");
            }
            Object arg = args[i];
            call.append(arg instanceof CharSequence ? JSONObject.quote(arg.toString()) : String.valueOf(arg));
        }
        return call.append(')').toString();
    }
}
