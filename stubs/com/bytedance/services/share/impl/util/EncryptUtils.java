// Stand-in for the share SDK's decryption of its packed platform keys: the keys stay hidden here, so it decrypts nothing.
package com.bytedance.services.share.impl.util;

public class EncryptUtils {
    public static String decrypt(byte[] data) {
        return null;
    }
}
