// Stand-in for the common utility's string helper under its shrunk name: a(s) is true for null or "".
package com.bytedance.common.utility;

public class l {
    public static boolean a(String s) {
        return StringUtils.isEmpty(s);
    }
}
