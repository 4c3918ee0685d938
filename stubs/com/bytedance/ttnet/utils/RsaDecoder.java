// Stand-in for TTNet's response-sign decoder. The server's signs are encrypted with the maker's
// key, which this build does not have, so a sign is read as sent (a plain digest).
package com.bytedance.ttnet.utils;

public class RsaDecoder {
    public static String decodeSign(String sign) {
        return sign;
    }
}
