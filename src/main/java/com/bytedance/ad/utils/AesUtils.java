/*
 * Decrypts a Base64 string with AES, using the UTF-8 bytes of the given key, and falls back to
 * returning the input text whenever decryption fails or yields an empty string.
 */
package com.bytedance.ad.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String decryptAes(String key, String cipherText) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, cipherText}, null, changeQuickRedirect, true, 4424);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // The key's UTF-8 length must be an AES key size (16, 24 or 32 bytes); otherwise
            // cipher.init throws and the cipher text comes back unchanged.
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7PADDING");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] result = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            String decryptText = new String(result);
            if (TextUtils.isEmpty(decryptText)) {
                return cipherText;
            }
            return decryptText;
        } catch (Exception e) {
            // Base64, key and padding errors are printed and swallowed, so a caller cannot tell a
            // failed decryption from a result equal to the input.
            e.printStackTrace();
        }
        return cipherText;
    }
}
